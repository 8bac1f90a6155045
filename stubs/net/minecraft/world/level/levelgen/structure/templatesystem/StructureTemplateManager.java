// Stand-in for Minecraft's StructureTemplateManager: reads data/NS/structures/PATH.nbt from the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    /**
     * This reads the file on every call, where Minecraft caches loaded templates.
     */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String path = "data/" + id.getNamespace() + "/structures/" + id.getPath() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? Optional.empty() : Optional.of(new StructureTemplate(NbtIo.readCompressed(in)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
