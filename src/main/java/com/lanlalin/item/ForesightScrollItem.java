/*
 * Implements two items in one class, chosen by the hourglass flag passed to the constructor, which
 * also picks the TooltipItem name. On the server both read the player's PlayerLuckData. The scroll
 * variant sets foresight unless it is already set. The hourglass variant raises pityEpic by three,
 * capped one below LuckyConfig.HARD_PITY_EPIC when that value is positive. A refused use returns
 * early with nothing saved, consumed or cooled down; a successful one then saves the data, syncs
 * it to the client, counts a TRINKET quest step, shrinks the stack unless f_35937_ is set and
 * starts a 20-tick cooldown.
 */
package com.lanlalin.item;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.SyncLuckDataPacket;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Scroll of Foresight — right-click to read it and the {@code foresight}
 * flag is set; it fails if the flag is already set.
 *
 * The Hourglass of Fate — right-click to turn it and the epic pity counter
 * advances by three, capped one below the hard-pity limit when that limit is
 * above 0.
 */
public class ForesightScrollItem extends TooltipItem {

    /**
     * Fixed at construction; it selects both the registered tooltip name and which branch of
     * m_7203_ runs.
     */
    private final boolean hourglass;

    public ForesightScrollItem(Properties properties, boolean hourglass) {
        super(properties, hourglass ? "hourglass_of_fate" : "scroll_of_foresight", true);
        this.hourglass = hourglass;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        ServerPlayer serverPlayer = (ServerPlayer) player;
        PlayerLuckData data = PlayerLuckData.get(serverPlayer);

        if (!hourglass) {
            // Returns before the shared tail below, so an already-set flag costs neither the
            // scroll nor a cooldown.
            if (data.foresight) {
                serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.foresight_already")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            data.foresight = true;
            serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.foresight_set")
                    .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            level.m_5594_(null, serverPlayer.m_20183_(), ModSounds.SCROLL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            ((ServerLevel) level).m_8767_(net.minecraft.core.particles.ParticleTypes.f_123809_,
                    serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.5, serverPlayer.m_20189_(),
                    40, 0.5, 0.5, 0.5, 0.6);
        } else {
            // Read on every use, so a changed config value applies from the next use.
            int hard = LuckyConfig.HARD_PITY_EPIC.get();
            int before = data.pityEpic;
            // With hard 10: pity 5 becomes min(9, 8) = 8, then min(9, 11) = 9, then stays 9; with
            // hard 0 or below, three is added with no cap.
            data.pityEpic = hard > 0 ? Math.min(hard - 1, data.pityEpic + 3) : data.pityEpic + 3;
            // An unchanged value means the cap was already reached, so the use is refused like the
            // scroll's repeat case.
            if (data.pityEpic == before) {
                serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.hourglass_full")
                        .m_130940_(ChatFormatting.GRAY), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            int left = LuckyRoller.opensUntilEpic(data);
            serverPlayer.m_5661_(Component.m_237110_("message.lanlalin.hourglass_used",
                    left == Integer.MAX_VALUE ? "-" : String.valueOf(left)).m_130940_(ChatFormatting.GOLD), true);
            level.m_5594_(null, serverPlayer.m_20183_(), ModSounds.HOURGLASS.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            ((ServerLevel) level).m_8767_(com.lanlalin.outcome.OutcomeHelpers.dust(0xE8C66A, 1.0F),
                    serverPlayer.m_20185_(), serverPlayer.m_20186_() + 1.2, serverPlayer.m_20189_(),
                    30, 0.4, 0.6, 0.4, 0);
        }

        // Save and sync run only after a successful change in either branch, so the client view
        // matches the stored data.
        data.save(serverPlayer);
        LuckyNetwork.sendTo(serverPlayer, SyncLuckDataPacket.of(serverPlayer, data));
        Quests.progress(serverPlayer, Quests.Type.TRINKET, 1);
        // The stack shrinks by one only when the f_35937_ flag of m_150110_ is false.
        if (!serverPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // Set last, so only successful uses start the short cooldown.
        serverPlayer.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19096_(stack);
    }
}
