// Stand-in for the game's screen (a menu that covers play).
package net.minecraft.client.gui.screens;

public class Screen {
}
