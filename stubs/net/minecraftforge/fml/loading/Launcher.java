// Stand-in for the game's start: loads the mod as Forge does, then runs a server with one player for some ticks.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Launcher {
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    private static boolean loaded;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        Path gameDir = Path.of(options.contains("--gameDir") ? options.get(options.indexOf("--gameDir") + 1) : "run");
        int ticks = options.contains("--ticks") ? Integer.parseInt(options.get(options.indexOf("--ticks") + 1)) : 100;
        load(gameDir, Dist.CLIENT);
        MinecraftServer server = MinecraftServer.start(gameDir.resolve("world"));
        server.join();
        server.tick(ticks);
        LogUtils.getLogger().info("Ran {} ticks; entities in the overworld: {}", ticks, server.m_129880_(Level.f_46428_).getEntities().size());
        server.stop();
    }

    public static synchronized void load(Path gameDir, Dist dist) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLPaths.setGameDir(gameDir);
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        Class.forName(Blocks.class.getName());
        Class.forName(Items.class.getName());
        if (dist == Dist.CLIENT) {
            new Minecraft();
        }
        ClassLoader loader = Launcher.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(reader);
            }
            for (Config mod : toml.<List<Config>>get("mods")) {
                // The mod root is taken as the folder on disk two levels above META-INF/mods.toml;
                // Forge also loads mods packed in jar files.
                FMLJavaModLoadingContext context = constructMod(mod.get("modId"), Path.of(modsToml.toURI()).getParent().getParent(), dist, loader);
                IEventBus modBus = context.getModEventBus();
                // Register events go only to this fixed list of registries; Forge posts one for
                // every registry.
                for (Registry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES,
                        ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES, Registry.byKey(Registries.f_279569_))) {
                    modBus.post(new RegisterEvent(registry));
                }
                modBus.post(new EntityAttributeCreationEvent());
                CONFIGS.addAll(context.configs);
                // Every config type loads here, server configs included; Forge loads server
                // configs only when a world starts.
                context.configs.forEach(ModConfig::load);
                post(modBus, new FMLCommonSetupEvent());
                if (dist == Dist.CLIENT) {
                    EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
                    modBus.post(renderers);
                    EntityRendererProvider.Context parts = new EntityRendererProvider.Context(Minecraft.m_91087_().itemRenderer);
                    renderers.providers.forEach((type, provider) -> Minecraft.m_91087_().renderers.put(type, provider.create(parts)));
                    post(modBus, new FMLClientSetupEvent());
                }
            }
        }
    }

    /**
     * Listeners run on this thread, and enqueued work runs right after them; Forge dispatches
     * these events to mods in parallel.
     */
    private static void post(IEventBus modBus, ParallelDispatchEvent event) {
        modBus.post(event);
        event.runEnqueuedWork();
    }

    private static FMLJavaModLoadingContext constructMod(String modId, Path root, Dist dist, ClassLoader loader) throws Exception {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                if (name.startsWith("net.minecraft") || name.startsWith("com.mojang")) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = type;
                }
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        FMLJavaModLoadingContext.setCurrent(context);
        // Only a public constructor that takes the context is used; Forge also accepts a
        // no-argument constructor.
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        FMLJavaModLoadingContext.setCurrent(null);
        return context;
    }
}
