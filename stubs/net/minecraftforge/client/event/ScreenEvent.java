// Stand-in for Forge's ScreenEvent: Closing is posted when the open screen is replaced or closed.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    public static class Closing extends ScreenEvent {
        private final Screen screen;

        public Closing(Screen screen) {
            this.screen = screen;
        }

        public Screen getScreen() {
            return screen;
        }
    }
}
