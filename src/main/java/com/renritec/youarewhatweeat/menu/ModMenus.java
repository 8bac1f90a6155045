/*
 * Declares the mod's menu types in a deferred register under the youarewhatweeat namespace, and
 * register() attaches that register to the mod event bus. The customer spawner type uses Forge's
 * buffer-aware factory, which calls CustomerSpawnerMenu's buffer constructor.
 */
package com.renritec.youarewhatweeat.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "youarewhatweeat");

    public static final RegistryObject<MenuType<CustomerSpawnerMenu>> CUSTOMER_SPAWNER =
            MENUS.register("customer_spawner",
                    () -> IForgeMenuType.create(CustomerSpawnerMenu::new));

    public static void register() {
        MENUS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
