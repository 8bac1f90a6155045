// Stand-in for Forge's RegisterEvent: posted once for each registry, when its entries are to be created.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's offers getRegistryKey() and register(); this has neither.
 */
public class RegisterEvent extends Event {
    final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }
}
