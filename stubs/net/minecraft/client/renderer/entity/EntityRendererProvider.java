// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from the client's parts.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private static final String[] PLAYER_PARTS = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg",
                "jacket", "left_sleeve", "right_sleeve", "left_pants", "right_pants"};
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        /**
         * Ignores the layer: every call gives fresh empty parts named as in the player model,
         * while Minecraft bakes the requested layer.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            Map<String, ModelPart> parts = new HashMap<>();
            for (String name : PLAYER_PARTS) {
                parts.put(name, new ModelPart(Map.of()));
            }
            return new ModelPart(parts);
        }

        public ItemRenderer m_174025_() {
            return itemRenderer;
        }
    }
}
