/*
 * Exercises SkinManager and the customer renderer against a real skins folder under Host's game
 * directory. Each test starts from two blank 64 by 64 PNGs, a text file and a directory named like
 * a PNG, then reloads the skin list and starts a server with a joined player. Teardown stops the
 * server, empties the folder and reloads again, so no file carries over to the next test. Textures
 * are looked up by list index, uploaded once per index, and dropped when the server stops.
 */
package com.renritec.youarewhatweeat;

import static org.junit.jupiter.api.Assertions.*;

import com.renritec.youarewhatweeat.client.CustomerNpcRenderer;
import com.renritec.youarewhatweeat.client.CustomerPlayerSkinModel;
import com.renritec.youarewhatweeat.entity.CustomerNpcEntity;
import com.renritec.youarewhatweeat.entity.ModEntities;
import com.renritec.youarewhatweeat.skin.SkinManager;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkinTest {
    private final Path skins = Host.GAME_DIR.resolve("config/youarewhatweeat/skins");
    private MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        // The mixed-case names test both the sort order and the extension match.
        for (String name : List.of("b.png", "A.PNG")) {
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", skins.resolve(name).toFile());
        }
        // Neither this text file nor the directory below may appear in the list.
        Files.writeString(skins.resolve("notes.txt"), "not a skin");
        Files.createDirectories(skins.resolve("folder.png"));
        SkinManager.reloadAvailableSkins();
        server = Host.newServer();
        server.join();
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
        // The folder.png directory is empty, so Files.delete removes it like the files.
        try (var files = Files.list(skins)) {
            for (Path file : files.toList()) {
                Files.delete(file);
            }
        }
        SkinManager.reloadAvailableSkins();
    }

    private CustomerNpcEntity customer(int skin, ItemStack request) {
        CustomerNpcEntity customer = ModEntities.CUSTOMER_NPC.get().m_20615_(Host.overworld(server));
        customer.setSkinIndex(skin);
        customer.setDisplayRequest(request);
        return customer;
    }

    @Test
    void skinFilesAreListedAndUploadedOnceUntilLogout() throws Exception {
        // The order must be A.PNG then b.png: the uppercase extension is accepted and 'A' sorts
        // before 'b'. The .txt file and the folder.png directory are left out.
        assertEquals(List.of(skins.resolve("A.PNG"), skins.resolve("b.png")), SkinManager.getAvailableSkins());
        ResourceLocation first = SkinManager.getSkinTexture(0);
        assertTrue(first.toString().startsWith("minecraft:dynamic/youarewhatweeat_skin_"));
        // The same index returns the same location, so the image is not uploaded twice.
        assertEquals(first, SkinManager.getSkinTexture(0));
        assertNotEquals(first, SkinManager.getSkinTexture(1));
        assertNotNull(Minecraft.m_91087_().m_91097_().getTexture(first));
        // Both -1 and 2 fall outside the two-entry list, so both give the default skin.
        assertEquals(SkinManager.getDefaultSkin(), SkinManager.getSkinTexture(-1));
        assertEquals(SkinManager.getDefaultSkin(), SkinManager.getSkinTexture(2));

        server.stop();
        // Stopping the server drops the uploaded texture, and the next lookup makes a new
        // location.
        assertNull(Minecraft.m_91087_().m_91097_().getTexture(first));
        assertNotEquals(first, SkinManager.getSkinTexture(0));
        // Starts a fresh server so that teardown has one to stop.
        server = Host.newServer();
    }

    @Test
    void shrunkFolderAndBrokenFileFallBack() throws Exception {
        Files.delete(skins.resolve("b.png"));
        Files.writeString(skins.resolve("broken.png"), "not an image");
        SkinManager.reloadAvailableSkins();
        // After the reload the list is [A.PNG, broken.png]. Index 1 is a file that is not an
        // image, so the missing-texture location comes back, not the default skin.
        assertEquals(MissingTextureAtlasSprite.m_118071_(), SkinManager.getSkinTexture(1));
        Files.delete(skins.resolve("broken.png"));
        SkinManager.reloadAvailableSkins();
        // With broken.png gone the list has one entry, so index 1 is out of range and gives the
        // default skin.
        assertEquals(SkinManager.getDefaultSkin(), SkinManager.getSkinTexture(1));
    }

    @Test
    void rendererUsesTheSkinPosesTheLayersAndShowsTheRequest() {
        CustomerNpcRenderer renderer = (CustomerNpcRenderer) Minecraft.m_91087_().renderers.get(ModEntities.CUSTOMER_NPC.get());
        CustomerNpcEntity customer = customer(1, new ItemStack(Items.f_42406_, 3));
        assertEquals(SkinManager.getSkinTexture(1), renderer.m_5478_(customer));

        // The client item renderer records each stack it is asked to draw.
        List<ItemStack> rendered = Minecraft.m_91087_().itemRenderer.rendered;
        rendered.clear();
        renderer.m_7392_(customer, 0.0F, 1.0F, new PoseStack(), null, 0);
        // A customer with index -1 and ItemStack.f_41583_ as its request adds nothing. Exactly one
        // stack, the 3 of Items.f_42406_, should be recorded.
        renderer.m_7392_(customer(-1, ItemStack.f_41583_), 0.0F, 1.0F, new PoseStack(), null, 0);
        assertEquals(1, rendered.size());
        assertTrue(ItemStack.m_150942_(new ItemStack(Items.f_42406_, 3), rendered.get(0)));

        CustomerPlayerSkinModel<CustomerNpcEntity> model = renderer.m_7200_();
        // A non-zero limb swing must move the left arm, and each sleeve and pants layer must copy
        // its limb's rotation.
        model.m_6973_(customer, 1.0F, 1.0F, 0.0F, 30.0F, 10.0F);
        assertNotEquals(0.0F, model.f_102812_.xRot);
        assertEquals(model.f_102812_.xRot, model.leftSleeve.xRot);
        assertEquals(model.f_102811_.xRot, model.rightSleeve.xRot);
        assertEquals(model.f_102814_.xRot, model.leftPants.xRot);
        assertEquals(model.f_102813_.xRot, model.rightPants.xRot);
        // Passing false must leave f_104207_ false on the jacket, a sleeve, a pants layer and
        // f_102808_ alike.
        model.m_8009_(false);
        assertFalse(model.jacket.f_104207_ || model.leftSleeve.f_104207_ || model.rightPants.f_104207_ || model.f_102808_.f_104207_);
    }
}
