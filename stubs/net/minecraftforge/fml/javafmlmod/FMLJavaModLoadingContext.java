// Stand-in for Forge's FMLJavaModLoadingContext: made by the host for one mod while it is constructed.
package net.minecraftforge.fml.javafmlmod;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** Hands the spec to ConfigTracker under the file name "<mod id>-<type>.toml". */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, fileName));
    }
}
