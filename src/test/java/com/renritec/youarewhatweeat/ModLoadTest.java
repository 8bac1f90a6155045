/*
 * Checks what the single JVM-wide load from Host leaves behind: registry entries for the spawner
 * block, block entity, menu, item, NPC entity and four coins. It also checks the creative tab and
 * its order, the NPC's base attribute values, the skins folder and the written config. The second
 * test rewrites the config file by hand and reads it back. It restores the default of 60 at the
 * end, because every later test in the same JVM shares that config.
 */
package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.*;

import com.renritec.youarewhatweeat.block.CustomerSpawnerBlock;
import com.renritec.youarewhatweeat.block.ModBlockEntities;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.item.CustomerSpawnerBlockItem;
import com.renritec.youarewhatweeat.item.ModItems;
import com.renritec.youarewhatweeat.menu.ModMenus;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void loadRegistersEverythingAndWritesTheConfig() throws Exception {
        assertInstanceOf(CustomerSpawnerBlock.class, ForgeRegistries.BLOCKS.get(Host.id("customer_spawner")));
        assertSame(ModBlockEntities.CUSTOMER_SPAWNER.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.get(Host.id("customer_spawner")));
        assertSame(ModEntities.CUSTOMER_NPC.get(), ForgeRegistries.ENTITY_TYPES.get(Host.id("customer_npc")));
        assertSame(ModMenus.CUSTOMER_SPAWNER.get(), ForgeRegistries.MENU_TYPES.get(Host.id("customer_spawner")));
        assertInstanceOf(CustomerSpawnerBlockItem.class, ForgeRegistries.ITEMS.get(Host.id("customer_spawner")));
        for (String coin : List.of("copper_coin", "iron_coin", "gold_coin", "diamond_coin")) {
            assertInstanceOf(Item.class, ForgeRegistries.ITEMS.get(Host.id(coin)));
        }

        CreativeModeTab tab = Registry.byKey(Registries.f_279569_).get(Host.id("main_tab"));
        assertEquals("You Are What We Eat", tab.getDisplayName().getString());
        assertSame(ModItems.CUSTOMER_SPAWNER_ITEM.get(), tab.getIconItem().getItem());
        // The tab must list the spawner item first and then the coins from copper to diamond, in
        // exactly this order.
        assertEquals(List.of(ModItems.CUSTOMER_SPAWNER_ITEM.get(), ModItems.COPPER_COIN.get(), ModItems.IRON_COIN.get(),
                ModItems.GOLD_COIN.get(), ModItems.DIAMOND_COIN.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // The NPC type's base attribute values, 20.0 and 0.0, as registered.
        assertEquals(20.0D, ModEntities.CUSTOMER_NPC.get().attributes.getValue(Attributes.f_22276_));
        assertEquals(0.0D, ModEntities.CUSTOMER_NPC.get().attributes.getValue(Attributes.f_22279_));
        assertTrue(Files.isDirectory(Host.GAME_DIR.resolve("config/youarewhatweeat/skins")));
        // Loading writes the default into the file, and ModConfigData mirrors it.
        assertTrue(Files.readString(Host.GAME_DIR.resolve("config/youarewhatweeat-common.toml")).contains("respawnSeconds = 60"));
        assertEquals(60, ModConfigData.respawnSeconds);
    }

    @Test
    void configIsCorrectedAndReRead() throws Exception {
        // Relies on the mod's config being the first one the launcher holds.
        ModConfig config = Launcher.CONFIGS.get(0);
        Path file = config.getFullPath();
        try {
            Files.writeString(file, "respawnSeconds = 0\n");
            // A value of 0 is not kept: load puts back 60, both in ModConfigData and in the file.
            config.load();
            assertEquals(60, ModConfigData.respawnSeconds);
            assertTrue(Files.readString(file).contains("respawnSeconds = 60"));

            Files.writeString(file, "respawnSeconds = 120\n");
            // A value of 120 is accepted as written.
            config.load();
            assertEquals(120, ModConfigData.respawnSeconds);

            Files.writeString(file, "respawnSeconds = 90\n");
            // reload, not only load, also updates ModConfigData.
            config.reload();
            assertEquals(90, ModConfigData.respawnSeconds);
        } finally {
            // Restores the default even when an assertion fails, because Host loads the mod once
            // and the same file serves the other tests.
            Files.writeString(file, "respawnSeconds = 60\n");
            config.reload();
        }
    }
}
