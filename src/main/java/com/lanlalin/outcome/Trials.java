/*
 * Runs timed combat trials: start or startMimic spawns a tagged mob cast around a roll position,
 * records it as an Active entry in the static ACTIVE map, and shows a boss bar to the owner and
 * players within 24 blocks. The server tick handler checks each entry every 10 ticks. It drops
 * mobs that onDeath or onLeave reported, updates the bar, and ends the trial through win when no
 * counted mobs remain. It ends it through fail on timeout, peaceful difficulty, or when the owner
 * is gone, no longer alive, in another level or beyond 96 blocks. Other handlers keep the cast on
 * its owner, cancel drops and XP, guard the mimic's disguise chest, and cancel orphaned trial mobs
 * on load, while onStop clears all static state.
 */
package com.lanlalin.outcome;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.event.Advancements;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Trials: a trial spawns at a position with a mob cast, engages the rolling player, has a boss bar,
 * a timer, and a reward on victory. Failing a trial is announced to the owner.
 */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class Trials {
    /**
     * Persistent-data key holding the trial's UUID on every spawned mob; TAG + "_owner" holds the
     * owner's UUID, and the event handlers read these to recognise cast members.
     */
    public static final String TAG = "lanlalin_trial";

    /**
     * Each kind pairs a rarity with a time limit in seconds; the reward is one rarity above,
     * capped at MYTHIC, so CHAMPION (RARE) pays EPIC.
     */
    public enum Kind {
        ZOMBIE_HORDE(Rarity.COMMON, 90),
        SKELETON_SQUAD(Rarity.UNCOMMON, 100),
        CHAMPION(Rarity.RARE, 120),
        MIMIC(Rarity.RARE, 110),
        ILLAGER_PATROL(Rarity.EPIC, 140),
        FORTUNE_GUARDIAN(Rarity.LEGENDARY, 160),
        LUCKY_TITAN(Rarity.MYTHIC, 200);

        public final Rarity rarity;
        public final int seconds;

        Kind(Rarity rarity, int seconds) {
            this.rarity = rarity;
            this.seconds = seconds;
        }

        /**
         * Used to build translation keys, e.g. ZOMBIE_HORDE gives "trial.lanlalin.zombie_horde".
         */
        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    /**
     * One running trial: mobs holds the UUIDs still counted as alive, and total, set once after
     * spawning, is the denominator for bar progress and the "n/total" label.
     */
    private static final class Active {
        final UUID id = UUID.randomUUID();
        final ServerLevel level;
        final UUID owner;
        final Kind kind;
        final BlockPos pos;
        final Set<UUID> mobs = new HashSet<>();
        final Set<UUID> dead = new HashSet<>(); // UUIDs of mobs reported dead or removed for good
        final ServerBossEvent bar;
        /**
         * Absolute game tick at which the trial fails if its cast is not yet cleared.
         */
        final long deadline;
        int total;
        long startTick;

        Active(ServerLevel level, UUID owner, Kind kind, BlockPos pos) {
            this.level = level;
            this.owner = owner;
            this.kind = kind;
            this.pos = pos;
            this.startTick = level.m_46467_();
            // Seconds become ticks at 20 per second, e.g. ZOMBIE_HORDE's 90 seconds puts the
            // deadline 1800 ticks after start; the L suffix keeps the product a long.
            this.deadline = startTick + kind.seconds * 20L;
            this.bar = new ServerBossEvent(
                    Component.m_237115_("trial.lanlalin." + kind.id()).m_130940_(kind.rarity.format),
                    BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        }
    }

    /**
     * Keyed by Active.id, the same UUID written under TAG on each mob, so handlers can find a
     * mob's trial from its persistent data.
     */
    private static final Map<UUID, Active> ACTIVE = new HashMap<>();

    // ------------------------------------------------------------------ start

    public static void start(OutcomeContext ctx, Kind kind) {
        // Without a player there is no owner to fight, so a burst of 2 shards is given instead of
        // a trial.
        ServerPlayer p = ctx.player();
        ServerLevel level = ctx.level();
        if (p == null) {
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2));
            return;
        }
        Active a = new Active(level, p.m_20148_(), kind, ctx.pos());
        // Counts living players in a box grown by 24 around the owner, floored at 1 so the scale
        // below never drops under 1.0.
        int nearby = Math.max(1, level.m_6443_(Player.class,
                p.m_20191_().m_82400_(24), LivingEntity::m_6084_).size());
        // E.g. a config value of 0.5 with 3 players nearby gives 1 + 0.5 * 2 = 2.0, so the
        // champion gets 80 health. Only the named leader gets health * scale; minions pass 1.0,
        // which spawn treats as leaving default health.
        double scale = 1.0 + LuckyConfig.BOSS_HEALTH_PER_PLAYER.get() * (nearby - 1);
        Vec3 c = ctx.center();

        switch (kind) {
            case ZOMBIE_HORDE -> {
                // The loop index is passed as idx so spawn places each mob at a different angle
                // around c.
                for (int i = 0; i < 4; i++) spawn(a, EntityType.f_20501_, c, i, 4.0, null, 1.0, Items.f_42407_);
            }
            case SKELETON_SQUAD -> {
                for (int i = 0; i < 3; i++) spawn(a, EntityType.f_20524_, c, i, 4.0, null, 1.0, Items.f_42464_);
                spawn(a, EntityType.f_20481_, c, 3, 4.0, null, 1.0, Items.f_42464_);
            }
            case CHAMPION -> {
                spawn(a, EntityType.f_20493_, c, 0, 5.0, "trial.lanlalin.name.champion", 40.0 * scale, Items.f_42468_);
                for (int i = 1; i < 3; i++) spawn(a, EntityType.f_20501_, c, i, 5.0, null, 1.0, Items.f_42468_);
            }
            case ILLAGER_PATROL -> {
                for (int i = 0; i < 3; i++) spawn(a, EntityType.f_20513_, c, i, 5.0, null, 1.0, null);
                spawn(a, EntityType.f_20493_, c, 3, 5.0, "trial.lanlalin.name.captain", 36.0 * scale, null);
            }
            case FORTUNE_GUARDIAN -> {
                spawn(a, EntityType.f_20497_, c, 0, 5.0, "trial.lanlalin.name.guardian", 80.0 * scale, Items.f_42476_);
                for (int i = 1; i < 3; i++) spawn(a, EntityType.f_20524_, c, i, 5.0, null, 1.0, Items.f_42476_);
            }
            case LUCKY_TITAN -> {
                spawn(a, EntityType.f_20512_, c, 0, 6.0, "trial.lanlalin.name.titan", 150.0 * scale, Items.f_42476_);
                for (int i = 1; i < 4; i++) spawn(a, EntityType.f_20493_, c, i, 6.0, null, 1.0, Items.f_42476_);
            }
            default -> {
            }
        }
        // Fixed here from what spawn actually added; a type that failed to create is not counted.
        a.total = a.mobs.size();
        // Players in range at the start are enrolled on the boss bar.
        a.bar.m_6543_(p);
        // The owner was added just above, so the loop skips them to avoid enrolling them twice.
        for (Player other : level.m_45976_(Player.class, p.m_20191_().m_82400_(24))) {
            if (other instanceof ServerPlayer sp && other != p) a.bar.m_6543_(sp);
        }
        // From here the tick handler picks the trial up on its 10-tick cadence.
        ACTIVE.put(a.id, a);
        level.m_5594_(null, ctx.pos(), ModSounds.TRIAL_START.get(), SoundSource.HOSTILE, 1.2f, 1.0f);
        // Music plays only for RARE and above, decided by enum ordinal, so the declaration order
        // of Rarity matters here.
        if (kind.rarity.ordinal() >= Rarity.RARE.ordinal()) level.m_5594_(null, ctx.pos(), ModSounds.MUSIC_TRIAL.get(), SoundSource.RECORDS, 2.5f, 1.0f);
        OutcomeHelpers.ring(level, c, ParticleTypes.f_123745_, 3.5, 48);
        // Announces the time limit and the reward rarity, computed the same way as in win.
        p.m_5661_(Component.m_237110_("trial.lanlalin.start", kind.seconds,
                Rarity.byOrdinal(Math.min(Rarity.MYTHIC.ordinal(), kind.rarity.ordinal() + 1)).displayName())
                .m_130940_(ChatFormatting.GOLD), false);
    }

    /**
     * The mimic: place a disguise chest at the roll position, rattle it for a couple of seconds,
     * then remove it and spawn the mimic and its minions with a shared boss bar.
     * Defeating them all grants the reward.
     */
    public static void startMimic(OutcomeContext ctx) {
        // Without a player nothing is placed and 2 shards are burst instead, matching start.
        ServerPlayer p = ctx.player();
        ServerLevel level = ctx.level();
        if (p == null) { OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(2)); return; }
        BlockPos chestPos = ctx.pos();
        // Only replace passable/air blocks so we never destroy terrain.
        boolean placed = level.m_8055_(chestPos).m_60795_()
                || level.m_8055_(chestPos).m_247087_();
        // The chest is placed only over air or a replaceable block, and its facing is derived from
        // the player's direction.
        if (placed) {
            level.m_7731_(chestPos, Blocks.f_50087_.m_49966_()
                    .m_61124_(ChestBlock.f_51478_, p.m_6350_().m_122424_()), 3);
        }
        // While listed, onBreak and onOpenChest cancel breaking or opening at this position; the
        // 42-tick task removes the entry.
        if (placed) MIMIC_CHESTS.add(chestPos.m_7949_());
        level.m_5594_(null, chestPos, SoundEvents.f_11748_, SoundSource.BLOCKS, 1f, 1.4f);
        // Rattle/wobble.
        for (int i = 0; i < 3; i++) {
            // Captures the loop index in a final variable for use inside the lambda.
            final int stage = i;
            Scheduler.schedule(8 + i * 10, () -> {
                level.m_7696_(chestPos, Blocks.f_50087_, 1, 1); // chest "open" animation step
                level.m_5594_(null, chestPos, ModSounds.MIMIC_RATTLE.get(), SoundSource.HOSTILE, 1f, 0.9f + stage * 0.15f);
                level.m_8767_(ParticleTypes.f_123762_, chestPos.m_123341_() + 0.5, chestPos.m_123342_() + 1,
                        chestPos.m_123343_() + 0.5, 6, 0.3, 0.1, 0.3, 0.02);
                Scheduler.schedule(4, () -> level.m_7696_(chestPos, Blocks.f_50087_, 1, 0));
            });
        }
        // Runs after the last rattle has closed at tick 32.
        Scheduler.schedule(42, () -> {
            MIMIC_CHESTS.remove(chestPos);
            // Only a chest this call placed, and that is still a chest, is emptied and removed, so
            // a block that was already there or has since changed is left alone.
            if (placed && level.m_8055_(chestPos).m_60713_(Blocks.f_50087_)) {
                BlockEntity be = level.m_7702_(chestPos);
                if (be instanceof ChestBlockEntity chest) chest.m_6211_();
                level.m_7471_(chestPos, false);
            }
            level.m_5594_(null, chestPos, ModSounds.MIMIC_ROAR.get(), SoundSource.HOSTILE, 1.4f, 1.0f);
            level.m_8767_(ParticleTypes.f_123813_, chestPos.m_123341_() + 0.5,
                    chestPos.m_123342_() + 0.5, chestPos.m_123343_() + 0.5, 1, 0, 0, 0, 0);
            level.m_8767_(dustSplinter(), chestPos.m_123341_() + 0.5, chestPos.m_123342_() + 0.5,
                    chestPos.m_123343_() + 0.5, 30, 0.4, 0.4, 0.4, 0.1);
            // If the owner died or changed level during the delay, the reveal effects still play
            // but no trial is started.
            if (!p.m_6084_() || p.m_9236_() != level) return;
            // Now spawn the actual trial at the chest spot (the mimic and its minions).
            Active a = new Active(level, p.m_20148_(), Kind.MIMIC, chestPos);
            int nearby = Math.max(1, level.m_6443_(Player.class,
                    p.m_20191_().m_82400_(24), LivingEntity::m_6084_).size());
            double scale = 1.0 + LuckyConfig.BOSS_HEALTH_PER_PLAYER.get() * (nearby - 1);
            // Mobs are arranged around the centre of the chest block.
            Vec3 c = Vec3.m_82539_(chestPos);
            // The mimic spawns almost on the chest spot (radius 0.2) and its two minions at 1.5
            // blocks.
            spawn(a, EntityType.f_20458_, c, 0, 0.2, "trial.lanlalin.name.mimic", 46.0 * scale, Items.f_42009_);
            for (int j = 1; j < 3; j++) spawn(a, EntityType.f_20523_, c, j, 1.5, null, 1.0, null);
            // Speed up husks in the cast.
            for (UUID id : a.mobs) {
                Entity ent = level.m_8791_(id);
                if (ent instanceof Mob mob && mob.m_21051_(Attributes.f_22279_) != null
                        && mob instanceof Husk) {
                    mob.m_21051_(Attributes.f_22279_).m_22100_(0.33);
                }
            }
            // Enrolment and registration follow the same steps as start.
            a.total = a.mobs.size();
            a.bar.m_6543_(p);
            for (Player other : level.m_45976_(Player.class, p.m_20191_().m_82400_(24))) {
                if (other instanceof ServerPlayer sp && other != p) a.bar.m_6543_(sp);
            }
            ACTIVE.put(a.id, a);
            level.m_5594_(null, chestPos, ModSounds.MUSIC_TRIAL.get(), SoundSource.RECORDS, 2.5f, 1.0f);
            // The announced EPIC reward equals MIMIC's RARE plus one, the rarity win will pay.
            p.m_5661_(Component.m_237110_("trial.lanlalin.start", Kind.MIMIC.seconds,
                    Rarity.EPIC.displayName()).m_130940_(ChatFormatting.GOLD), false);
        });
    }

    /**
     * Block particles using the chest's default state, giving the splinter burst at the reveal.
     */
    private static ParticleOptions dustSplinter() {
        return new BlockParticleOption(
                ParticleTypes.f_123794_, Blocks.f_50087_.m_49966_());
    }

    /**
     * The bar's player list is the recipient list, so win and fail call this before clearing the
     * bar.
     */
    private static void stopMusic(Active a) {
        // Stop the trial music for everyone on the boss bar.
        ClientboundStopSoundPacket pkt = new ClientboundStopSoundPacket(
                ModSounds.MUSIC_TRIAL.getId(), SoundSource.RECORDS);
        for (ServerPlayer sp : a.bar.m_8324_()) sp.f_8906_.m_9829_(pkt);
    }

    /**
     * Builds, places, tags and targets one cast member, returning without recording anything if
     * the type cannot be created.
     */
    private static void spawn(Active a, EntityType<? extends Mob> type, Vec3 c, int idx,
                              double radius, String name, double health, Item helmet) {
        Mob mob = type.m_20615_(a.level);
        if (mob == null) return;
        // idx * 2.399 radians steps by close to the golden angle, so successive indices spread
        // around the circle (idx 1 near 2.4 rad, idx 2 near 4.8), plus up to 0.3 rad of jitter.
        double ang = idx * 2.399 + a.level.f_46441_.m_188500_() * 0.3;
        // The circle point keeps c's height and is then moved to nearby ground by findGround.
        BlockPos ground = findGround(a.level, BlockPos.m_274561_(
                c.f_82479_ + Math.cos(ang) * radius, c.f_82480_, c.f_82481_ + Math.sin(ang) * radius));
        mob.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5,
                a.level.f_46441_.m_188501_() * 360f, 0f);
        mob.m_6518_(a.level, a.level.m_6436_(ground), MobSpawnType.EVENT, null, null);
        // The helmet is equipped after the spawn setup call, so it replaces any head item that
        // setup gave.
        if (helmet != null) mob.m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));
        // Keep trial loot clean.
        mob.m_21409_(EquipmentSlot.HEAD, 0.0f);
        mob.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        mob.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
        if (mob instanceof AbstractPiglin piglin) piglin.m_34670_(true);
        if (name != null) {
            mob.m_6593_(Component.m_237115_(name).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            mob.m_20340_(true);
            mob.m_146915_(true);
        }
        // health above 1.0 marks a leader: both the max-health base value and current health are
        // set, e.g. 46.0 for an unscaled mimic.
        if (health > 1.0 && mob.m_21051_(Attributes.f_22276_) != null) {
            mob.m_21051_(Attributes.f_22276_).m_22100_(health);
            mob.m_21153_((float) health);
        }
        mob.m_21530_();
        // These tags let onDeath, onLeave, onTarget, onDrops, onXp and onJoin recognise the mob
        // and its trial.
        mob.getPersistentData().m_128362_(TAG, a.id);
        mob.getPersistentData().m_128362_(TAG + "_owner", a.owner);
        a.level.m_7967_(mob);
        // Owner is looked up by UUID in this level; if absent the mob starts without a target and
        // the tick handler re-aggroes later.
        ServerPlayer owner = (ServerPlayer) a.level.m_46003_(a.owner);
        if (owner != null) mob.m_6710_(owner);
        a.level.m_8767_(ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
        a.mobs.add(mob.m_20148_());
    }

    /**
     * Climbs up to 6 blocks while the cursor block is not air, then descends up to 8 while the
     * block below is air. E.g. a point 3 blocks above the floor of a pit ends on the floor, and a
     * bottomless column stops after 8 steps.
     */
    private static BlockPos findGround(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos cursor = start.m_122032_();
        for (int i = 0; i < 6 && !level.m_8055_(cursor).m_60795_(); i++) cursor.m_122184_(0, 1, 0);
        for (int i = 0; i < 8 && level.m_8055_(cursor.m_7495_()).m_60795_(); i++) cursor.m_122184_(0, -1, 0);
        return cursor.m_7949_();
    }

    // ------------------------------------------------------------------ ticking

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        // Work is done once per server tick, in the END phase, and skipped when nothing is
        // running.
        if (e.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;
        Iterator<Active> it = ACTIVE.values().iterator();
        while (it.hasNext()) {
            Active a = it.next();
            long now = a.level.m_46467_();
            // Each trial is checked every 10 ticks counted from its own start tick, so trials
            // started at different times run on different ticks.
            if ((now - a.startTick) % 10 != 0) continue;

            // Count alive trial mobs.
            a.mobs.removeIf(id -> {
                if (a.dead.contains(id)) return true; // reported dead
                Entity ent = a.level.m_8791_(id);
                // Unloaded entities stay counted; ones removed for good are dropped (onLeave reports
                // those no longer found).
                return ent != null && !ent.m_6084_() && ent.m_146911_() != null && ent.m_146911_().m_146965_();
            });

            // Peaceful difficulty cancels the trial through the normal fail path.
            if (a.level.m_46791_() == Difficulty.PEACEFUL) {
                ServerPlayer owner = a.level.m_7654_().m_6846_().m_11259_(a.owner);
                fail(a, owner);
                it.remove();
                continue;
            }
            ServerPlayer owner = a.level.m_7654_().m_6846_().m_11259_(a.owner);
            // E.g. a 90-second trial with 450 ticks left gives 450 / 1800 = 0.25, shown as
            // ceil(22.5) = 23s; the fraction is clamped at 0 once past the deadline.
            float timeFrac = Math.max(0f, (float) (a.deadline - now) / (a.kind.seconds * 20f));
            // Progress is remaining over total, e.g. 3 of 4 mobs gives 0.75; the total == 0 check
            // avoids dividing by zero.
            a.bar.m_142711_(a.total == 0 ? 0f : (float) a.mobs.size() / a.total);
            a.bar.m_6456_(Component.m_237115_("trial.lanlalin." + a.kind.id())
                    .m_130940_(a.kind.rarity.format)
                    .m_7220_(Component.m_237113_("  " + a.mobs.size() + "/" + a.total + "  ⏱ "
                            + ((int) Math.ceil(timeFrac * a.kind.seconds)) + "s").m_130940_(ChatFormatting.WHITE)));

            // Victory is checked before the fail conditions, so clearing the cast on the same
            // check that hits the deadline still counts as a win.
            if (a.mobs.isEmpty()) {
                win(a, owner);
                it.remove();
                continue;
            }
            // Distance is compared squared, so 96 * 96 means 96 blocks from the trial position.
            if (owner == null || !owner.m_6084_() || owner.m_9236_() != a.level || now >= a.deadline
                    || owner.m_20238_(Vec3.m_82512_(a.pos)) > 96 * 96) {
                fail(a, owner);
                it.remove();
                continue;
            }
            // Re-aggro drifting mobs.
            for (UUID id : a.mobs) {
                // Any counted, loaded mob whose target is not the owner is pointed back at the
                // owner on every check.
                if (a.level.m_8791_(id) instanceof Mob mob && mob.m_5448_() != owner) mob.m_6710_(owner);
            }
        }
    }

    /**
     * Pays helpers, ends the bar and music, then rolls one outcome of the reward rarity for the
     * owner, running it at the trial position even if the owner is offline.
     */
    private static void win(Active a, ServerPlayer owner) {
        // Helper share: other participants nearby get small consolation rewards.
        int share = LuckyConfig.HELPER_SHARE_SHARDS.get();
        if (share > 0) {
            // Iterates a copy of the bar's player list; helpers must be alive, in the same level,
            // within 32 blocks and not the owner.
            for (ServerPlayer sp : new ArrayList<>(a.bar.m_8324_())) {
                if (sp.m_20148_().equals(a.owner) || !sp.m_6084_() || sp.m_9236_() != a.level
                        || sp.m_20238_(Vec3.m_82512_(a.pos)) > 32 * 32) continue;
                // Shards equal the config share plus half the kind's rarity ordinal, e.g. share 2
                // and ordinal 3 give 2 + 1 = 3 shards, with 10 + 3 * 10 = 40 XP.
                ItemStack gift = OutcomeHelpers.shard(share + a.kind.rarity.ordinal() / 2);
                // The gift goes into the inventory if it fits, otherwise it is dropped at the
                // player.
                if (!sp.m_150109_().m_36054_(gift)) sp.m_36176_(gift, false);
                sp.m_6756_(10 + a.kind.rarity.ordinal() * 10);
                sp.m_6330_(ModSounds.COIN_WIN.get(), SoundSource.PLAYERS, 0.7f, 1.2f);
                sp.m_5661_(Component.m_237110_("trial.lanlalin.helper_share",
                        owner != null ? owner.m_5446_() : Component.m_237113_("?"),
                        share + a.kind.rarity.ordinal() / 2).m_130940_(ChatFormatting.GREEN), false);
                Advancements.award(sp, "team_player");
            }
        }
        if (owner != null && a.kind == Kind.MIMIC) Advancements.award(owner, "mimic");
        stopMusic(a);
        a.bar.m_7706_();
        Rarity reward = Rarity.byOrdinal(Math.min(Rarity.MYTHIC.ordinal(), a.kind.rarity.ordinal() + 1));
        a.level.m_5594_(null, a.pos, ModSounds.TRIAL_WIN.get(), SoundSource.PLAYERS, 1.2f, 1.0f);
        OutcomeHelpers.ring(a.level, Vec3.m_82512_(a.pos), ParticleTypes.f_123767_, 2.5, 40);
        // With no owner online, d is null and pickOptions rolls without player data.
        PlayerLuckData d = owner != null ? PlayerLuckData.get(owner) : null;
        List<LuckyOutcome> opts = LuckyRoller.pickOptions(a.level, reward, 1, d, null, a.level.f_46441_, true);
        if (owner != null) {
            owner.m_5661_(Component.m_237110_("trial.lanlalin.win", reward.displayName())
                    .m_130940_(ChatFormatting.GREEN), false);
            if (d != null) { d.trialsWon++; d.save(owner); }
            LuckyServerData.get(owner.f_8924_).stats(owner.m_20148_(), owner.m_36316_().getName()).trials++;
            Advancements.award(owner, "trial_victor");
            Quests.progress(owner, Quests.Type.TRIAL, 1);
        }
        // Outcomes run at GOLDEN tier at the trial position; owner may be null here.
        OutcomeContext ctx = new OutcomeContext(a.level, a.pos, owner, LuckyTier.GOLDEN, reward, a.level.f_46441_);
        for (LuckyOutcome o : opts) {
            o.execute(ctx);
            if (owner != null) {
                owner.m_5661_(o.name().m_6881_().m_130940_(reward.format), true);
                // Player data is fetched again after each outcome runs, then the outcome id is
                // recorded as discovered and saved.
                if (d != null) { d = PlayerLuckData.get(owner); d.discovered.add(o.id.toString()); d.save(owner); }
            }
        }
        // Fallback of 3 shards when the roll produced no outcome.
        if (opts.isEmpty()) OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(3));
        // XP grows with reward rarity: 20 + ordinal * 25.
        OutcomeHelpers.xp(ctx, 20 + reward.ordinal() * 25);
    }

    /**
     * Discards every still-counted mob that is loaded, with a particle puff; mobs not found in the
     * level are left as they are and cancelled by onJoin if loaded again after ACTIVE no longer
     * holds their trial.
     */
    private static void fail(Active a, ServerPlayer owner) {
        stopMusic(a);
        a.bar.m_7706_();
        for (UUID id : a.mobs) {
            Entity ent = a.level.m_8791_(id);
            if (ent != null) {
                a.level.m_8767_(ParticleTypes.f_123759_, ent.m_20185_(), ent.m_20186_() + 1, ent.m_20189_(), 15, 0.3, 0.5, 0.3, 0.02);
                ent.m_146870_();
            }
        }
        a.level.m_5594_(null, a.pos, SoundEvents.f_11738_, SoundSource.HOSTILE, 1.0f, 0.8f);
        if (owner != null) {
            owner.m_5661_(Component.m_237115_("trial.lanlalin.fail").m_130940_(ChatFormatting.RED), false);
            // A single consolation shard is given only to a living owner.
            if (owner.m_6084_()) owner.m_150109_().m_150079_(OutcomeHelpers.shard(1));
        }
    }

    // ------------------------------------------------------------------ protections

    /** Trial mobs don't switch to other players while the owner is alive. */
    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent e) {
        // Only trial mobs are handled; switching to a player other than the owner is cancelled
        // while the owner is alive in the mob's level, and non-player targets pass through.
        if (!e.getEntity().getPersistentData().m_128403_(TAG + "_owner")) return;
        if (e.getNewTarget() instanceof Player p
                && !p.m_20148_().equals(e.getEntity().getPersistentData().m_128342_(TAG + "_owner"))) {
            Player owner = e.getEntity().m_9236_().m_46003_(
                    e.getEntity().getPersistentData().m_128342_(TAG + "_owner"));
            if (owner != null && owner.m_6084_()) e.setCanceled(true);
        }
    }

    /** Record deaths of trial mobs. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        // Marks the mob in its trial's dead set; the next tick check removes it from mobs.
        CompoundTag pd = e.getEntity().getPersistentData();
        if (!pd.m_128403_(TAG)) return;
        Active a = ACTIVE.get(pd.m_128342_(TAG));
        if (a != null) a.dead.add(e.getEntity().m_20148_());
    }

    /** Trial mobs removed for good without a death (discarded, converted) are recorded as dead too. */
    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent e) {
        CompoundTag pd = e.getEntity().getPersistentData();
        // Only removal reasons for which the check below holds are recorded, so mobs merely
        // unloaded with their chunk stay counted.
        Entity.RemovalReason why = e.getEntity().m_146911_();
        if (!pd.m_128403_(TAG) || why == null || !why.m_146965_()) return;
        Active a = ACTIVE.get(pd.m_128342_(TAG));
        if (a != null) a.dead.add(e.getEntity().m_20148_());
    }

    /** Disguise chests can't be broken or opened while the mimic is active. */
    private static final Set<BlockPos> MIMIC_CHESTS = new HashSet<>();

    /**
     * Keyed by exact position, so only the disguise chest's block is protected.
     */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent e) {
        if (MIMIC_CHESTS.contains(e.getPos())) e.setCanceled(true);
    }

    /**
     * Right-clicking the disguise chest is cancelled for the whole rattle period.
     */
    @SubscribeEvent
    public static void onOpenChest(PlayerInteractEvent.RightClickBlock e) {
        if (MIMIC_CHESTS.contains(e.getPos())) e.setCanceled(true);
    }

    /** Trial mobs never drop loot and never grant XP. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent e) {
        // Any mob carrying the trial tag is covered, including orphans and mobs of finished
        // trials.
        if (e.getEntity().getPersistentData().m_128403_(TAG)) e.setCanceled(true);
    }

    @SubscribeEvent
    public static void onXp(LivingExperienceDropEvent e) {
        if (e.getEntity().getPersistentData().m_128403_(TAG)) e.setCanceled(true);
    }

    /** Clear all trials and disguise chests on server stop. */
    @SubscribeEvent
    public static void onStop(ServerStoppingEvent e) {
        // Bars are emptied before the map is cleared; surviving mobs keep their tags and are
        // cancelled by onJoin when loaded again, since ACTIVE is then empty.
        ACTIVE.values().forEach(a -> a.bar.m_7706_());
        ACTIVE.clear();
        MIMIC_CHESTS.clear();
    }

    /** A trial mob loaded from disk with an unknown trial id is an orphan and isn't added. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent e) {
        // Only server-side entities loaded from disk are checked, so mobs freshly added by spawn
        // are never cancelled here.
        if (e.getLevel().m_5776_() || !e.loadedFromDisk()) return;
        if (e.getEntity().getPersistentData().m_128403_(TAG)) {
            UUID id = e.getEntity().getPersistentData().m_128342_(TAG);
            if (!ACTIVE.containsKey(id)) e.setCanceled(true);
        }
    }

    /**
     * Number of trials currently being ticked.
     */
    public static int activeCount() {
        return ACTIVE.size();
    }

    /**
     * Holds only static state and handlers, so it is never instantiated.
     */
    private Trials() {
    }
}
