// Stand-in for Minecraft's ResourceKey: a named key, compared by identity.
package net.minecraft.resources;

public final class ResourceKey<T> {
    public ResourceKey(String name) {
    }
}
