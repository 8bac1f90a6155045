/*
 * Client-only mod-bus listener that ties the customer NPC entity type to its renderer and the
 * spawner menu type to its screen; the game fires both events during client startup, and neither
 * handler keeps any state.
 */
package com.renritec.youarewhatweeat.client;

import com.renritec.youarewhatweeat.client.screen.CustomerSpawnerScreen;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.menu.CustomerSpawnerMenu;
import com.renritec.youarewhatweeat.menu.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "youarewhatweeat", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CUSTOMER_NPC.get(), CustomerNpcRenderer::new);
    }

    @SubscribeEvent
    public static void registerScreens(FMLClientSetupEvent event) {
        // Deferred through enqueueWork so the registration runs on the main thread after parallel
        // setup; the factory then builds a CustomerSpawnerScreen for each spawner menu that is
        // opened.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.CUSTOMER_SPAWNER.get(),
                (menu, inventory, title) -> new CustomerSpawnerScreen((CustomerSpawnerMenu) menu, inventory, title)
        ));
    }

}
