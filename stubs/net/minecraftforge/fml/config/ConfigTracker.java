// Stand-in for Forge's ConfigTracker: loads the registered configs from their TOML files.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    public void trackConfig(ModConfig config) {
        configs.add(config);
    }

    /**
     * Reads configDir/<file> of each config of the type, an absent file as empty. Values that are
     * missing or invalid get their defaults and the file is saved; then the spec reads this file's values.
     */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig config : configs) {
            if (config.type() != type) continue;
            try {
                Files.createDirectories(configDir);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            CommentedFileConfig data = CommentedFileConfig.builder(configDir.resolve(config.fileName()), TomlFormat.instance())
                    .preserveInsertionOrder().sync().build();
            data.load();
            if (config.spec().correct(data)) data.save();
            config.spec().setConfig(data);
        }
    }
}
