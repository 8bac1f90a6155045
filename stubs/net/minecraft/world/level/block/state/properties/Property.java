// Stand-in for Minecraft's Property: a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String getName(Comparable<?> value) {
        return value.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Minecraft returns an Optional here. This stub throws NoSuchElementException for an unknown
     * name.
     */
    public T getValue(String valueName) {
        return values.stream().filter(value -> getName(value).equals(valueName)).findFirst().orElseThrow();
    }
}
