/*
 * Registers the mod's single creative tab, with a translated title, a golden Lucky Block as its
 * icon and a fixed list of display items. The icon and the item list are lambdas run by the game
 * when needed, so every ModItems lookup inside them happens after item registration rather than
 * when this class loads. The order of the accept calls is the order in which items appear in the
 * tab.
 */
package com.lanlalin.registry;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.item.BombItem;
import com.lanlalin.item.CharmItem;
import com.lanlalin.item.WandType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTab {

    private ModCreativeTab() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "lanlalin");

    /**
     * The icon supplier builds a fresh golden Lucky Block stack each time it is asked.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.lanlalin"))
            .m_257737_(() -> new ItemStack(ModItems.luckyBlock(LuckyTier.GOLDEN)))
            .m_257501_((params, out) -> {
                out.m_246326_(ModItems.LUCK_CODEX.get());
                out.m_246326_(ModItems.CHRONICLE_PAGE.get());
                // One entry per tier in LuckyTier.VALUES order, so a new tier shows up without
                // editing this list.
                for (LuckyTier tier : LuckyTier.VALUES) out.m_246326_(ModItems.luckyBlock(tier));
                out.m_246326_(ModItems.LUCK_SHARD.get());
                out.m_246326_(ModItems.LUCKY_LENS.get());
                out.m_246326_(ModItems.LUCKY_CHARM.get());
                out.m_246326_(ModItems.GOLDEN_CLOVER.get());
                out.m_246326_(ModItems.LIQUID_LUCK.get());
                out.m_246326_(ModItems.WAND_CORE.get());
                // The loops for wand types, charm kinds and bomb kinds add one entry per enum
                // constant in declaration order, so new constants appear automatically; single
                // items must be added by hand.
                for (WandType type : WandType.values()) out.m_246326_(ModItems.wand(type));
                out.m_246326_(ModItems.FORTUNES_EDGE.get());
                out.m_246326_(ModItems.CLOVER_PICKAXE.get());
                out.m_246326_(ModItems.CROWN_OF_FORTUNE.get());
                out.m_246326_(ModItems.TEMPORAL_OBSIDIAN.get());
                out.m_246326_(ModItems.FORTUNE_PLATFORM.get());
                out.m_246326_(ModItems.MUSIC_DISC_FORTUNE.get());
                out.m_246326_(ModItems.MUSIC_DISC_STREAK.get());
                out.m_246326_(ModItems.LUCK_ESSENCE.get());
                out.m_246326_(ModItems.LUCK_ALTAR.get());
                out.m_246326_(ModItems.FOUR_LEAF_CLOVER.get());
                out.m_246326_(ModItems.LUCKY_HORSESHOE.get());
                out.m_246326_(ModItems.FATE_DICE.get());
                out.m_246326_(ModItems.LUCKY_COIN.get());
                out.m_246326_(ModItems.LUCKY_COMPASS.get());
                out.m_246326_(ModItems.LUCK_POUCH.get());
                out.m_246326_(ModItems.FORTUNE_TOTEM.get());
                out.m_246326_(ModItems.STARDUST.get());
                out.m_246326_(ModItems.SCROLL_OF_FORESIGHT.get());
                out.m_246326_(ModItems.REROLL_TICKET.get());
                out.m_246326_(ModItems.GOLDEN_KEY.get());
                out.m_246326_(ModItems.HOURGLASS_OF_FATE.get());
                out.m_246326_(ModItems.LOTTERY_TICKET.get());
                out.m_246326_(ModItems.FATE_DECK.get());
                out.m_246326_(ModItems.WISHING_COIN.get());
                out.m_246326_(ModItems.FORTUNE_HORN.get());
                out.m_246326_(ModItems.CHARM_BLANK.get());
                for (CharmItem.Kind kind : CharmItem.Kind.values()) out.m_246326_(ModItems.charm(kind));
                for (BombItem.Kind kind : BombItem.Kind.values()) out.m_246326_(ModItems.bomb(kind));
                out.m_246326_(ModItems.CLOVER_TEA.get());
                out.m_246326_(ModItems.FORTUNE_COOKIE.get());
                out.m_246326_(ModItems.RAINBOW_CANDY.get());
                out.m_246326_(ModItems.CLOVER_SALAD.get());
                out.m_246326_(ModItems.DOWSING_ROD.get());
                out.m_246326_(ModItems.CLOVER_ROD.get());
                out.m_246326_(ModItems.CLOVER_BOOTS.get());
                out.m_246326_(ModItems.LUCKY_LANTERN.get());
            })
            .m_257652_());
}
