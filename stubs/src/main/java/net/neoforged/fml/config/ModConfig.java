// Stand-in for FML's ModConfig: a registered config of a mod, kept in config/<modid>-<type>.toml.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public Path getFullPath() {
        // Always under config, whereas the loader keeps server configs in each world's
        // serverconfig folder.
        return Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
