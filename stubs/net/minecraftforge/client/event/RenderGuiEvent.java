// Stand-in for Forge's RenderGuiEvent: posted by the host once the game's GUI of a frame is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiEvent extends Event {
    public static class Post extends RenderGuiEvent {
        private final Window window;
        private final GuiGraphics guiGraphics;

        public Post(Window window, GuiGraphics guiGraphics) {
            this.window = window;
            this.guiGraphics = guiGraphics;
        }

        public Window getWindow() {
            return window;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }
    }
}
