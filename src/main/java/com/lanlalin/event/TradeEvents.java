/*
 * Adds eight fixed offers for the mod's items to the Wandering Trader's pools when Forge fires its
 * trade event. Five go into the generic pool and three into the rare pool. Every offer is priced
 * in the same vanilla item, Items.f_42616_. Each entry is a factory lambda that ignores its trader
 * and random arguments, so every call builds identical offers.
 */
package com.lanlalin.event;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.registry.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Wandering Trader trades for lucky items. */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class TradeEvents {

    @SubscribeEvent
    public static void onWanderer(WandererTradesEvent event) {
        // MerchantOffer arguments are cost, result, maximum uses, villager XP and price
        // multiplier. For example, this offer takes 3 cost items for 2 clovers, works 6 times and
        // gives 2 XP.
        event.getGenericTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 3), new ItemStack(ModItems.FOUR_LEAF_CLOVER.get(), 2), 6, 2, 0.05F));
        event.getGenericTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 2), new ItemStack(ModItems.LUCK_SHARD.get(), 4), 8, 2, 0.05F));
        event.getGenericTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 1), new ItemStack(ModItems.FORTUNE_COOKIE.get(), 3), 10, 1, 0.05F));
        event.getGenericTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 2), new ItemStack(ModItems.LOTTERY_TICKET.get(), 2), 8, 2, 0.05F));
        event.getGenericTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 4), new ItemStack(ModItems.CHRONICLE_PAGE.get()), 3, 4, 0.05F));

        // The rare pool holds the pricier offers, costing 10 to 18 items and limited to 1 or 2
        // uses.
        event.getRareTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 10), new ItemStack(ModItems.STARDUST.get()), 2, 8, 0.05F));
        event.getRareTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 12), new ItemStack(ModItems.luckyBlock(LuckyTier.RUSTY)), 2, 8, 0.05F));
        // This offer uses the two-cost constructor, so the trader wants both stacks for a single
        // compass.
        event.getRareTrades().add((trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 18), new ItemStack(Items.f_42522_), new ItemStack(ModItems.LUCKY_COMPASS.get()), 1, 10, 0.05F));
    }

    /**
     * The class is only a holder for its static subscriber, so it is never instantiated.
     */
    private TradeEvents() {
    }
}
