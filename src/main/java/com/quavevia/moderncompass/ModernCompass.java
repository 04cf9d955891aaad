/*
 * Mod entry point whose constructor registers CompassConfig.SPEC as a COMMON config, which runs
 * that class's static block, and subscribes a new CompassHUDOverlay instance to Forge's event bus.
 */
package com.quavevia.moderncompass;

import com.quavevia.moderncompass.hud.CompassHUDOverlay;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(ModernCompass.MOD_ID)
public class ModernCompass {
    public static final String MOD_ID = "moderncompass";

    public ModernCompass(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, CompassConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(new CompassHUDOverlay());
    }
}
