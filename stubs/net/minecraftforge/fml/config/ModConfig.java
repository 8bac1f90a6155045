// Stand-in for Forge's ModConfig: a mod's config file, written with defaults when missing, corrected, then announced on the mod bus.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;
    private final IEventBus modBus;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, IEventBus modBus) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
        this.modBus = modBus;
    }

    public Path getFullPath() {
        return FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    public void load() {
        read();
        modBus.post(new ModConfigEvent.Loading());
    }

    public void reload() {
        read();
        modBus.post(new ModConfigEvent.Reloading());
    }

    /**
     * This opens and closes the file on each read, where Forge keeps it open and watches it to
     * reload on change.
     */
    private void read() {
        try (CommentedFileConfig config = CommentedFileConfig.builder(getFullPath()).preserveInsertionOrder().build()) {
            boolean missing = !getFullPath().toFile().exists();
            config.load();
            if (spec.correctAndRead(config) || missing) {
                config.save();
            }
        }
    }

    public enum Type {
        COMMON
    }
}
