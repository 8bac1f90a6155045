package com.renritec.youarewhatweeat;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.Launcher;

/**
 * Loads the mod once per JVM as the start does (client Dist, temporary game folder) and starts a
 * new server on a new world for each test.
 */
public final class Host {
    /**
     * Shared by every test in the JVM; worlds, config and skins all live under it.
     */
    public static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("youarewhatweeat-game");
            Launcher.load(GAME_DIR, Dist.CLIENT);
        } catch (Exception e) {
            // GAME_DIR is final, so a failed load must throw here; every test that touches Host
            // then fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Host() {
    }

    public static MinecraftServer newServer() throws Exception {
        return MinecraftServer.start(Files.createTempDirectory(GAME_DIR, "world"));
    }

    public static ServerLevel overworld(MinecraftServer server) {
        return server.m_129880_(Level.f_46428_);
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation(YouAreWhatWeEat.MODID, path);
    }
}
