package com.lanlalin.progress;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.registry.ModSounds;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/** Opening blocks in quick succession builds a streak worth bonus luck. */
public final class Streaks {

    public static final int MAX = 5;

    private Streaks() {}

    /** The streak luck currently banked for a player (0 when expired). */
    public static double bonus(PlayerLuckData d, long now) {
        // A window of zero or less turns streaks off, even when a streak is still stored.
        if (LuckyConfig.STREAK_WINDOW.get() <= 0) return 0;
        if (d.streak <= 0 || now > d.streakUntil) return 0;
        return d.streak * LuckyConfig.STREAK_LUCK.get();
    }

    /** Called after each opening: extend or reset the streak and refresh its window. */
    public static void onOpen(ServerPlayer p, PlayerLuckData d, long now) {
        int win = LuckyConfig.STREAK_WINDOW.get();
        if (win <= 0) return;
        // The streak carries on only if this opening lands on or before the deadline. Otherwise it
        // restarts at 1.
        int before = now <= d.streakUntil ? d.streak : 0;
        d.streak = Math.min(MAX, before + 1);
        // The window is in seconds at 20 ticks each. A 10-second window at tick 1000 gives a
        // deadline of 1200.
        d.streakUntil = now + win * 20L;
        // The first opening of a streak shows nothing.
        if (d.streak >= 2) {
            p.m_5661_(Component.m_237110_("message.lanlalin.streak",
                    d.streak, String.format(Locale.ROOT, "+%.1f",
                            d.streak * LuckyConfig.STREAK_LUCK.get()))
                    .m_130944_(d.streak >= MAX ? ChatFormatting.GOLD : ChatFormatting.YELLOW, ChatFormatting.BOLD), true);
            p.m_6330_(ModSounds.STREAK_UP.get(),
                    SoundSource.MASTER, 0.7F, 0.8F + d.streak * 0.12F);
        }
        if (d.streak >= MAX) Advancements.award(p, "on_fire");
    }
}
