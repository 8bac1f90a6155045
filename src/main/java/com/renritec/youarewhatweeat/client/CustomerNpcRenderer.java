/*
 * Draws a customer NPC as a player-shaped mob, taking its texture from SkinManager by the entity's
 * skin index. It then draws the entity's display request as a ground-style item above the body.
 * That item pass runs after the parent draw and inside its own pose push and pop, so the offset is
 * undone before the method returns.
 */
package com.renritec.youarewhatweeat.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.skin.SkinManager;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws a customer with the player model and its chosen skin, and the requested item floating
 * above its head.
 */
public class CustomerNpcRenderer extends MobRenderer<CustomerNpcEntity, CustomerPlayerSkinModel<CustomerNpcEntity>> {
    private final ItemRenderer itemRenderer;

    public CustomerNpcRenderer(EntityRendererProvider.Context context) {
        // The model is built from a baked player layer, and 0.5F is the shadow radius that
        // MobRenderer takes.
        super(context, new CustomerPlayerSkinModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
        // Kept for the request pass in the render method, since the parent renderer draws only the
        // body.
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public ResourceLocation m_5478_(CustomerNpcEntity entity) {
        // SkinTest shows how the index maps through SkinManager: -1 or an index past the skin list
        // gives the default skin, and a listed file gives a dynamic texture.
        return SkinManager.getSkinTexture(entity.getSkinIndex());
    }

    @Override
    public void m_7392_(CustomerNpcEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        // The body is drawn first with the caller's pose, before any offset is applied.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
        ItemStack request = entity.getDisplayRequest();
        // Returning here, before the push, keeps pushes and pops paired. SkinTest expects a
        // customer built with ItemStack.f_41583_ to draw no item.
        if (request.m_41619_()) {
            return;
        }
        // The request floats half a block above the head, so it sits clear of the model at any
        // entity height.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, entity.m_20206_() + 0.5D, 0.0D);
        this.itemRenderer.m_269128_(request, ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, entity.m_9236_(), 0);
        // Undoes the translation so the caller's stack is as it was on entry.
        poseStack.m_85849_();
    }
}
