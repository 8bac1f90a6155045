/*
 * Builds the attribute set for a mob-based preview entity, starting from the base mob attributes
 * and overriding three values with 20, 0 and 16.
 */
package com.renritec.youarewhatweeat.skin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class SkinPreviewData {
    private SkinPreviewData() {
    }

    public static AttributeSupplier.Builder createStaticAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }
}
