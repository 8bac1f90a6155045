/*
 * Entry point of the mod: the constructor wires everything up in a fixed order. It attaches the
 * deferred registers and the holder classes to the mod event bus, and subscribes the setup and
 * attribute listeners there. It then puts this instance on the game-wide Forge bus for server
 * start and registers the common config spec. Registry entries are only declared here as
 * suppliers, so the lambdas call `.get()` late, after the objects they need have been registered.
 */
package com.renritec.youarewhatweeat;

import com.renritec.youarewhatweeat.block.ModBlockEntities;
import com.renritec.youarewhatweeat.block.ModBlocks;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.item.ModItems;
import com.renritec.youarewhatweeat.menu.ModMenus;
import com.renritec.youarewhatweeat.skin.SkinDirectoryBootstrap;
import com.renritec.youarewhatweeat.skin.SkinManager;
import com.renritec.youarewhatweeat.world.CafeStructureGenerator;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(YouAreWhatWeEat.MODID)
public class YouAreWhatWeEat
{
    public static final String MODID = "youarewhatweeat";
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    /**
     * The tab is ordered after `CreativeModeTabs.f_256731_`, is titled by the translation key
     * "itemGroup.youarewhatweeat" and uses the spawner item as its icon; the suppliers delay the
     * `ModItems` lookups until the tab is actually built.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_MODE_TABS.register("main_tab", () -> CreativeModeTab.builder()
        .withTabsBefore(CreativeModeTabs.f_256731_)
        .m_257941_(Component.m_237115_("itemGroup.youarewhatweeat"))
        .m_257737_(() -> ModItems.CUSTOMER_SPAWNER_ITEM.get().m_7968_())
        .m_257501_((itemDisplayParameters, output) -> {
            // Entries are listed in this order: the spawner item first, then the four coins.
            output.m_246326_(ModItems.CUSTOMER_SPAWNER_ITEM.get());
            output.m_246326_(ModItems.COPPER_COIN.get());
            output.m_246326_(ModItems.IRON_COIN.get());
            output.m_246326_(ModItems.GOLD_COIN.get());
            output.m_246326_(ModItems.DIAMOND_COIN.get());
        })
        .m_257652_());

    public YouAreWhatWeEat(FMLJavaModLoadingContext context)
    {
        IEventBus modEventBus = context.getModEventBus();
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);

        // Each register must be attached to the mod bus to take part in registration; entries can
        // still be added afterwards, as the holder classes below do, so long as that happens
        // before registration fires.
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        // `ModBlocks.register()` has an empty body; calling it loads the class, so its static
        // field adds the block to `BLOCKS`.
        ModBlocks.register();
        ModItems.register();
        ModEntities.register();
        ModBlockEntities.register();
        ModMenus.register();

        // Registering the instance rather than the class is what picks up the non-static
        // `onServerStarting` handler.
        MinecraftForge.EVENT_BUS.register(this);
        // `ModConfigData.respawnSeconds` holds Java's default 0 until a config event fires for
        // this spec.
        context.registerConfig(ModConfig.Type.COMMON, ModConfigData.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // `enqueueWork` defers the lambda to the main thread after parallel setup; the directory
        // is ensured first so the skin reload has a folder to scan.
        event.enqueueWork(() -> {
            SkinDirectoryBootstrap.ensureSkinDirectoryExists();
            SkinManager.reloadAvailableSkins();
        });
        // This line can be logged before the queued skin work has run.
        LOGGER.info("You Are What We Eat loaded.");
    }

    private void registerAttributes(final EntityAttributeCreationEvent event)
    {
        // The attribute set built from `createAttributes()` is bound to the `CUSTOMER_NPC` type
        // here; `.get()` works because this mod-bus event comes after registration.
        event.put(ModEntities.CUSTOMER_NPC.get(), CustomerNpcEntity.createAttributes().m_22265_());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event)
    {
        LOGGER.info("Server starting with You Are What We Eat.");
        // Runs on every server start; whether a cafe is actually placed is decided inside
        // `tryPlaceCafe`.
        CafeStructureGenerator.tryPlaceCafe(event.getServer());
    }
}
