/*
 * Connects server lifecycle events to the mod's luck systems. Command and reload events register
 * LuckyCommand and DatapackOutcomes. Login, respawn, dimension change, datapack sync and a
 * periodic luck check all end in sync, which sends a SyncLuckDataPacket built from PlayerLuckData.
 * A server tick handler refreshes OutcomeRegistry.peaceful and announces the daily category once
 * per world day. The drops handler may add a luck shard to hostile mob loot, scaled by looting,
 * weapon and killer luck.
 */
package com.lanlalin.event;

import com.lanlalin.block.OpenFlow;
import com.lanlalin.command.LuckyCommand;
import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.SyncLuckDataPacket;
import com.lanlalin.outcome.DatapackOutcomes;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server-side lifecycle: reload, login, sync, daily announcement, command registration, mob shard drops. */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class CommonEvents {
    private CommonEvents() {}

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent e) {
        LuckyCommand.register(e.getDispatcher());
    }

    @SubscribeEvent
    public static void onReload(AddReloadListenerEvent e) {
        e.addListener(new DatapackOutcomes());
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent e) {
        // A non-null player means only that player is synced; a null player means every player in
        // the list is synced.
        if (e.getPlayer() != null) sync(e.getPlayer());
        else e.getPlayerList().m_11314_().forEach(CommonEvents::sync);
    }

    /**
     * The packet is built from PlayerLuckData as it stands when the call is made, so callers
     * should sync after changing the data.
     */
    public static void sync(ServerPlayer p) {
        LuckyNetwork.sendTo(p, SyncLuckDataPacket.of(p, PlayerLuckData.get(p)));
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        PlayerLuckData d = PlayerLuckData.get(p);
        // The flag is set and saved before the codex is given, so later logins skip this block;
        // while the config is off the flag stays false, so turning it on later still gives the
        // codex on the next login.
        if (!d.receivedCodex && LuckyConfig.GIVE_CODEX_ON_FIRST_JOIN.get()) {
            d.receivedCodex = true;
            d.save(p);
            ItemStack codex = new ItemStack(ModItems.LUCK_CODEX.get());
            // If m_36054_ returns false, the stack is passed to m_36176_ instead, so a failed add
            // still hands the codex on.
            if (!p.m_150109_().m_36054_(codex)) p.m_36176_(codex, false);
            p.m_213846_(Component.m_237115_("message.lanlalin.welcome").m_130940_(ChatFormatting.GOLD)
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(Component.m_237115_("message.lanlalin.welcome2").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(Component.m_237115_("message.lanlalin.welcome_lore")
                    .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(Component.m_237113_("[/lucky help]").m_130938_(s -> s.m_131140_(ChatFormatting.AQUA)
                    .m_131162_(true).m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lucky help")))));
        }
        // milestones and pending deliveries
        OpenFlow.checkMilestones(p, PlayerLuckData.get(p));
        OpenFlow.deliverOwed(p);
        LuckyServerData.get(p.f_8924_).stats(p.m_20148_(), p.m_36316_().getName());
        // Sync runs last so the packet includes changes made by milestones, deliveries and the
        // stats call.
        sync(p);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.getServer() == null) return;
        // The check passes only when m_129921_() is a multiple of 100, so a new day can be noticed
        // up to 99 counts late.
        if (e.getServer().m_129921_() % 100 != 0) return;
        ServerLevel ow = e.getServer().m_129783_();
        OutcomeRegistry.peaceful = ow.m_46791_() == Difficulty.PEACEFUL;
        // Integer division by 24000 gives whole days; for example 50000 becomes day 2.
        long day = ow.m_46468_() / 24000L;
        LuckyServerData sd = LuckyServerData.get(e.getServer());
        if (sd.lastAnnouncedDay == day) return;
        // Long.MIN_VALUE is treated as never announced; the first check then only records the day,
        // so that first pass sends no message.
        boolean first = sd.lastAnnouncedDay == Long.MIN_VALUE;
        sd.lastAnnouncedDay = day;
        sd.m_77762_();
        // ANNOUNCE_DAILY gates only the message; the day is recorded either way, so turning it on
        // later does not replay missed days.
        if (!first && LuckyConfig.ANNOUNCE_DAILY.get()) {
            Category cat = LuckyRoller.dailyCategory(ow);
            Component msg = Component.m_237113_("☘ ").m_130940_(ChatFormatting.GREEN)
                .m_7220_(Component.m_237110_("message.lanlalin.daily_new",
                    cat.displayName().m_6881_().m_130938_(s -> s.m_178520_(cat.color).m_131136_(true)),
                    String.format(Locale.ROOT, "x%.0f", LuckyConfig.DAILY_BOOST_MULTIPLIER.get()))
                    .m_130940_(ChatFormatting.GRAY))
                .m_130938_(s -> s.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lucky daily")));
            // Only players returned by ow.m_6907_() get the message, sound and a sync.
            for (ServerPlayer p : ow.m_6907_()) {
                p.m_213846_(msg);
                p.m_6330_(ModSounds.DAILY.get(), SoundSource.MASTER, 0.6f, 1f);
                sync(p);
            }
        }
    }

    /** Re-sync derived luck after death/dimension change. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) sync(p);
    }

    @SubscribeEvent
    public static void onDim(PlayerEvent.PlayerChangedDimensionEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) sync(p);
    }

    /** Live-sync when derived luck changes. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // A sync is sent only when LuckyRoller.luckOf differs from the last stored value by more
        // than 1e-6, so unchanged luck sends no packet; the stored value is updated first so the
        // next check compares against it.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || p.f_19797_ % 40 != 0) return;
        double luck = LuckyRoller.luckOf(p);
        double last = p.getPersistentData().m_128459_("lanlalin_lastLuck");
        if (Math.abs(luck - last) > 1e-6) {
            p.getPersistentData().m_128347_("lanlalin_lastLuck", luck);
            sync(p);
        }
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof Mob mob)
            || !(mob instanceof Enemy)) return;
        if (mob.getPersistentData().m_128403_("lanlalin_trial")) return; // trial-mob exclusion
        // Only deaths whose m_7639_() is a Player can give a shard.
        if (!(e.getSource().m_7639_() instanceof Player killer)) return;
        // Worked example: MOB_SHARD_CHANCE 0.02 with looting 2 gives 0.02 × 2 = 0.04;
        // FORTUNES_EDGE in the main hand doubles it to 0.08, and killer luck 3 multiplies it by
        // 1.3 to 0.104, while negative luck is clamped to add nothing.
        double chance = LuckyConfig.MOB_SHARD_CHANCE.get() * (1 + e.getLootingLevel() * 0.5);
        if (killer.m_21205_().m_150930_(ModItems.FORTUNES_EDGE.get())) chance *= 2;
        // +10% per point of the killer's luck
        chance *= 1.0 + Math.max(0.0f, killer.m_36336_()) * 0.1;
        // At most one shard is added per kill, however large chance grows.
        if (mob.m_217043_().m_188500_() < chance)
            e.getDrops().add(new ItemEntity(mob.m_9236_(), mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                new ItemStack(ModItems.LUCK_SHARD.get())));
    }
}
