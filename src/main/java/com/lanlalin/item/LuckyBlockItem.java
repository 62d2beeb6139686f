/*
 * Makes the held form of a Lucky Block for one tier, with a glint and a tooltip built from the
 * stack's LuckyData compound. The tooltip lists the tier description, the choice count, and any
 * focus, seal, blessing and keys. On the client, holding Shift adds per-rarity roll odds at the
 * cached luck, plus altar costs. Otherwise a Shift hint is shown.
 */
package com.lanlalin.item;

import com.lanlalin.block.LuckAltarBlock;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.network.ClientLuckCache;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.jetbrains.annotations.Nullable;

/** Lucky Block item. The tooltip shows the tier's description, any focus/seal/blessing/keys stored on the
 *  stack, and, while Shift is held on the client, the roll odds per rarity at the holder's current luck. */
public class LuckyBlockItem extends BlockItem {

    /**
     * This tier is fixed at construction and picks the description key, the choice count, the odds
     * table and the altar values.
     */
    public final LuckyTier tier;

    public LuckyBlockItem(Block block, LuckyTier tier, Item.Properties props) {
        super(block, props);
        this.tier = tier;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The result is null when the stack has no LuckyData compound.
        CompoundTag data = stack.m_41737_("LuckyData");
        // Mythic blocks always glint. Others glint only if a sealed key exists or blessed is true.
        return tier == LuckyTier.MYTHIC
            || (data != null && (data.m_128441_("sealed") || data.m_128471_("blessed")));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The key is built from the tier id, for example block.lanlalin.<id>_lucky_block.desc.
        tip.add(Component.m_237115_("block.lanlalin." + tier.id() + "_lucky_block.desc")
            .m_130940_(ChatFormatting.GRAY));
        // The choices line only appears when the tier offers more than one choice.
        if (tier.choices > 1) {
            tip.add(Component.m_237110_("tooltip.lanlalin.choices", tier.choices)
                .m_130940_(ChatFormatting.AQUA));
        }
        CompoundTag data = stack.m_41737_("LuckyData");
        if (data != null) {
            // Focus and seal lines are added only when the id parses to a non-null value.
            Category focus = data.m_128441_("focus") ? Category.byId(data.m_128461_("focus")) : null;
            Rarity seal = data.m_128441_("sealed") ? Rarity.byId(data.m_128461_("sealed")) : null;
            if (focus != null) tip.add(Component.m_237110_("tooltip.lanlalin.focus", focus.displayName()).m_130940_(ChatFormatting.DARK_AQUA));
            if (seal != null) tip.add(Component.m_237110_("tooltip.lanlalin.sealed", seal.displayName()).m_130940_(ChatFormatting.DARK_AQUA));
            if (data.m_128471_("blessed")) tip.add(Component.m_237115_("tooltip.lanlalin.blessed").m_130940_(ChatFormatting.GOLD));
            if (data.m_128451_("keys") > 0) {
                // The second argument is the total choices. For example, 2 tier choices plus 1 key
                // shows 1 and 3.
                tip.add(Component.m_237110_("tooltip.lanlalin.keys", data.m_128451_("keys"), tier.choices + data.m_128451_("keys"))
                    .m_130940_(ChatFormatting.YELLOW));
            }
        }

        // roll probabilities at the holder's current luck — client only
        if (FMLEnvironment.dist == Dist.CLIENT && ClientOnly.shift()) {
            // The blessing bonus only raises the luck used for the odds when the stack itself is
            // blessed.
            boolean blessed = data != null && data.m_128471_("blessed");
            double effective = ClientLuckCache.luck() + (blessed ? ClientLuckCache.blessing() : 0.0);
            // Entry i is the chance for Rarity.VALUES[i], as a fraction from 0 to 1.
            double[] odds = ClientLuckCache.probabilities(tier, effective);
            // The header shows the unblessed luck with a sign and one decimal, for example 3
            // becomes "+3.0" and -0.5 becomes "-0.5".
            tip.add(Component.m_237110_("tooltip.lanlalin.odds_header",
                String.format(java.util.Locale.ROOT, "%+.1f", ClientLuckCache.luck())).m_130940_(ChatFormatting.GOLD));
            for (int i = 0; i < odds.length; i++) {
                // Rarities that can't roll at this luck are left out of the list.
                if (odds[i] <= 0) continue;
                MutableComponent line = Component.m_237113_("  ")
                    .m_7220_(Rarity.VALUES[i].displayName())
                    .m_7220_(Component.m_237113_(String.format(java.util.Locale.ROOT, "  %.1f%%", odds[i] * 100)).m_130940_(ChatFormatting.WHITE));
                tip.add(line);
            }
            tip.add(Component.m_237115_("tooltip.lanlalin.no_empty").m_130940_(ChatFormatting.DARK_GREEN));
            tip.add(Component.m_237115_("tooltip.lanlalin.controls").m_130940_(ChatFormatting.DARK_GRAY));
            // Both the bless cost and the salvage value are looked up per tier on the altar block.
            tip.add(Component.m_237110_("tooltip.lanlalin.altar",
                com.lanlalin.block.LuckAltarBlock.blessCost(tier),
                com.lanlalin.block.LuckAltarBlock.salvageValue(tier)).m_130940_(ChatFormatting.DARK_AQUA));
        } else {
            // This runs when Shift is up, and always on a dedicated server, where the Shift check
            // is never reached.
            tip.add(Component.m_237115_("tooltip.lanlalin.hold_shift").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /** Keeps the client-only Screen reference in a nested class that is only loaded on the client. */
    private static final class ClientOnly {
        static boolean shift() { return Screen.m_96638_(); }
    }
}
