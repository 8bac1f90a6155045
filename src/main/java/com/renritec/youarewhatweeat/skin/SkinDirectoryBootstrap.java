/*
 * Creates the youarewhatweeat/skins folder, including missing parents, inside the Forge config
 * directory. A failure is logged rather than thrown, so the caller continues either way; the path
 * is built the same way as SkinManager.getSkinsDirectory.
 */
package com.renritec.youarewhatweeat.skin;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class SkinDirectoryBootstrap {
    private SkinDirectoryBootstrap() {
    }

    public static void ensureSkinDirectoryExists() {
        Path skinsDir = FMLPaths.CONFIGDIR.get().resolve("youarewhatweeat").resolve("skins");
        try {
            Files.createDirectories(skinsDir);
        } catch (IOException e) {
            YouAreWhatWeEat.LOGGER.error("Failed to create skin directory {}", skinsDir, e);
        }
    }
}
