// Stand-in for the game's font: a fixed advance of 6 GUI pixels a character.
package net.minecraft.client.gui;

public class Font {
    /** The width of the text. */
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
