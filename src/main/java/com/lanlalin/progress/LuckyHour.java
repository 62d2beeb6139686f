/*
 * Runs a server-wide timed luck boost, with its remaining ticks kept in LuckyServerData and shown
 * on a shared boss bar. On every 20th tick, onTick either counts a running event down by 20 and
 * calls stop when it runs out, or rolls once per 24000-tick day against the configured chance and
 * calls start. The static active flag mirrors the stored tick count so bonusLuck can be read
 * cheaply. It is restored from the saved ticks on the first check after a restart. The login and
 * logout handlers keep the bar's player list in step while it exists.
 */
package com.lanlalin.progress;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.event.CommonEvents;
import com.lanlalin.registry.ModSounds;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-wide temporary events. Each in-game day (24000 ticks) rolls for a
 * "Lucky Hour"; during one everyone's luck is boosted. State persists via LuckyServerData.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class LuckyHour {

    private LuckyHour() {}

    /**
     * Shared boss bar, null when no event is shown; ensureBar creates it lazily, while stop and
     * onStopped drop it.
     */
    private static ServerBossEvent bar;
    /**
     * Volatile, so a thread calling bonusLuck sees the latest value written by the server thread.
     */
    private static volatile boolean active;

    public static boolean active() { return active; }

    /** Luck bonus currently granted to all players (0 when inactive). */
    public static double bonusLuck() {
        return active ? LuckyConfig.LUCKY_HOUR_LUCK.get() : 0.0;
    }

    public static void start(MinecraftServer server, int ticks) {
        LuckyServerData sd = LuckyServerData.get(server);
        // Captured before the overwrite so that calling start during a running event only resets
        // the remaining ticks, with no second announcement.
        boolean was = sd.luckyHourTicks > 0;
        sd.luckyHourTicks = ticks;
        sd.m_77762_();
        active = true;
        ensureBar(server, sd);
        if (!was) {
            Component msg = Component.m_237113_("\u2618 ").m_130940_(ChatFormatting.GOLD)
                    .m_7220_(Component.m_237110_("message.lanlalin.lucky_hour_start",
                            LuckyConfig.LUCKY_HOUR_MINUTES.get(),
                            String.format(Locale.ROOT, "+%.1f", LuckyConfig.LUCKY_HOUR_LUCK.get()))
                            .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                p.m_213846_(msg);
                p.m_6330_(ModSounds.EVENT_START.get(), SoundSource.MASTER, 0.8f, 1f);
                CommonEvents.sync(p);
            }
        }
    }

    public static void stop(MinecraftServer server, boolean announce) {
        LuckyServerData sd = LuckyServerData.get(server);
        sd.luckyHourTicks = 0;
        sd.m_77762_();
        active = false;
        if (bar != null) { bar.m_7706_(); bar = null; }
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (announce) {
                p.m_213846_(Component.m_237115_("message.lanlalin.lucky_hour_end")
                        .m_130940_(ChatFormatting.GRAY));
                p.m_6330_(ModSounds.EVENT_END.get(), SoundSource.MASTER, 0.6f, 1f);
            }
            CommonEvents.sync(p);
        }
    }

    private static void ensureBar(MinecraftServer server, LuckyServerData sd) {
        if (bar == null) {
            bar = new ServerBossEvent(Component.m_237115_("event.lanlalin.lucky_hour")
                    .m_130940_(ChatFormatting.GOLD), BossEvent.BossBarColor.YELLOW,
                    BossEvent.BossBarOverlay.NOTCHED_10);
        }
        // Adds every player online now; players who join later are added by onLogin.
        for (ServerPlayer p : server.m_6846_().m_11314_()) bar.m_6543_(p);
        updateBar(sd);
    }

    private static void updateBar(LuckyServerData sd) {
        if (bar == null) return;
        // 1200 ticks per minute
        int total = Math.max(1, LuckyConfig.LUCKY_HOUR_MINUTES.get() * 1200);
        bar.m_142711_(Math.max(0f, Math.min(1f, (float) sd.luckyHourTicks / total)));
        // At 20 ticks per second, 3700 ticks become 185 seconds, shown as "3:05".
        int sec = sd.luckyHourTicks / 20;
        bar.m_6456_(Component.m_237110_("event.lanlalin.lucky_hour_timer",
                String.format("%d:%02d", sec / 60, sec % 60),
                String.format(Locale.ROOT, "+%.1f", LuckyConfig.LUCKY_HOUR_LUCK.get()))
                .m_130940_(ChatFormatting.GOLD));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent e) {
        // Acts only at the END phase of every 20th server tick, which is why each countdown step
        // subtracts 20.
        if (e.phase != TickEvent.Phase.END || e.getServer() == null
                || e.getServer().m_129921_() % 20 != 0) return;
        MinecraftServer server = e.getServer();
        LuckyServerData sd = LuckyServerData.get(server);

        if (sd.luckyHourTicks > 0) {
            // After a restart, saved ticks can remain while the static flag is false; this
            // restores the flag and resyncs players.
            if (!active) {
                active = true;
                for (ServerPlayer p : server.m_6846_().m_11314_()) CommonEvents.sync(p);
            }
            if (bar == null) ensureBar(server, sd);
            sd.luckyHourTicks -= 20;
            sd.m_77762_();
            // For example, 30 remaining ticks become 10 and the bar updates; on the next check
            // they become -10 and the event stops with an announcement.
            if (sd.luckyHourTicks <= 0) stop(server, true);
            else updateBar(sd);
            return;
        }
        active = false;

        // The index changes once per 24000 ticks, so only one roll happens per day.
        long day = server.m_129783_().m_46468_() / 24000L;
        if (sd.luckyHourRolledDay == day) return;
        if (server.m_6846_().m_11309_() == 0) return; // don't use up the daily roll while nobody is online
        // Long.MIN_VALUE marks "never rolled"; that first roll only records the day and never
        // starts an event.
        boolean firstEver = sd.luckyHourRolledDay == Long.MIN_VALUE;
        sd.luckyHourRolledDay = day;
        sd.m_77762_();
        if (!firstEver && server.m_129783_().f_46441_.m_188500_()
                < LuckyConfig.LUCKY_HOUR_CHANCE.get()) {
            start(server, LuckyConfig.LUCKY_HOUR_MINUTES.get() * 1200);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (bar != null && e.getEntity() instanceof ServerPlayer p) bar.m_6543_(p);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (bar != null && e.getEntity() instanceof ServerPlayer p) bar.m_6539_(p);
    }

    @SubscribeEvent
    public static void onStopped(ServerStoppedEvent e) {
        // Clears the static state so a later server in the same process starts fresh; the saved
        // ticks bring back activity on its first check.
        bar = null;
        active = false;
    }
}
