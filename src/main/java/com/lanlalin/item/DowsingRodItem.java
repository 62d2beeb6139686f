/*
 * Implements a right-click item that, on the server side only, scans every block in a cube
 * reaching RANGE along each axis from the player's block position for blocks in the Forge ores tag
 * and keeps the one with the smallest squared distance. Each use sets the cooldown and costs the
 * stack before the result is known, so a miss is paid for like a hit. A miss plays a low ping and
 * shows a gray action-bar line. A hit plays a ping pitched by distance, draws dust partway toward
 * the ore, and names the ore with its rounded distance.
 */
package com.lanlalin.item;

import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;

/**
 * Dowsing Rod — right-click pings the nearest ore within 8 blocks of the
 * player: a chime, a violet dust trail toward it and an action-bar message
 * with the block name and distance. 60-tick cooldown; costs 1 durability per
 * use.
 */
public class DowsingRodItem extends TooltipItem {

    /**
     * Half-width of the scanned cube: the corners sit at −8 and +8 on each axis, and the whole
     * cube is walked even after an ore turns up, because only the nearest is kept.
     */
    private static final int RANGE = 8;

    public DowsingRodItem(Properties properties) {
        super(properties, "dowsing_rod");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // On the side where f_46443_ is true, the method returns before the casts below, which
        // depend on this branch having filtered that side out.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        ServerLevel serverLevel = (ServerLevel) level;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Set before the scan, so the cooldown also applies when nothing is found.
        serverPlayer.m_36335_().m_41524_(this, 60);

        BlockPos center = serverPlayer.m_20183_();
        BlockPos best = null;
        // MAX_VALUE as a starting sentinel means the first ore always wins the first comparison;
        // if no ore qualifies, best stays null.
        double bestDistSq = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-RANGE, -RANGE, -RANGE), center.m_7918_(RANGE, RANGE, RANGE))) {
            if (!serverLevel.m_8055_(pos).m_204336_(Tags.Blocks.ORES)) {
                continue;
            }
            // Squared distance avoids a square root per block: an ore 3 east and 4 up gives 25,
            // beating one at (5, 1, 0) with 26; the strict < keeps the first-seen block on ties.
            double distSq = pos.m_123331_(center);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = pos.m_7949_();
            }
        }

        // Runs before the null check, so both outcomes spend one use; the callback only receives
        // the hand that held the stack.
        stack.m_41622_(1, serverPlayer, broken -> broken.m_21190_(hand));

        if (best == null) {
            // A fixed low pitch of 0.5 distinguishes a miss from any hit.
            serverLevel.m_5594_(null, center, ModSounds.DOWSE_PING.get(), SoundSource.PLAYERS, 0.6F, 0.5F);
            serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.dowse_none")
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        // The real distance is needed only now: an ore 4 blocks away gives pitch 2.0 − 4/8·1.3 =
        // 1.35, one 8 away gives 0.7.
        double dist = Math.sqrt(bestDistSq);
        // Higher-pitched ping the closer the ore is.
        serverLevel.m_5594_(null, center, ModSounds.DOWSE_PING.get(), SoundSource.PLAYERS, 1.0F,
                (float) (2.0 - dist / RANGE * 1.3));

        // Violet trail from just in front of the player's eyes, partway toward the ore.
        Vec3 from = serverPlayer.m_146892_().m_82549_(serverPlayer.m_20154_().m_82490_(0.6));
        Vec3 to = Vec3.m_82512_(best);
        Vec3 dir = to.m_82546_(from);
        // Two particles per block of gap, capped at 12: a 3.5-block gap gives (int) 7.0 = 7 steps,
        // and a 10-block gap would give 20, clamped to 12; under half a block it gives 0, so the
        // loop (and its division by steps) never runs.
        int steps = (int) Math.min(12, dir.m_82553_() * 2);
        for (int i = 1; i <= steps; i++) {
            // i/steps reaches 1 and is scaled by 0.45, so the trail covers only the first 45% of
            // the way; with 7 steps the points sit at about 6.4%, 12.9%, … 45%.
            Vec3 at = from.m_82549_(dir.m_82490_(i / (double) steps * 0.45));
            serverLevel.m_8624_(serverPlayer, OutcomeHelpers.dust(0xB98CFF, 0.8F), true,
                    at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        }

        Component oreName = serverLevel.m_8055_(best).m_60734_().m_49954_();
        // %.0f rounds to a whole number, so 4.47 blocks shows as "4".
        serverPlayer.m_5661_(Component.m_237110_("message.lanlalin.dowse_found", oreName,
                String.format("%.0f", dist)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        return InteractionResultHolder.m_19096_(stack);
    }
}
