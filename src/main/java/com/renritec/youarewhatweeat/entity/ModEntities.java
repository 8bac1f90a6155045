/*
 * Registers the customer NPC entity type on the mod's entity registry, which other code reaches
 * through CUSTOMER_NPC.
 */
package com.renritec.youarewhatweeat.entity;

import com.renritec.youarewhatweeat.YouAreWhatWeEat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * A player-sized box of 0.6 by 1.8 blocks, tracked within 10 chunks and synced every tick.
     */
    public static final RegistryObject<EntityType<CustomerNpcEntity>> CUSTOMER_NPC =
            YouAreWhatWeEat.ENTITY_TYPES.register("customer_npc", () ->
                    EntityType.Builder.m_20704_(CustomerNpcEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.8F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_("customer_npc"));

    public static void register() {
    }
}
