// Stand-in for the Minecraft client: the running game's font, open screen, game directory, player and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    /** The font. */
    public final Font f_91062_ = new Font();
    /** The open screen; null during play. */
    public Screen f_91080_;
    /** The game directory. */
    public final File f_91069_;
    /** The player; null outside a world. */
    public LocalPlayer f_91074_;
    private final Window window;

    public Minecraft(File gameDirectory, Window window) {
        this.f_91069_ = gameDirectory;
        this.window = window;
        instance = this;
    }

    /** The running client. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** The window. */
    public Window m_91268_() {
        return window;
    }

    /** Opens a screen, or closes the open one with null; posts ScreenEvent.Closing for the one it replaces. */
    public void setScreen(Screen screen) {
        if (f_91080_ != null) MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(f_91080_));
        f_91080_ = screen;
    }
}
