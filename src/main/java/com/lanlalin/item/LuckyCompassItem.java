package com.lanlalin.item;

import com.lanlalin.block.LuckyBlock;
import com.lanlalin.event.Advancements;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Compass that locks onto the nearest Lucky Block. Right-click finds one within a 4-chunk
 * radius (and 64 blocks), stores its position and dimension in the stack, and the needle points
 * at it. Only already loaded chunks are searched.
 */
public class LuckyCompassItem extends TooltipItem {

    public LuckyCompassItem(Item.Properties properties) {
        super(properties, "lucky_compass");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        // Set before the search so it applies whether or not a block is found.
        player.m_36335_().m_41524_(this, 60);
        ServerLevel serverLevel = (ServerLevel) level;
        BlockPos best = null;
        // 4096 is 64², a squared-distance cap, so only blocks strictly closer than 64 blocks
        // count.
        double bestD = 4096.0;
        ChunkPos center = new ChunkPos(player.m_20183_());
        // A 9×9 grid of chunks centred on the player's chunk.
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                // Unloaded chunks are skipped, so the search never loads chunks.
                if (!serverLevel.m_7232_(center.f_45578_ + dx, center.f_45579_ + dz)) continue;
                LevelChunk chunk = serverLevel.m_6325_(center.f_45578_ + dx, center.f_45579_ + dz);
                // Only block entities are scanned, so a Lucky Block is found only through its
                // block entity.
                for (BlockEntity be : chunk.m_62954_().values()) {
                    if (!(be.m_58900_().m_60734_() instanceof LuckyBlock)) continue;
                    double d = be.m_58899_().m_203193_(player.m_20182_());
                    if (d < bestD) {
                        bestD = d;
                        best = be.m_58899_();
                    }
                }
            }
        }

        if (best == null) {
            // Without a Target, needle() falls back to spinning.
            stack.m_41749_("Target"); // fall back to the random spin
            level.m_5594_(null, player.m_20183_(), ModSounds.COMPASS_PING.get(), SoundSource.PLAYERS, 0.6f, 0.6f);
            player.m_5661_(Component.m_237115_("message.lanlalin.compass_none").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Flash a few finding particles between the player and the target.
        Vec3 from = player.m_146892_();
        Vec3 to = Vec3.m_82512_(best);
        Vec3 dir = to.m_82546_(from).m_82541_();
        // Twelve particles spaced 0.7 apart cover 8.4 blocks from the eyes whatever the target's
        // distance. They are sent only to this player.
        for (int i = 1; i <= 12; i++) {
            Vec3 p = from.m_82549_(dir.m_82490_(i * 0.7));
            serverLevel.m_8624_((ServerPlayer) player, ParticleTypes.f_175828_, true, p.f_82479_, p.f_82480_ - 0.3, p.f_82481_, 1, 0, 0, 0, 0);
        }

        CompoundTag tag = stack.m_41784_();
        // needle() expects exactly three ints and returns 0 for any other length.
        tag.m_128385_("Target", new int[]{best.m_123341_(), best.m_123342_(), best.m_123343_()});
        // needle() compares this dimension id as a string to decide whether to point or spin.
        tag.m_128359_("TargetDim", level.m_46472_().m_135782_().toString());
        level.m_5594_(null, player.m_20183_(), ModSounds.COMPASS_LOCK.get(), SoundSource.PLAYERS, 0.7f, 1.0f);
        // Audio cue that *climbs* as you close in, so you can home on it by ear.
        int dist = (int) Math.sqrt(bestD);
        String heading = cardinal(dir);
        level.m_5594_(null, player.m_20183_(), ModSounds.COMPASS_PING.get(), SoundSource.PLAYERS, 0.8f, 1.6f - Math.min(1f, dist / 64f));
        player.m_5661_(Component.m_237110_("message.lanlalin.compass_found", dist, heading, best.m_123342_())
                .m_130940_(ChatFormatting.GREEN), true);
        // Awarded only when the block is within 6 whole blocks.
        if (dist <= 6) Advancements.award((ServerPlayer) player, "tracker");
        return InteractionResultHolder.m_19096_(stack);
    }

    /** Compass-shaped needle: points at the stored target when same-dimension, else spins. */
    public static float needle(ItemStack stack, @Nullable Entity holder, long time) {
        CompoundTag tag = stack.m_41783_();
        if (holder == null || tag == null || !tag.m_128441_("Target")
                || !holder.m_9236_().m_46472_().m_135782_().toString().equals(tag.m_128461_("TargetDim"))) {
            // One revolution every 64 time units.
            return time % 64L / 64.0f; // cross-dimension / not locked: harmless spin
        }
        int[] t = tag.m_128465_("Target");
        if (t.length != 3) return 0.0f;
        double dx = (t[0] + 0.5) - holder.m_20185_();
        double dz = (t[2] + 0.5) - holder.m_20189_();
        double target = Math.atan2(dz, dx);
        double look = Math.toRadians(holder.m_146908_() + 90.0f);
        // Floor-wrapping maps negative turns into range, for example −0.25 becomes 0.75.
        double rel = (target - look) / (2 * Math.PI);
        return (float) (rel - Math.floor(rel));
    }

    /** Compass-bearing word for the found block, so you know which way to go. */
    private static String cardinal(Vec3 dir) {
        // In MC south is +Z, west is -X; bucket the direction into 8 points.
        double deg = Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
        String[] points = {"S", "SW", "W", "NW", "N", "NE", "E", "SE"};
        // round(deg/45) gives −4..4, and floorMod folds this into 0..7, so −180° and 180° both
        // land on "N".
        return points[Math.floorMod(Math.round(deg / 45), 8)];
    }
}
