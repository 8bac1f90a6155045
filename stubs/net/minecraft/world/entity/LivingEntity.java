// Stand-in for Minecraft's LivingEntity: an entity with health from its type's registered attributes.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type != null && type.attributes == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        this.health = type == null ? 20.0F : (float) type.attributes.getValue(Attributes.f_22276_);
    }

    @Override
    protected void m_8097_() {
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is subtracted with no armor, invulnerability or hurt cooldown, and health may
        // drop below zero; Minecraft clamps it.
        health -= amount;
        return true;
    }

    public boolean m_6094_() {
        return m_6084_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
    }

    @Override
    public void m_7378_(CompoundTag tag) {
    }
}
