// Stand-in for Minecraft's TagKey: a named tag, compared by identity.
package net.minecraft.tags;

public final class TagKey<T> {
    private final String name;

    public TagKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
