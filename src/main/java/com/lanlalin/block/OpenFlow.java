/*
 * Runs the server side of opening a lucky block. reveal plays sound and particles scaled by
 * rarity, sends a title and chat lines, and records history, streaks, quests and server stats. It
 * then either runs the single rolled outcome at once or parks a PendingChoice in CHOICES, keyed by
 * player UUID. handleChoice takes the client's pick or one reroll (index -1), and tick resolves
 * expired choices with their first option. Logout and server stop turn pending choices into owed
 * entries in LuckyServerData, and deliverOwed later pays these out on a staggered schedule.
 * Advancement and collection-milestone checks run after each open and after each resolved choice.
 */
package com.lanlalin.block;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.item.LuckPouchItem;
import com.lanlalin.network.LuckyNetwork;
import com.lanlalin.network.OpenChoicePacket;
import com.lanlalin.network.SyncLuckDataPacket;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeContext;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.outcome.OutcomeRegistry;
import com.lanlalin.progress.Quests;
import com.lanlalin.progress.Streaks;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs the reveal sequence of an opened lucky block: effects, titles, roll history, announcements
 * and pending choices between several outcomes.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class OpenFlow {
    /**
     * One open that is waiting for the player to pick. options, deadline and rerolled change on a
     * reroll. row is the history entry this open wrote, which resolve later finds with indexOf.
     * deadline is compared against level.m_46467_() of the same level.
     */
    private static final class PendingChoice {
        final ServerLevel level;
        final BlockPos pos;
        final UUID player;
        final LuckyTier tier;
        final Rarity rarity;
        final Category focus;
        List<LuckyOutcome> options;
        long deadline;
        boolean rerolled;
        PlayerLuckData.HistoryEntry row; // the history row this open recorded

        PendingChoice(ServerLevel level, BlockPos pos, UUID player, LuckyTier tier, Rarity rarity,
                      Category focus, List<LuckyOutcome> options) {
            this.level = level; this.pos = pos; this.player = player; this.tier = tier;
            this.rarity = rarity; this.focus = focus; this.options = options;
        }
    }

    /**
     * Holds at most one pending choice per player UUID. Entries leave through handleChoice, tick
     * expiry, logout or server stop, and reveal replaces an existing entry after resolving it.
     */
    private static final Map<UUID, PendingChoice> CHOICES = new HashMap<>();

    /**
     * res.options() must hold at least one outcome, because get(0) is called on every path. focus
     * is only stored for a later reroll, and player may be null for an open with no attributed
     * player.
     */
    public static void reveal(ServerLevel level, BlockPos pos, @Nullable ServerPlayer player,
                              LuckyTier tier, LuckyRoller.RollResult res, @Nullable Category focus) {
        Rarity rarity = res.rarity();
        Vec3 c = Vec3.m_82512_(pos);

        // Volume grows by 0.15 per rarity ordinal, so ordinal 3 gives 1.45. Pitch is 0.96 plus a
        // random float scaled by 0.08.
        level.m_5594_(null, pos, ModSounds.reveal(rarity), SoundSource.BLOCKS,
            1.0F + rarity.ordinal() * 0.15F,
            0.96F + level.f_46441_.m_188501_() * 0.08F);
        // The dust count grows with rarity: 30 + 25 * ordinal, so ordinal 2 spawns 80 particles.
        level.m_8767_(OutcomeHelpers.dust(rarity.color, 2.0F),
            c.f_82479_, c.f_82480_, c.f_82481_,
            30 + rarity.ordinal() * 25, 0.5, 0.5, 0.5, 0.0);
        level.m_8767_(ParticleTypes.f_123747_, c.f_82479_, c.f_82480_, c.f_82481_, 1, 0, 0, 0, 0);
        // EPIC and above switch to a different particle type. Count is 15 + 15 * ordinal and speed
        // is 0.25 + 0.08 * ordinal, so ordinal 4 gives 75 particles at speed 0.57.
        level.m_8767_(rarity.atLeast(Rarity.EPIC) ? ParticleTypes.f_123767_ : ParticleTypes.f_123810_,
            c.f_82479_, c.f_82480_, c.f_82481_,
            15 + rarity.ordinal() * 15, 0.3, 0.3, 0.3, 0.25 + rarity.ordinal() * 0.08);
        OutcomeHelpers.ring(level, c.m_82520_(0, -0.4, 0), OutcomeHelpers.dust(rarity.color, 1.3F), 1.2, 24);

        // Draws eight rays 45 degrees apart (PI/4 each). Step s is scheduled with delay s at
        // distance s * 0.45, so each ray grows outward to 2.7 blocks over six steps.
        if (rarity == Rarity.MYTHIC) {
            for (int ray = 0; ray < 8; ray++) {
                double a = ray * Math.PI / 4;
                for (int s = 1; s <= 6; s++) {
                    double dist = s * 0.45;
                    Scheduler.schedule(s, () -> level.m_8767_(OutcomeHelpers.dust(0xFFFFFF, 1.1F),
                        c.f_82479_ + Math.cos(a) * dist, c.f_82480_, c.f_82481_ + Math.sin(a) * dist,
                        2, 0.02, 0.02, 0.02, 0));
                }
            }
        }
        // LEGENDARY and MYTHIC launch a firework one block above the center. MYTHIC passes 3
        // instead of 1 as the last argument.
        if (rarity.atLeast(Rarity.LEGENDARY)) {
            OutcomeHelpers.firework(level, c.m_82520_(0, 1.0, 0), level.f_46441_,
                OutcomeHelpers.rarityColors(rarity), rarity == Rarity.MYTHIC ? 3 : 1);
        }

        if (player == null) {
            // No player: run the first option without UI or history.
            res.options().get(0).execute(new OutcomeContext(level, pos, null, tier, rarity, level.f_46441_));
            return;
        }

        PlayerLuckData data = PlayerLuckData.get(player);
        // A choice exists only when the roll produced more than one option. With exactly one
        // option the outcome runs immediately below.
        boolean choice = res.options().size() > 1;
        LuckyOutcome first = res.options().get(0);

        // A choice holds the title for 30 instead of 40; the first and last values stay 4 and 12.
        player.f_8906_.m_9829_(
            new ClientboundSetTitlesAnimationPacket(4, choice ? 30 : 40, 12));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(
            Component.m_237113_(rarity.stars + " ").m_130940_(rarity.format)
                .m_7220_(rarity.displayName().m_6881_().m_130944_(rarity.format, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_(" " + rarity.stars).m_130940_(rarity.format))));
        // With a choice the subtitle asks the player to choose among res.options().size()
        // outcomes. Otherwise it names the one outcome.
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
            choice
                ? Component.m_237110_("message.lanlalin.choose_subtitle", res.options().size()).m_130940_(ChatFormatting.WHITE)
                : first.name().m_6881_().m_130940_(ChatFormatting.WHITE)));

        // The outcome is passed only when there is no choice, because the pick is not known yet
        // and the line would otherwise name an option that may not be chosen.
        if (LuckyConfig.SHOW_ROLL_IN_CHAT.get()) {
            player.m_213846_(rollMessage(tier, res, choice ? null : first));
        }
        // Sent to every player on the server. Only players other than the opener also hear the
        // announce sound.
        if (rarity.atLeast(Rarity.LEGENDARY) && LuckyConfig.ANNOUNCE_LEGENDARY.get()) {
            Component msg = Component.m_237113_("✦ ").m_130940_(rarity.format).m_7220_(
                Component.m_237110_("message.lanlalin.announce",
                    player.m_5446_(), rarity.displayName().m_6881_().m_130940_(ChatFormatting.BOLD),
                    Component.m_237115_("block.lanlalin." + tier.id() + "_lucky_block").m_130940_(tier.format)
                ).m_130940_(ChatFormatting.YELLOW));
            for (ServerPlayer other : level.m_7654_().m_6846_().m_11314_()) {
                other.m_213846_(msg);
                if (other != player) other.m_6330_(ModSounds.ANNOUNCE.get(), SoundSource.MASTER, 0.6F, 1.0F);
            }
        }

        // The history row is written before any choice is made, with the first option as its
        // outcome. resolve later rewrites that row if a different option is picked.
        LuckyRoller.record(data, first, rarity, res.roll(), res.pity(), tier);
        // The streak is updated with the level's current time before the save, so the saved data
        // includes both the new history row and the streak change.
        Streaks.onOpen(player, data, level.m_46467_());
        data.save(player);
        Quests.progress(player, Quests.Type.OPEN, 1);
        // A RARE or better open also advances the RARE quest, on top of the OPEN quest advanced
        // for every open.
        if (rarity.atLeast(Rarity.RARE)) Quests.progress(player, Quests.Type.RARE, 1);
        LuckyServerData sd = LuckyServerData.get(level.m_7654_());
        // Stats are looked up by UUID together with the profile name. The opened and legendary
        // counters are incremented in place on the returned object.
        LuckyServerData.Stats st = sd.stats(player.m_20148_(), player.m_36316_().getName());
        st.opened++;
        if (rarity.atLeast(Rarity.LEGENDARY)) st.legendary++;

        // Players within the configured radius see what was revealed.
        int nr = LuckyConfig.NEARBY_REVEAL_RADIUS.get();
        // A radius of zero or less turns the nearby line off. With a choice the line names only
        // the rarity, since the outcome is not yet known.
        if (nr > 0) {
            Component line = Component.m_237113_(rarity.stars + " ").m_130940_(rarity.format).m_7220_(
                Component.m_237110_("message.lanlalin.nearby_open",
                    player.m_5446_(), (choice ? rarity.displayName() : first.name()).m_6881_().m_130940_(rarity.format)
                ).m_130940_(ChatFormatting.GRAY));
            // The search box is the block's box grown by nr in every direction. The filter
            // excludes the opener, who already got the title.
            for (ServerPlayer o : level.m_6443_(ServerPlayer.class,
                    new AABB(pos).m_82400_(nr), other -> other != player)) {
                o.m_5661_(line, true);
            }
        }

        // For a choice, serverFirst runs in resolve once the actual pick is known.
        if (!choice) serverFirst(level, player, first, rarity);
        progressMessage(player, data);
        awardFor(player, PlayerLuckData.get(player), rarity, res.pity(), tier);

        // The deadline is the current level time plus CHOICE_TIMEOUT_TICKS. Index 0 of history is
        // taken as the row just written by record, so resolve can rewrite it later.
        if (choice) {
            PendingChoice pc = new PendingChoice(level, pos, player.m_20148_(), tier, rarity,
                focus, res.options());
            pc.deadline = level.m_46467_() + LuckyConfig.CHOICE_TIMEOUT_TICKS.get();
            pc.row = data.history.get(0);
            // If the player opens another block before picking, the older choice is resolved with
            // its first option. The new choice is already in the map at that point, so nothing is
            // lost and resolve does not touch the map.
            PendingChoice old = CHOICES.put(player.m_20148_(), pc);
            if (old != null) resolve(old, 0); // never strand a previous roll
            sendChoice(player, pc);
        } else {
            first.execute(new OutcomeContext(level, pos, player, tier, rarity, level.f_46441_));
            // An outcome whose path is "double_luck" does not trigger consumeDoubleLuck. Any other
            // outcome consumes an active double luck flag right after it runs.
            if (!first.id.m_135815_().equals("double_luck")) consumeDoubleLuck(level, pos, player, tier, rarity);
        }
        // Synced last so the client sees history, streak and milestone changes made above.
        LuckyNetwork.sendTo(player, SyncLuckDataPacket.of(player, PlayerLuckData.get(player)));
    }

    /**
     * Sends the remaining time clamped at zero. For example, a 1200-tick timeout checked 200 ticks
     * later sends 1000. The reroll cost is sent as -1 once the reroll has been used.
     */
    private static void sendChoice(ServerPlayer player, PendingChoice pc) {
        java.util.List<ResourceLocation> ids = new java.util.ArrayList<>();
        for (LuckyOutcome o : pc.options) ids.add(o.id);
        int ticks = (int) Math.max(0, pc.deadline - pc.level.m_46467_());
        com.lanlalin.network.LuckyNetwork.sendTo(player, new OpenChoicePacket(pc.rarity.ordinal(),
            pc.tier.ordinal(), ids, ticks, pc.rerolled ? -1 : LuckyConfig.REROLL_COST.get()));
    }

    /**
     * index -1 requests a reroll, which is allowed once per choice. Any other index picks an
     * option and ends the choice.
     */
    public static void handleChoice(ServerPlayer player, int index) {
        PendingChoice pc = CHOICES.get(player.m_20148_());
        if (pc == null) return;
        if (index == -1) {
            if (pc.rerolled) return;
            int cost = LuckyConfig.REROLL_COST.get();
            // A cost of zero or less makes the reroll free. The shard check is also skipped when
            // the player's ability flag tested here is set.
            if (cost > 0 && !player.m_150110_().f_35937_) {
                int have = LuckPouchItem.countShards(player);
                if (have < cost) {
                    player.m_5661_(Component.m_237110_("message.lanlalin.reroll_no_shards", cost)
                        .m_130940_(ChatFormatting.RED), true);
                    // Re-sending keeps the choice open and unchanged, with no reroll consumed.
                    sendChoice(player, pc); // refresh the button state
                    return;
                }
                LuckPouchItem.takeShards(player, cost);
            }
            pc.rerolled = true;
            PlayerLuckData d = PlayerLuckData.get(player);
            // The new options keep the same count, rarity and focus. The deadline is reset, so a
            // reroll gives the full timeout again.
            pc.options = LuckyRoller.pickOptions(pc.level, pc.rarity, pc.options.size(), d, pc.focus, pc.level.f_46441_);
            pc.deadline = pc.level.m_46467_() + LuckyConfig.CHOICE_TIMEOUT_TICKS.get();
            player.m_6330_(ModSounds.CODEX_PAGE.get(), SoundSource.MASTER, 1.0F, 0.8F);
            sendChoice(player, pc);
            return;
        }
        // Removed before resolve so tick cannot resolve it a second time. An out-of-range index is
        // clamped in resolve.
        CHOICES.remove(player.m_20148_());
        resolve(pc, index);
    }

    /**
     * An empty options list ends with nothing run. The player is looked up by UUID and may be
     * offline, in which case the history rewrite and messages are skipped and the outcome runs
     * with no player.
     */
    private static void resolve(PendingChoice pc, int index) {
        if (pc.options.isEmpty()) return;
        // The index is clamped to the list. With 3 options, index 7 picks option 2 and index -5
        // picks option 0.
        LuckyOutcome chosen = pc.options.get(Math.max(0, Math.min(index, pc.options.size() - 1)));
        ServerPlayer player = pc.level.m_7654_().m_6846_().m_11259_(pc.player);
        if (player != null) {
            PlayerLuckData d = PlayerLuckData.get(player);
            // The choice's history row holds the first option; replace its outcome id with the
            // chosen one, keeping the rest of the roll. Later opens may have pushed it down.
            int row = d.history.indexOf(pc.row);
            // A row that already holds the chosen id is left as is. Otherwise the rebuilt row
            // keeps rarity, roll, pity and tier, and the anti-repeat list swaps the first option's
            // id for the chosen one, capped at ANTI_REPEAT_MEMORY.
            if (row >= 0 && !d.history.get(row).outcome().equals(chosen.id.toString())) {
                PlayerLuckData.HistoryEntry h = d.history.get(row);
                d.history.set(row, new PlayerLuckData.HistoryEntry(
                    chosen.id.toString(), h.rarity(), h.roll(), h.pity(), h.tier()));
                d.recent.remove(h.outcome());
                d.pushRecent(chosen.id.toString(), LuckyConfig.ANTI_REPEAT_MEMORY.get());
            }
            // Added even when the row was not rewritten, so a first-option pick is also recorded
            // as discovered before the milestone check.
            d.discovered.add(chosen.id.toString());
            d.save(player);
            checkMilestones(player, d);
            player.m_6330_(ModSounds.CHOICE_PICK.get(), SoundSource.MASTER, 1.0F, 1.0F);
            player.m_5661_(Component.m_237110_("message.lanlalin.picked",
                chosen.name().m_6881_().m_130940_(pc.rarity.format)), true);
            // Sync the updated discoveries to the client.
            LuckyNetwork.sendTo(player, com.lanlalin.network.SyncLuckDataPacket.of(player, d));
            Advancements.award(player, "choice");
            // A player in another dimension or more than 64 blocks away is not attributed.
            if (player.m_9236_() != pc.level || player.m_20238_(Vec3.m_82512_(pc.pos)) > 64 * 64) player = null;
        }
        // serverFirst and double luck need an attributed player. With none, the outcome still runs
        // at the block with a null player.
        if (player != null) serverFirst(pc.level, player, chosen, pc.rarity);
        chosen.execute(new OutcomeContext(pc.level, pc.pos, player, pc.tier, pc.rarity, pc.level.f_46441_));
        if (player != null && !chosen.id.m_135815_().equals("double_luck")) {
            consumeDoubleLuck(pc.level, pc.pos, player, pc.tier, pc.rarity);
        }
    }

    /** Double Luck: if active, an extra outcome of the same rarity follows shortly after. */
    private static void consumeDoubleLuck(ServerLevel level, BlockPos pos, ServerPlayer player,
                                          LuckyTier tier, Rarity rarity) {
        PlayerLuckData d = PlayerLuckData.get(player);
        if (!d.doubleLuck) return;
        d.doubleLuck = false;
        java.util.List<LuckyOutcome> extra = LuckyRoller.pickOptions(
            level, rarity, 1, d, null, level.f_46441_, true);
        d.save(player);
        if (extra.isEmpty()) return;
        // The extra outcome runs 30 ticks later at the same block. It plays the reveal sound at
        // pitch 1.2 and sends a chat message naming the extra outcome.
        Scheduler.schedule(30, () -> {
            extra.get(0).execute(new OutcomeContext(level, pos, player, tier, rarity, level.f_46441_));
            player.m_5661_(Component.m_237110_("message.lanlalin.double_luck_used",
                extra.get(0).name()).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
            level.m_5594_(null, pos, ModSounds.reveal(rarity), SoundSource.BLOCKS, 1.0F, 1.2F);
        });
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        // Runs only in the END phase and returns early when nothing is pending.
        if (e.phase != TickEvent.Phase.END || CHOICES.isEmpty()) return;
        List<PendingChoice> expired = new ArrayList<>();
        // Expired entries are first collected and removed. They are resolved only after removeIf
        // finishes, so executing outcomes never happens during iteration over the map's values.
        CHOICES.values().removeIf(pc -> {
            if (pc.level.m_46467_() >= pc.deadline) { expired.add(pc); return true; }
            return false;
        });
        for (PendingChoice pc : expired) resolve(pc, 0);
    }

    /** A pending choice left behind at logout is stored as owed to the player. */
    @SubscribeEvent
    public static void onLogout(net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent e) {
        // Removing the entry first means tick will not resolve it as well.
        PendingChoice pc = CHOICES.remove(e.getEntity().m_20148_());
        if (pc != null) owe(pc);
    }

    @SubscribeEvent
    public static void onStop(ServerStoppingEvent e) {
        // Every remaining choice is stored as owed before the map is cleared.
        for (PendingChoice pc : CHOICES.values()) owe(pc);
        CHOICES.clear();
    }

    /**
     * Only the current first option is stored, so after a reroll it is the rerolled first option.
     * Rarity and tier are kept as ordinals, and an empty options list stores nothing.
     */
    private static void owe(PendingChoice pc) {
        if (pc.options.isEmpty()) return;
        LuckyServerData.get(pc.level.m_7654_()).owe(pc.player,
            new LuckyServerData.Owed(pc.options.get(0).id.toString(), pc.rarity.ordinal(), pc.tier.ordinal()));
    }

    /**
     * Pays out everything a player is owed: stored essence, and owed reveals one after another.
     */
    public static void deliverOwed(ServerPlayer p) {
        // Owed essence is removed from the map before it is given, so a second call pays nothing
        // twice. A stack that does not fit in the inventory is dropped at the player instead.
        LuckyServerData sd = LuckyServerData.get(p.f_8924_);
        Integer ess = sd.owedEssence.remove(p.m_20148_());
        if (ess != null && ess > 0) {
            ItemStack s = new ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), ess);
            if (!p.m_150109_().m_36054_(s)) p.m_36176_(s, false);
            p.m_213846_(Component.m_237110_("message.lanlalin.owed_essence", ess)
                .m_130940_(ChatFormatting.GREEN));
            sd.m_77762_();
        }

        // Each owed reveal is scheduled 40 + 30 * i ticks ahead, so three entries fire at 40, 70
        // and 100 ticks.
        java.util.List<LuckyServerData.Owed> list = sd.owedRewards.remove(p.m_20148_());
        if (list == null || list.isEmpty()) return;
        sd.m_77762_();
        int i = 0;
        for (LuckyServerData.Owed o : list) {
            LuckyOutcome out = OutcomeRegistry.get(new ResourceLocation(o.outcome()));
            Rarity r = Rarity.byOrdinal(o.rarity());
            Scheduler.schedule(40 + i++ * 30, () -> {
                if (p.m_9232_()) return;
                // Only a REWARD outcome runs as stored. It runs at the player's position and level
                // at delivery time, not at the original block.
                if (out != null && out.kind == LuckyOutcome.Kind.REWARD) {
                    out.execute(new OutcomeContext(p.m_284548_(), p.m_20183_(), p,
                        LuckyTier.VALUES[o.tier()], r, p.m_217043_()));
                    p.m_213846_(Component.m_237110_("message.lanlalin.owed_reward",
                        out.name().m_6881_().m_130940_(r.format)).m_130940_(ChatFormatting.GREEN));
                } else {
                    // Missing or non-reward outcome: roll a replacement of the same rarity.
                    List<LuckyOutcome> alt = LuckyRoller.pickOptions(p.m_284548_(), r, 1,
                        PlayerLuckData.get(p), null, p.m_217043_(), true);
                    // With no replacement available this entry is skipped entirely, including its
                    // message and sound.
                    if (alt.isEmpty()) return;
                    alt.get(0).execute(new OutcomeContext(p.m_284548_(), p.m_20183_(), p,
                        LuckyTier.VALUES[o.tier()], r, p.m_217043_()));
                    p.m_213846_(Component.m_237110_("message.lanlalin.owed_reward",
                        alt.get(0).name().m_6881_().m_130940_(r.format)).m_130940_(ChatFormatting.GREEN));
                }
                p.m_6330_(ModSounds.reveal(r), SoundSource.MASTER, 0.8F, 1.0F);
            });
        }
    }

    /**
     * Checks only the in-memory map, so an owed reveal held in server data does not count as
     * pending.
     */
    public static boolean hasPendingChoice(java.util.UUID player) {
        return CHOICES.containsKey(player);
    }

    /**
     * Chat line with the rolled value and rarity, whether pity upgraded it, and the outcome if
     * known. Hovering shows each rarity's band; clicking suggests the tier's odds command.
     */
    public static net.minecraft.network.chat.MutableComponent rollMessage(LuckyTier tier, LuckyRoller.RollResult res,
            @Nullable LuckyOutcome outcome) {
        Rarity r = res.rarity();
        // thresholds[i] is the lower bound of Rarity.VALUES[i], and the upper bound is the next
        // entry or 1 for the last. Bands 1e-9 wide or narrower are left out. For example {0.0,
        // 0.6, 0.9, 0.9, 0.99} skips rarity 2 and lists rarity 4 as 0.9900 - 1.0000 (1.00%).
        double[] th = res.thresholds();
        MutableComponent hover = Component.m_237115_("message.lanlalin.roll_hover_title")
            .m_130940_(ChatFormatting.GOLD);
        for (int i = 0; i < th.length; i++) {
            double hi = i + 1 < th.length ? th[i + 1] : 1;
            if (hi - th[i] <= 1e-9) continue;
            hover.m_7220_(Component.m_237113_("\n")).m_7220_(Rarity.VALUES[i].displayName())
                .m_7220_(Component.m_237113_(String.format(java.util.Locale.ROOT,
                    "  %.4f - %.4f  (%.2f%%)", th[i], hi, (hi - th[i]) * 100)).m_130940_(ChatFormatting.GRAY));
        }
        hover.m_7220_(Component.m_237113_("\n\n"))
            .m_7220_(Component.m_237115_("message.lanlalin.roll_hover_footer")
            .m_130940_(ChatFormatting.DARK_GRAY));

        // Shows the raw roll to four decimals, using the root locale for the decimal point. It
        // names rolledRarity, the rarity before any pity upgrade.
        MutableComponent m = Component.m_237113_("☘ ").m_130940_(ChatFormatting.GREEN)
            .m_7220_(Component.m_237110_("message.lanlalin.roll",
                Component.m_237113_(String.format(java.util.Locale.ROOT, "%.4f", res.roll()))
                    .m_130944_(ChatFormatting.WHITE, ChatFormatting.UNDERLINE),
                res.rolledRarity().displayName()).m_130940_(ChatFormatting.GRAY));
        // When pity raised the result, an arrow to the final rarity follows the rolled one.
        if (res.pity()) {
            m.m_7220_(Component.m_237113_(" → ").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(Component.m_237110_("message.lanlalin.pity_upgrade",
                    r.displayName()).m_130940_(ChatFormatting.LIGHT_PURPLE));
        }
        if (outcome != null) {
            m.m_7220_(Component.m_237113_("  [").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(outcome.name().m_6881_().m_130940_(r.format))
                .m_7220_(Component.m_237113_("]").m_130940_(ChatFormatting.DARK_GRAY));
        }
        // The hover text and the suggested "/lucky odds <tier>" command apply to the whole
        // message.
        m.m_130938_(s -> s
            .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, hover))
            .m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lucky odds " + tier.id())));
        return m;
    }

    /**
     * One open left until epic pity shows the ready line and plays a sound. Integer.MAX_VALUE from
     * opensUntilEpic means no count applies, and no line is shown then.
     */
    private static void progressMessage(ServerPlayer player, PlayerLuckData d) {
        int toEpic = LuckyRoller.opensUntilEpic(d);
        if (toEpic == 1) {
            player.m_5661_(Component.m_237115_("message.lanlalin.pity_ready")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), true);
            player.m_6330_(ModSounds.PITY_READY.get(), SoundSource.MASTER, 0.8F, 1);
        } else if (toEpic != Integer.MAX_VALUE && d.pityEpic >= LuckyConfig.SOFT_PITY_START.get() - 1) {
            player.m_5661_(Component.m_237110_("message.lanlalin.pity_progress",
                toEpic, String.format(java.util.Locale.ROOT, "%.0f", LuckyRoller.softPityChance(d.pityEpic) * 100)
            ).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }
    }

    /**
     * Applies only to LEGENDARY or better REWARD outcomes. markFirst runs before the config and
     * player-count checks, so a first is recorded even when no announcement is sent.
     */
    private static void serverFirst(ServerLevel level, ServerPlayer player, LuckyOutcome o, Rarity r) {
        if (!r.atLeast(Rarity.LEGENDARY) || o.kind != LuckyOutcome.Kind.REWARD) return;
        if (!LuckyServerData.get(level.m_7654_()).markFirst(o.id.toString())) return;
        // No announcement is sent when the count taken from the player list is below 2.
        if (!LuckyConfig.ANNOUNCE_SERVER_FIRSTS.get() || level.m_7654_().m_6846_().m_11309_() < 2) return;
        Component msg = Component.m_237113_("★ ").m_130940_(r.format).m_7220_(Component.m_237110_(
            "message.lanlalin.server_first", player.m_5446_(),
            o.name().m_6881_().m_130944_(r.format, ChatFormatting.BOLD)
        ).m_130940_(ChatFormatting.YELLOW));
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) p.m_213846_(msg);
    }

    /**
     * Grants a one-time reward when the player has discovered 25, 50, 75 and 100 percent of the
     * built-in outcomes.
     */
    public static void checkMilestones(ServerPlayer p, PlayerLuckData d) {
        // Only ids in the lanlalin namespace are counted, and no milestone is possible when none
        // are registered.
        if (!LuckyConfig.COLLECTION_MILESTONES.get()) return;
        long builtin = OutcomeRegistry.all().stream()
            .filter(o -> o.id.m_135827_().equals("lanlalin")).count();
        if (builtin == 0) return;
        // Only ids in the lanlalin namespace count on either side of the ratio.
        long found = d.discovered.stream().filter(s -> s.startsWith("lanlalin:")).count();
        int[] pct = {25, 50, 75, 100};
        boolean changed = false;
        // Bits 0 to 3 of d.milestones mark milestones already granted, and several can be granted
        // in one call. The comparison uses integers: with 40 built-in outcomes and 10 found, 1000
        // >= 1000 passes 25%, while 50% needs 2000.
        for (int i = 0; i < 4; i++) {
            int bit = 1 << i;
            if ((d.milestones & bit) != 0 || found * 100 < builtin * pct[i]) continue;
            d.milestones |= bit;
            changed = true;
            List<ItemStack> gift = milestoneReward(i);
            for (ItemStack g : gift) {
                // The copy is inserted so the original gift stack stays intact for the name shown
                // in the chat line below.
                ItemStack c = g.m_41777_();
                if (!p.m_150109_().m_36054_(c)) p.m_36176_(c, false);
            }
            p.m_213846_(Component.m_237110_("message.lanlalin.milestone", pct[i],
                gift.get(0).m_41786_()).m_130940_(ChatFormatting.GOLD));
            p.m_6330_(ModSounds.MILESTONE.get(), SoundSource.MASTER, 1.0F, 1.0F + i * 0.06F);
            // The last milestone (100%) also awards the chronicler advancement.
            if (i == 3) Advancements.award(p, "chronicler");
        }
        // Saves only when at least one new milestone was granted.
        if (changed) d.save(p);
    }

    /**
     * New stacks are built on every call. Index 0 to 2 pick the first three reward sets, and any
     * other index, negative ones included, gives the last set.
     */
    public static List<ItemStack> milestoneReward(int i) {
        return switch (i) {
            case 0 -> List.of(new ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 3));
            case 1 -> List.of(new ItemStack(com.lanlalin.registry.ModItems.luckyBlock(LuckyTier.GOLDEN)),
                new ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 2));
            case 2 -> List.of(new ItemStack(com.lanlalin.registry.ModItems.luckyBlock(LuckyTier.RADIANT)),
                new ItemStack(com.lanlalin.registry.ModItems.LUCKY_LENS.get()));
            default -> List.of(new ItemStack(com.lanlalin.registry.ModItems.luckyBlock(LuckyTier.MYTHIC)),
                new ItemStack(com.lanlalin.registry.ModItems.FORTUNE_TOTEM.get()));
        };
    }

    /**
     * Called on each attributed open, and awards every advancement the open qualifies for.
     * collector needs half the built-in outcomes discovered: with 40 built-in, 20 found passes
     * because 20 * 2 >= 40.
     */
    private static void awardFor(ServerPlayer p, PlayerLuckData d, Rarity r, boolean pity, LuckyTier tier) {
        Advancements.award(p, "first_open");
        if (r.atLeast(Rarity.EPIC)) Advancements.award(p, "epic");
        if (r.atLeast(Rarity.LEGENDARY)) Advancements.award(p, "legendary");
        if (r == Rarity.MYTHIC) Advancements.award(p, "mythic");
        if (pity) Advancements.award(p, "pity");
        if (tier == LuckyTier.MYTHIC) Advancements.award(p, "mythic_block");
        if (d.totalOpened >= 100) Advancements.award(p, "centurion");
        long builtin = OutcomeRegistry.all().stream().filter(o -> o.id.m_135827_().equals("lanlalin")).count();
        long found = d.discovered.stream().filter(s -> s.startsWith("lanlalin:")).count();
        if (builtin > 0 && found * 2 >= builtin) Advancements.award(p, "collector");
        // Milestones are checked here after each open, in addition to the check in resolve.
        checkMilestones(p, d);
    }

    private OpenFlow() {}
}
