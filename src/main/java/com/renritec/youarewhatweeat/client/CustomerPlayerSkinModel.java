/*
 * Humanoid model that adds the five outer-layer parts of a player skin and keeps each one posed
 * and shown in step with the base body part it covers.
 */
package com.renritec.youarewhatweeat.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class CustomerPlayerSkinModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart jacket;
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;

    /**
     * The root must hold children with exactly these names; each is looked up once here and kept
     * for the animation and visibility updates below.
     */
    public CustomerPlayerSkinModel(ModelPart root) {
        super(root);
        this.jacket = root.m_171324_("jacket");
        this.leftSleeve = root.m_171324_("left_sleeve");
        this.rightSleeve = root.m_171324_("right_sleeve");
        this.leftPants = root.m_171324_("left_pants");
        this.rightPants = root.m_171324_("right_pants");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The superclass must pose the base parts first, because each overlay then copies the pose
        // of the part it covers: a sleeve follows its arm, a pants leg its leg, and the jacket the
        // body.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.jacket.m_104315_(this.f_102810_);
        this.leftSleeve.m_104315_(this.f_102812_);
        this.rightSleeve.m_104315_(this.f_102811_);
        this.leftPants.m_104315_(this.f_102814_);
        this.rightPants.m_104315_(this.f_102813_);
    }

    @Override
    public void m_8009_(boolean visible) {
        // The overlays take the same visibility as the base parts, so hiding the model hides them
        // too.
        super.m_8009_(visible);
        this.jacket.f_104207_ = visible;
        this.leftSleeve.f_104207_ = visible;
        this.rightSleeve.f_104207_ = visible;
        this.leftPants.f_104207_ = visible;
        this.rightPants.f_104207_ = visible;
    }
}
