// Stand-in for Minecraft's DamageSource: the cause of damage, with no detail.
package net.minecraft.world.damagesource;

public class DamageSource {
}
