// Stand-in for Minecraft's TagKey: a named tag, compared by identity.
package net.minecraft.tags;

public final class TagKey<T> {
    public TagKey(String name) {
    }
}
