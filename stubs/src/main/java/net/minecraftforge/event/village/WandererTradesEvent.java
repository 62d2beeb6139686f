// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.event.village;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades;

/** Fired once when the trades load: listeners add to the wandering trader's generic and rare pools. */
public class WandererTradesEvent extends net.minecraftforge.eventbus.api.Event {
    private final List<VillagerTrades.ItemListing> generic;
    private final List<VillagerTrades.ItemListing> rare;

    public WandererTradesEvent(List<VillagerTrades.ItemListing> generic, List<VillagerTrades.ItemListing> rare) {
        this.generic = generic;
        this.rare = rare;
    }

    /** Fires the event on the Forge bus into the trader pools (the host calls this once at start). */
    public static void hostFire() {
        VillagerTrades.WANDERING_GENERIC.clear();
        VillagerTrades.WANDERING_RARE.clear();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
            new WandererTradesEvent(VillagerTrades.WANDERING_GENERIC, VillagerTrades.WANDERING_RARE));
    }

    public List<VillagerTrades.ItemListing> getGenericTrades() { return generic; }
    public List<VillagerTrades.ItemListing> getRareTrades() { return rare; }
}
