// Stand-in for the game window: its GUI-scaled size and GUI scale.
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiWidth;
    private final int guiHeight;
    private final double guiScale;

    public Window(int guiWidth, int guiHeight, double guiScale) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.guiScale = guiScale;
    }

    /** GUI-scaled width. */
    public int m_85445_() {
        return guiWidth;
    }

    /** GUI-scaled height. */
    public int m_85446_() {
        return guiHeight;
    }

    /** The GUI scale. */
    public double m_85449_() {
        return guiScale;
    }
}
