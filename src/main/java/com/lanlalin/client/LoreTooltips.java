/*
 * Adds a dark purple italic lore line to tooltips of items whose registry namespace is lanlalin.
 * The lore line is added only when the lore.lanlalin.<path> translation exists and the tooltip is
 * not empty.
 */
package com.lanlalin.client;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/** Inserts the lore.lanlalin.<path> line, when a translation for it exists, into the
 *  tooltips of this mod's items. */
@Mod.EventBusSubscriber(modid = "lanlalin", value = Dist.CLIENT)
public final class LoreTooltips {

    /**
     * Low priority lets default-priority listeners edit the tooltip first.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onTooltip(ItemTooltipEvent e) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(e.getItemStack().m_41720_());
        if (key == null || !key.m_135827_().equals("lanlalin")) return;
        String k = "lore.lanlalin." + key.m_135815_();
        // The existence check keeps untranslated raw keys out of tooltips. Index min(1, size)
        // places the line after the first tooltip line.
        if (I18n.m_118936_(k) && !e.getToolTip().isEmpty()) {
            e.getToolTip().add(Math.min(1, e.getToolTip().size()), // right under the name
                    Component.m_237115_(k).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC));
        }
    }

    private LoreTooltips() {}
}
