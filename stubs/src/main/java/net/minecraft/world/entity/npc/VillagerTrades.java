// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/** The wandering trader's trade pools (generic and rare), filled by the host through WandererTradesEvent. */
public class VillagerTrades {
    /** Makes one offer for a trader (null when it has nothing to offer). */
    @FunctionalInterface
    public interface ItemListing {
        @Nullable
        MerchantOffer m_213663_(Entity trader, RandomSource random);
    }

    public static final List<ItemListing> WANDERING_GENERIC = new ArrayList<>();
    public static final List<ItemListing> WANDERING_RARE = new ArrayList<>();
}
