/*
 * Block item for the customer spawner whose tooltip, after the inherited lines, reports saved
 * block entity data. It only does so when the stack carries a BlockEntityTag compound: one fixed
 * line about stored order and reward settings, plus the respawn time in seconds when that key is
 * present.
 */
package com.renritec.youarewhatweeat.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class CustomerSpawnerBlockItem extends BlockItem {
    public CustomerSpawnerBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        CompoundTag blockEntityTag = stack.m_41737_("BlockEntityTag");
        if (blockEntityTag != null) {
            tooltip.add(Component.m_237113_("Сохраняет настройки заказов и наград"));
            // The key check means a tag saved without RespawnSeconds shows only the settings line
            // and no time line.
            if (blockEntityTag.m_128441_("RespawnSeconds")) {
                int seconds = blockEntityTag.m_128451_("RespawnSeconds");
                tooltip.add(Component.m_237113_("Время спавна: " + seconds + " сек."));
            }
        }
    }
}
