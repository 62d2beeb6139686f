// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

/** A wandering trader: offers picked from the trade pools (5 generic + 1 rare), leaves when its despawn delay ends. */
public class WanderingTrader extends net.minecraft.world.entity.Mob {
    private List<MerchantOffer> offers;
    private int despawnDelay;

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    public List<MerchantOffer> m_6616_() {
        if (offers == null) {
            offers = new ArrayList<>();
            pick(VillagerTrades.WANDERING_GENERIC, 5);
            pick(VillagerTrades.WANDERING_RARE, 1);
        }
        return offers;
    }

    private void pick(List<VillagerTrades.ItemListing> pool, int count) {
        List<VillagerTrades.ItemListing> left = new ArrayList<>(pool);
        while (count > 0 && !left.isEmpty()) {
            MerchantOffer offer = left.remove(f_19796_.m_188503_(left.size())).m_213663_(this, f_19796_);
            if (offer != null) { offers.add(offer); count--; }
        }
    }

    public void m_35891_(int ticks) { despawnDelay = ticks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // In this stub the countdown keeps running while a player trades. The real trader pauses
        // it during trading.
        if (!m_9236_().f_46443_ && despawnDelay > 0 && --despawnDelay == 0) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("DespawnDelay", despawnDelay);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        despawnDelay = tag.m_128451_("DespawnDelay");
    }
}
