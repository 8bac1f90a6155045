package com.renritec.youarewhatweeat.item;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;
import com.renritec.youarewhatweeat.block.ModBlocks;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item fields live here; they are registered through the main mod's ITEMS register.
 */
public class ModItems {
    /**
     * Placing this item gives the customer spawner block; a stack carrying BlockEntityTag restores
     * the saved spawner settings.
     */
    public static final RegistryObject<Item> CUSTOMER_SPAWNER_ITEM = YouAreWhatWeEat.ITEMS.register(
        "customer_spawner",
        () -> new CustomerSpawnerBlockItem(ModBlocks.CUSTOMER_SPAWNER.get(), new Item.Properties())
    );

    /**
     * The coins are plain items; ModLoadTest looks them up by these exact registry names.
     */
    public static final RegistryObject<Item> COPPER_COIN = YouAreWhatWeEat.ITEMS.register("copper_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_COIN = YouAreWhatWeEat.ITEMS.register("iron_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> GOLD_COIN = YouAreWhatWeEat.ITEMS.register("gold_coin", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_COIN = YouAreWhatWeEat.ITEMS.register("diamond_coin", () -> new Item(new Item.Properties()));

    /**
     * Empty on purpose: calling it loads this class so the static fields above are registered.
     */
    public static void register() {
    }
}
