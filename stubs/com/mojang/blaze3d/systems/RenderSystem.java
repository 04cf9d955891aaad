// Stand-in for the renderer's state: only the scissor box, in framebuffer pixels from the bottom left.
package com.mojang.blaze3d.systems;

import java.util.List;

public class RenderSystem {
    private static List<Integer> scissor;

    public static void enableScissor(int x, int y, int width, int height) {
        scissor = List.of(x, y, width, height);
    }

    public static void disableScissor() {
        scissor = null;
    }

    /** x, y, width and height of the box in force, or null. */
    public static List<Integer> scissorBox() {
        return scissor;
    }
}
