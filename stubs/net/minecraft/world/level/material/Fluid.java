// Stand-in for Minecraft's Fluid: only the type that fluid tags are made for.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
