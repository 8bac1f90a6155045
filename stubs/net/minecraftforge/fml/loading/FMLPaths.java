// Stand-in for Forge's FMLPaths: folders of the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/**
 * Forge defines more folders than this.
 */
public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        return gameDir.resolve("config");
    }
}
