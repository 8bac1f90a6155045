// Stand-in for Minecraft's HumanoidModel: head, body, arms and legs posed by walking and looking.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.yRot = (float) Math.toRadians(netHeadYaw);
        f_102808_.xRot = (float) Math.toRadians(headPitch);
        f_102809_.m_104315_(f_102808_);
        // Only head turn and walking swing are set. ageInTicks is ignored, so arms don't sway, and
        // no sneak, ride or arm pose applies as in Minecraft.
        float forward = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        float back = (float) Math.cos(limbSwing * 0.6662F + Math.PI) * limbSwingAmount;
        f_102811_.xRot = back;
        f_102812_.xRot = forward;
        f_102813_.xRot = forward * 1.4F;
        f_102814_.xRot = back * 1.4F;
    }

    public void m_8009_(boolean visible) {
        for (ModelPart part : new ModelPart[] {f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_}) {
            part.f_104207_ = visible;
        }
    }
}
