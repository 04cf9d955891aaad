// Stand-in for the game's GUI renderer: draws nothing, and keeps each fill and text of a frame in
// screen coordinates, with its colour and the scissor box in force.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    /**
     * A fill (text null: the rectangle x1,y1 to x2,y2) or a text (at x1,y1, drawn at scale), in GUI
     * pixels; the scissor box is null where none was in force.
     */
    public record Drawn(String text, float x1, float y1, float x2, float y2, float scale, int argb,
                        boolean shadow, List<Integer> scissor) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    /** The pose stack. */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        float[] p = pose.pose();
        drawn.add(new Drawn(null, p[0] + p[2] * x1, p[1] + p[3] * y1, p[0] + p[2] * x2, p[1] + p[3] * y2, 1,
                argb, false, RenderSystem.scissorBox()));
    }

    public void drawString(Font font, String text, float x, float y, int argb, boolean shadow) {
        float[] p = pose.pose();
        float x1 = p[0] + p[2] * x;
        float y1 = p[1] + p[3] * y;
        drawn.add(new Drawn(text, x1, y1, x1 + p[2] * font.m_92895_(text), y1 + p[3] * 9, p[2], argb, shadow,
                RenderSystem.scissorBox()));
    }

    /** What this frame drew, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }
}
