/*
 * Keeps a sorted list of PNG files from the skins config folder and, on the client, turns a skin
 * index into a texture location. reloadAvailableSkins rebuilds the list. getSkinTexture loads each
 * file as a dynamic texture on first request and caches it by path, and clearClientCache releases
 * those textures and empties the cache. Indices follow the sorted list, so a reload that adds or
 * removes files can change which file an index names.
 */
package com.renritec.youarewhatweeat.skin;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLPaths;

public final class SkinManager {
    /**
     * Shared static list that is cleared at the start of each reload, so a reload that fails
     * leaves it empty or only partly filled.
     */
    private static final List<Path> AVAILABLE_SKINS = new ArrayList<>();
    private static final ResourceLocation DEFAULT_SKIN = ResourceLocation.m_214293_("minecraft", "textures/entity/steve.png");

    @OnlyIn(Dist.CLIENT)
    private static final Map<Path, ResourceLocation> CLIENT_TEXTURE_CACHE = new HashMap<>();

    private SkinManager() {
    }

    public static void reloadAvailableSkins() {
        AVAILABLE_SKINS.clear();
        Path skinsDir = getSkinsDirectory();
        try {
            Files.createDirectories(skinsDir);
            try (Stream<Path> stream = Files.list(skinsDir)) {
                // Keeps regular files whose name ends in .png in any letter case; sorting by path
                // fixes the index order, e.g. a.png is 0 and b.png is 1.
                stream.filter(Files::isRegularFile)
                        .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".png"))
                        .sorted()
                        .forEach(AVAILABLE_SKINS::add);
            }
        } catch (IOException e) {
            YouAreWhatWeEat.LOGGER.error("Failed to load skins from {}", skinsDir, e);
        }
    }

    public static Path getSkinsDirectory() {
        return FMLPaths.CONFIGDIR.get().resolve("youarewhatweeat").resolve("skins");
    }

    public static List<Path> getAvailableSkins() {
        return Collections.unmodifiableList(AVAILABLE_SKINS);
    }

    public static ResourceLocation getDefaultSkin() {
        return DEFAULT_SKIN;
    }

    @OnlyIn(Dist.CLIENT)
    public static ResourceLocation getSkinTexture(int skinIndex) {
        // Negative or out-of-range indices, including every index while the list is empty, fall
        // back to the default skin.
        if (skinIndex < 0 || skinIndex >= AVAILABLE_SKINS.size()) {
            return DEFAULT_SKIN;
        }

        Path path = AVAILABLE_SKINS.get(skinIndex);
        // Each path is loaded at most once; a failed load caches the missing-texture location, so
        // that file is not retried until the cache is cleared.
        return CLIENT_TEXTURE_CACHE.computeIfAbsent(path, SkinManager::registerDynamicTexture);
    }

    @OnlyIn(Dist.CLIENT)
    public static void clearClientCache() {
        var minecraft = Minecraft.m_91087_();
        for (ResourceLocation location : CLIENT_TEXTURE_CACHE.values()) {
            minecraft.m_91097_().m_118513_(location);
        }
        CLIENT_TEXTURE_CACHE.clear();
    }

    @OnlyIn(Dist.CLIENT)
    private static ResourceLocation registerDynamicTexture(Path path) {
        // Read errors are logged and answered with the missing-texture location rather than
        // thrown.
        try (InputStream is = Files.newInputStream(path)) {
            NativeImage image = NativeImage.m_85058_(is);
            DynamicTexture texture = new DynamicTexture(image);
            return Minecraft.m_91087_().m_91097_().m_118490_("youarewhatweeat_skin", texture);
        } catch (IOException e) {
            YouAreWhatWeEat.LOGGER.error("Failed to register skin texture from {}", path, e);
            return MissingTextureAtlasSprite.m_118071_();
        }
    }
}
