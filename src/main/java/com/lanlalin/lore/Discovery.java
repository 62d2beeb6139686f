/*
 * Reacts to discovery on the server side. At the end of a player tick, about once every 40 ticks,
 * it scans the inventory for items in the "lanlalin" namespace and records new ones in the
 * player's data. The first three new items in a scan get their own message and the rest are summed
 * up in one line. It also checks 20 or more finds for the "curious" advancement and runs the
 * one-time check for a nearby lucky block. Data is saved and synced only when something changed.
 * Opening a chest menu while aiming at a block with two lucky lanterns nearby awards "pilgrim" and
 * plays a chime.
 */
package com.lanlalin.lore;

import com.lanlalin.block.LuckyBlock;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.event.CommonEvents;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Everything that reacts to discovery: the item-found check, the one-time
 * Mythic moment and the chest-shrine grant.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class Discovery {
    private Discovery() {}

    /** Inventory scan ~every 2 seconds. The only "sighting" rule: in your bag. */
    @SubscribeEvent
    public static void onTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase and only server players pass, so each scan runs once per tick and
        // only where saving and syncing are possible.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Adds a per-player offset of 0 to 15, taken from the low four bits, before the modulo 40.
        // Players then scan on different ticks rather than all on the same one.
        if ((player.f_19797_ + (player.m_19879_() & 15)) % 40 != 0) return;

        // Data is loaded lazily on the first mod item, so scans of inventories with no mod items
        // never fetch it in the loop.
        PlayerLuckData data = null;
        boolean dirty = false;
        int toasts = 0, silent = 0;

        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;
            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (rl == null || !rl.m_135827_().equals("lanlalin")) continue;
            if (data == null) data = PlayerLuckData.get(player);
            // The set's add returns false for ids already there. Earlier finds and a second stack
            // of the same item in this scan are skipped, and count only once.
            if (!data.found.add(rl.m_135815_())) continue;
            dirty = true;
            // The post-increment lets the first three new items through. With five new items,
            // three are announced and silent ends at 2. The total passed is the set size so far,
            // so each message shows a running count.
            if (toasts++ < 3) announce(player, stack, rl.m_135815_(), data.found.size());
            else silent++;
        }
        // silent only rises after data was loaded, so data is non-null here.
        if (silent > 0) {
            player.m_213846_(Component.m_237110_("message.lanlalin.discovery_more",
                    new Object[]{silent, data.found.size()}).m_130940_(ChatFormatting.DARK_AQUA)
                    .m_130938_(s -> s.m_131142_(new ClickEvent(
                            ClickEvent.Action.RUN_COMMAND, "/lucky codex items"))));
        }

        // Runs on every scan where data was loaded and the count is 20 or more, not only on the
        // scan that crosses 20.
        if (data != null && data.found.size() >= 20)
            Advancements.award(player, "curious");

        // first-encounter Mythic moment — one time
        if ((data != null ? data : (data = PlayerLuckData.get(player))).metBlock == false) {
            // Searches a box 13 wide, 13 deep and 7 tall around the player's position.
            BlockPos near = findLuckyBlock(player, 6);
            if (near != null) {
                // Setting the flag and marking dirty makes the moment happen once, since the flag
                // is saved below.
                data.metBlock = true;
                dirty = true;
                player.m_213846_(Component.m_237113_("☘ ")
                        .m_130940_(ChatFormatting.GOLD)
                        .m_7220_(Component.m_237115_("message.lanlalin.first_encounter")
                                .m_130940_(ChatFormatting.YELLOW)));
                // private ambience + a private blessing of particles
                player.f_8906_.m_9829_(new ClientboundSoundPacket(
                        Holder.m_205709_(ModSounds.MYTHIC_AMBIENT.get()), SoundSource.BLOCKS,
                        near.m_123341_() + .5, near.m_123342_() + .5, near.m_123343_() + .5, 0.8f, 1.3f,
                        player.m_217043_().m_188505_()));
                // Particles rise from 1.2 above the block's base, centred on the block.
                player.m_284548_().m_8624_(player, ParticleTypes.f_123810_, true,
                        near.m_123341_() + .5, near.m_123342_() + 1.2, near.m_123343_() + .5, 20, 0.3, 0.4, 0.3, 0.03);
            }
        }
        // dirty is only set after data was assigned, so save and sync never see null.
        if (dirty) {
            data.save(player);
            CommonEvents.sync(player);
        }
    }

    /**
     * Builds one chat line: the item's name with a hover showing a one-item copy of the stack, the
     * running total, and an underlined link that runs "/lucky codex items". It then plays a soft
     * cue.
     */
    private static void announce(ServerPlayer player, ItemStack stack, String path, int total) {
        player.m_213846_(Component.m_237113_("✦ ").m_130940_(ChatFormatting.AQUA)
                .m_7220_(Component.m_237110_("message.lanlalin.discovery",
                                new Object[]{stack.m_41786_().m_6881_().m_130938_(s -> s.m_131140_(ChatFormatting.WHITE)
                                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130832_,
                                                new HoverEvent.ItemStackInfo(stack.m_255036_(1))))),
                                total}).m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("  "))
                .m_7220_(Component.m_237115_("message.lanlalin.codex_link")
                        .m_130938_(s -> s.m_131140_(ChatFormatting.AQUA).m_131162_(true)
                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                                        "/lucky codex items")))));
        player.m_6330_(ModSounds.FOCUS_SET.get(), SoundSource.MASTER, 0.35f, 1.6f);
    }

    /** A chest opened near 2+ Lucky Lanterns grants the pilgrim advancement. */
    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getContainer() instanceof ChestMenu)) return;
        // The block the player's 6.0-range hit test lands on is taken as the chest. A miss or a
        // non-block hit ends the check.
        if (!(player.m_19907_(6.0, 0, false) instanceof BlockHitResult hit)) return;
        BlockPos chest = hit.m_82425_();
        int lanterns = 0;
        // Scans 9 by 9 blocks around the chest, from one below to four above. It stops as soon as
        // the second lantern is counted.
        for (BlockPos p : BlockPos.m_121940_(chest.m_7918_(-4, -1, -4), chest.m_7918_(4, 4, 4))) {
            if (player.m_9236_().m_8055_(p).m_60713_(ModBlocks.LUCKY_LANTERN.get()) && ++lanterns >= 2) break;
        }
        if (lanterns < 2) return;
        Advancements.award(player, "pilgrim");
        // The chime is played at the chest position with a null player, so it is not limited to
        // one listener.
        player.m_9236_().m_5594_(null, chest, ModSounds.SHRINE_CHIME.get(), SoundSource.BLOCKS, 0.8f, 1f);
    }

    /**
     * Returns the first lucky block in the box's iteration order, or null when there is none.
     * Vertical reach is fixed at 3, while r sets the horizontal reach.
     */
    private static BlockPos findLuckyBlock(ServerPlayer player, int r) {
        BlockPos base = player.m_20183_();
        for (BlockPos p : BlockPos.m_121940_(base.m_7918_(-r, -3, -r), base.m_7918_(r, 3, r)))
            if (player.m_9236_().m_8055_(p).m_60734_() instanceof LuckyBlock)
                return p.m_7949_();
        return null;
    }
}
