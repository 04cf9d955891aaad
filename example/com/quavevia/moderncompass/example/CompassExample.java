// The example plays the host's part, as Forge and the game would: it loads the mod, then renders a
// frame for each heading read from standard input and prints what the frame drew. The tests start
// the mod through it too.
package com.quavevia.moderncompass.example;

import com.mojang.blaze3d.platform.Window;
import com.quavevia.moderncompass.ModernCompass;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class CompassExample {
    private CompassExample() {
    }

    /**
     * Starts the client (960 x 540 GUI pixels at GUI scale 2) with a player in a world, constructs
     * the mod as Forge does, and loads the COMMON configs from gameDir/config. Once per run.
     */
    public static Minecraft start(File gameDir) throws ReflectiveOperationException {
        Minecraft mc = new Minecraft(gameDir, new Window(960, 540, 2));
        mc.f_91074_ = new LocalPlayer();
        Class<?> modClass = ModernCompass.class;
        String modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modId));
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, gameDir.toPath().resolve("config"));
        return mc;
    }

    /** Renders one frame's GUI and returns what it drew. */
    public static List<GuiGraphics.Drawn> renderFrame(Minecraft mc) {
        GuiGraphics gui = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(mc.m_91268_(), gui));
        return gui.drawn();
    }

    public static void main(String[] args) throws Exception {
        Minecraft mc = start(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.isBlank(); ) {
            line = line.trim();
            if (line.equals("resume")) {
                mc.setScreen(null);
                continue;
            }
            if (line.equals("pause")) {
                mc.setScreen(new PauseScreen());
            } else {
                mc.f_91074_.yaw = Float.parseFloat(line);
            }
            List<GuiGraphics.Drawn> drawn = renderFrame(mc);
            System.out.println("frame: " + drawn.size() + " drawn");
            for (GuiGraphics.Drawn d : drawn) {
                String what = d.text() == null
                        ? String.format("fill %.1f,%.1f to %.1f,%.1f", d.x1(), d.y1(), d.x2(), d.y2())
                        : String.format("text \"%s\" at %.1f,%.1f scale %.2f shadow %b", d.text(), d.x1(), d.y1(), d.scale(), d.shadow());
                System.out.printf("%s #%08X scissor %s%n", what, d.argb(), d.scissor() == null ? "none" : d.scissor());
            }
        }
    }
}
