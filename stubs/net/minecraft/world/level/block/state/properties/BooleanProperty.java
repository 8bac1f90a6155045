// Stand-in for Minecraft's BooleanProperty: a property that is false or true.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) {
        super(name, List.of(false, true));
    }
}
