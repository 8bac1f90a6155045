/*
 * Declares the customer spawner's block entity type in its own deferred register and attaches that
 * register to the mod bus taken from `FMLJavaModLoadingContext.get()`, apart from the registers in
 * the main class.
 */
package com.renritec.youarewhatweeat.block;

import com.renritec.youarewhatweeat.block.entity.CustomerSpawnerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "youarewhatweeat");

    /**
     * The supplier looks up `ModBlocks.CUSTOMER_SPAWNER` only when registration runs, after the
     * block has been registered; the built type accepts only that block.
     */
    public static final RegistryObject<BlockEntityType<CustomerSpawnerBlockEntity>> CUSTOMER_SPAWNER =
        BLOCK_ENTITIES.register("customer_spawner", () ->
            BlockEntityType.Builder.m_155273_(
                CustomerSpawnerBlockEntity::new,
                ModBlocks.CUSTOMER_SPAWNER.get()
            ).m_58966_(null)
        );

    public static void register() {
        BLOCK_ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
