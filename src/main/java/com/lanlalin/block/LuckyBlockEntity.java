/*
 * Holds the state of one lucky block and runs its timed opening. Focus, a sealed rarity with its
 * roll, a blessing flag, up to MAX_KEYS keys and an optional placer lock are stored with the world
 * and carried to and from the item form. claim, seal, setFocus and addKey change these fields and
 * push them to clients through changed(). beginOpening checks the player's cooldown, rolls the
 * result once into pending and starts the animation. serverTick then advances openTicks and calls
 * finish, which removes the block and hands the result to OpenFlow.reveal. The animation fields
 * travel only in the update tag, so a client can pick up an opening that is already running.
 */
package com.lanlalin.block;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.core.Category;
import com.lanlalin.core.LuckyRoller;
import com.lanlalin.core.LuckyTier;
import com.lanlalin.core.Rarity;
import com.lanlalin.data.PlayerLuckData;
import com.lanlalin.outcome.LuckyOutcome;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.progress.LuckyHour;
import com.lanlalin.progress.Streaks;
import com.lanlalin.registry.ModBlockEntities;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class LuckyBlockEntity extends BlockEntity {
    public static final String ITEM_TAG = "LuckyData";

    @Nullable private Category focus;
    @Nullable private Rarity sealed;
    /**
     * -1 marks that no sealed roll is stored; seal writes its draw here, and the value is passed
     * to LuckyRoller.roll together with sealed.
     */
    private double sealedRoll = -1;
    private boolean blessed;
    /**
     * Capped at MAX_KEYS both by addKey and when data is loaded.
     */
    private int keys;                 // extra keys applied to this block

    @Nullable private UUID placer;
    private String placerName = "";
    /**
     * Game time in ticks until which the placer's lock holds; it only matters while placer is
     * non-null.
     */
    private long lockUntil;

    // ephemeral
    private boolean opening;
    private int openTicks;
    /**
     * Opening length in ticks; beginOpening replaces the default 46 with the configured value,
     * clamped to at least 1 so the progress division in serverTick always has a non-zero divisor.
     */
    private int animTicks = 46;
    @Nullable private UUID opener;
    /**
     * Copied from pending when an opening starts; unlike pending it is sent in the update tag, so
     * it is the only part of the result a client receives.
     */
    private Rarity pendingRarity = Rarity.COMMON;
    @Nullable private LuckyRoller.RollResult pending;
    /**
     * Public flag that load clears whenever a received tag reports the block is not opening.
     */
    public boolean shakeDone;

    public static final int MAX_KEYS = 2;

    public LuckyBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LUCKY_BLOCK.get(), pos, state);
    }

    public LuckyTier tier() {
        // Reads the tier from the block at this position and falls back to RUSTY when that block
        // is not a LuckyBlock.
        return m_58900_().m_60734_() instanceof LuckyBlock lb ? lb.tier : LuckyTier.RUSTY;
    }

    @Nullable public Category getFocus() { return focus; }
    @Nullable public Rarity getSealed() { return sealed; }
    public boolean isBlessed() { return blessed; }
    public int getKeys() { return keys; }

    /**
     * Returns false and changes nothing once MAX_KEYS (2) keys are applied; otherwise it counts
     * the key and syncs it.
     */
    public boolean addKey() {
        if (keys >= MAX_KEYS) return false;
        keys++;
        changed();
        return true;
    }

    public boolean isOpening() { return opening; }
    public int getOpenTicks() { return openTicks; }
    public int getAnimTicks() { return animTicks; }
    public Rarity getPendingRarity() { return pendingRarity; }

    /**
     * A lock is set only when the config is loaded and its length is positive; with 30 seconds at
     * game time 1000, lockUntil becomes 1000 + 600 = 1600.
     */
    public void claim(Player player, long gameTime) {
        int sec = LuckyConfig.isLoaded() ? LuckyConfig.PLACED_BLOCK_LOCK.get() : 0;
        if (sec <= 0) return;
        placer = player.m_20148_();
        placerName = player.m_36316_().getName();
        lockUntil = gameTime + sec * 20L;
        changed();
    }

    /**
     * Reports a lock only while one is active and the viewer is none of these: the placer, a
     * creative player with permission level 2, or a teammate of a placer who is present in this
     * level. An absent placer therefore grants no team exemption.
     */
    public boolean lockedFor(Player viewer) {
        if (placer == null || f_58857_ == null || f_58857_.m_46467_() >= lockUntil) return false;
        if (placer.equals(viewer.m_20148_())) return false;
        if (viewer.m_150110_().f_35937_ && viewer.m_20310_(2)) return false;
        Player owner = f_58857_.m_46003_(placer);
        if (owner != null && owner.m_5647_() != null && owner.m_5647_().m_83536_(viewer.m_5647_())) return false;
        return true;
    }

    public boolean isClaimed() { return placer != null && f_58857_ != null && f_58857_.m_46467_() < lockUntil; }
    public String getPlacerName() { return placerName; }
    /**
     * Clamped at 0, so an expired lock never gives a negative count.
     */
    public long lockTicksLeft() { return f_58857_ == null ? 0 : Math.max(0, lockUntil - f_58857_.m_46467_()); }

    public void setFocus(@Nullable Category c) { this.focus = c; changed(); }

    /**
     * Fixes the rarity now from a fresh random draw against the tier's probabilities at the
     * player's luck plus any blessing bonus. It stores both the rarity and the draw so the later
     * opening can use them.
     */
    public Rarity seal(ServerLevel level, Player player) {
        double r = level.f_46441_.m_188500_();
        double[] probs = LuckyRoller.probabilities(tier(),
                LuckyRoller.luckOf(player) + (blessed ? LuckyRoller.blessingLuck() : 0));
        this.sealed = LuckyRoller.rarityForRoll(probs, r);
        this.sealedRoll = r;
        changed();
        return sealed;
    }

    /**
     * Marks the entity as changed and, on the server only, sends a block update with flag 3 so
     * clients get the new update tag; every mutator calls this after changing stored fields.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Returns at once while an opening is running, so each opening is rolled only once.
     */
    public void beginOpening(ServerLevel level, ServerPlayer player) {
        if (opening) return;
        PlayerLuckData data = PlayerLuckData.get(player);

        int cd = LuckyConfig.OPEN_COOLDOWN_TICKS.get();
        long now = level.m_46467_();
        // Creative players skip the cooldown but still have their open time recorded below. With a
        // 40-tick cooldown and 10 ticks elapsed, the message shows (40 - 10) / 20 = 1.5 seconds.
        if (cd > 0 && now - data.lastOpenTick < cd && !player.m_150110_().f_35937_) {
            float left = (cd - (now - data.lastOpenTick)) / 20.0F;
            player.m_5661_(Component.m_237110_("message.lanlalin.cooldown",
                    String.format("%.1f", left)).m_130940_(ChatFormatting.RED), true);
            return;
        }
        // Recorded before any rolling, so every opening that passes the check starts a new
        // cooldown.
        data.lastOpenTick = now;
        data.save(player);

        // This open's bonus luck is the blessing bonus plus the lucky-hour bonus plus the player's
        // streak bonus at the current tick.
        double global = (blessed ? LuckyRoller.blessingLuck() : 0) + LuckyHour.bonusLuck()
                + Streaks.bonus(data, now);

        // foresight: consume, +2 Luck for this open
        if (data.foresight) {
            global += 2;
            data.foresight = false;
            data.save(player);
            player.m_5661_(
                    Component.m_237115_("message.lanlalin.foresight_used")
                            .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        }

        pending = LuckyRoller.roll(level, tier(), player, data, focus, sealed, sealedRoll,
                level.f_46441_, global);

        // reroll ticket: consumed on a COMMON roll (not for sealed blocks)
        if (pending.rarity() == Rarity.COMMON && sealed == null) {
            // The ticket comes from the first slot that holds one, and creative players keep it.
            // The second roll passes no seal, so it can come out COMMON again.
            int slot = findItem(player, ModItems.REROLL_TICKET.get());
            if (slot >= 0) {
                if (!player.m_150110_().f_35937_) {
                    player.m_150109_().m_8020_(slot).m_41774_(1);
                }
                pending = LuckyRoller.roll(level, tier(), player, data, focus, null, -1,
                        level.f_46441_, global);
                level.m_5594_(null, f_58858_, ModSounds.REROLL.get(), SoundSource.BLOCKS, 1f, 1f);
                player.m_5661_(
                        Component.m_237110_("message.lanlalin.reroll_ticket_used",
                                pending.rarity().displayName()), true);
            }
        }

        // extra keys widen this open's choice
        if (keys > 0) {
            // The option count is the tier's choices plus the keys, capped at 4: 2 choices and 2
            // keys give 4, and 3 choices with 2 keys still give 4.
            int count = Math.min(4, tier().choices + keys);
            List<LuckyOutcome> enlarged = LuckyRoller.pickOptions(
                    level, pending.rarity(), count, data, focus, level.f_46441_, true);
            // A list of one or no options is discarded and the earlier result is kept, although
            // the key sound below still plays.
            if (enlarged.size() > 1) {
                pending = new LuckyRoller.RollResult(pending.rarity(), pending.rolledRarity(), pending.roll(),
                        pending.thresholds(), pending.pity(), enlarged);
            }
            level.m_5594_(null, f_58858_, ModSounds.KEY_UNLOCK.get(),
                    SoundSource.BLOCKS, 0.9f, 1.1f);
        }
        pendingRarity = pending.rarity();
        opener = player.m_20148_();
        opening = true;
        openTicks = 0;
        animTicks = Math.max(1, LuckyConfig.OPEN_ANIMATION_TICKS.get());

        // Sets the OPENING block-state property, which is saved with the world; serverTick uses it
        // to detect an opening that a save dropped.
        level.m_7731_(f_58858_, m_58900_().m_61124_(LuckyBlock.OPENING, true), 3);

        // build-up sound pitch scales with the animation length; shorter ⇒ higher pitch
        level.m_5594_(null, f_58858_, ModSounds.OPEN_BUILDUP.get(), SoundSource.BLOCKS,
                1f, 46f / Math.max(20, animTicks) * 0.9f + 0.1f);
        // Sends the new opening flag, openTicks, animTicks and pendingRarity to clients through
        // the update tag.
        changed();
    }

    /**
     * On the server, each tick either repairs a block stuck in the OPENING state or advances the
     * running opening. It emits effects scaled by prog and calls finish once animTicks ticks have
     * passed.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, LuckyBlockEntity be) {
        if (!(level instanceof ServerLevel sl)) return;
        if (!be.opening) {
            // recover from a save that happened mid-animation
            if (state.m_61143_(LuckyBlock.OPENING)) be.recoverStaleOpening(sl);
            return;
        }
        be.openTicks++;
        // prog climbs toward 1; with animTicks 46, tick 23 gives 0.5.
        float prog = (float) be.openTicks / be.animTicks;
        double cx = pos.m_123341_() + 0.5, cy = pos.m_123342_() + 0.5, cz = pos.m_123343_() + 0.5;

        // orbiting energy motes; spiral tightens and rises as it nears the reveal
        if (be.openTicks % 2 == 0) {
            // Two motes on opposite sides (offset by pi) turn 0.55 radians per tick. As prog nears
            // 1, their radius shrinks from 0.9 toward 0.4 and their height rises toward 1.4 blocks
            // above the base.
            double ang = be.openTicks * 0.55;
            double radius = 0.9 - prog * 0.5;
            int color = prog < 0.7f ? be.tier().color : be.pendingRarity.color; // tier color, then the rolled rarity's
            for (int orb = 0; orb < 2; orb++) {
                double a = ang + orb * Math.PI;
                sl.m_8767_(OutcomeHelpers.dust(color, 1.1f),
                        cx + Math.cos(a) * radius, pos.m_123342_() + prog * 1.4, cz + Math.sin(a) * radius,
                        1, 0, 0, 0, 0);
            }
        }

        // tick sound that speeds up as the block "locks in"
        if (prog > 0.35f && prog < 0.9f) {
            // The interval falls from 8 ticks at prog 0.35 to 2 near prog 0.9; at prog 0.625 it is
            // round(8 - 0.5 * 6) = 5. The pitch rises with prog.
            int interval = Math.max(2, Math.round(8 - (prog - 0.35f) / 0.55f * 6));
            if (be.openTicks % interval == 0) {
                sl.m_5594_(null, pos, ModSounds.OPEN_TICK.get(), SoundSource.BLOCKS,
                        0.45f, 0.8f + prog * 0.9f);
            }
        }

        // finish clears opening, so it runs only on the tick openTicks reaches animTicks.
        if (be.openTicks >= be.animTicks) be.finish(sl);
        else if (be.openTicks > be.animTicks + 200) be.finish(sl); // safety
    }

    /**
     * Clients only advance their copy of openTicks, which came in the update tag, so the local
     * counter keeps pace between updates.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, LuckyBlockEntity be) {
        if (be.opening) be.openTicks++;
    }

    /**
     * Clears opening first. The opener becomes null if they are offline or in another level, and
     * the outcome then runs without a player.
     */
    private void finish(ServerLevel level) {
        opening = false;
        LuckyRoller.RollResult result = pending;
        pending = null;
        ServerPlayer player = opener == null ? null : level.m_7654_()
                .m_6846_().m_11259_(opener);
        if (player != null && player.m_9236_() != level) player = null;

        BlockPos at = f_58858_;
        LuckyTier t = tier();
        // Tier and position are captured before the removal, because tier() reads the block here
        // and would fall back to RUSTY afterwards.
        level.m_7471_(at, false);
        // A missing result or an empty option list falls back to a burst of two luck shards.
        if (result == null || result.options().isEmpty()) {
            OutcomeHelpers.burstAt(level, Vec3.m_82512_(at), player, level.f_46441_,
                    new net.minecraft.world.item.ItemStack(ModItems.LUCK_SHARD.get(), 2));
        } else {
            OpenFlow.reveal(level, at, player, t, result, focus);
        }
    }

    /**
     * Scans every inventory slot and returns the first one holding the item, or -1 if none does.
     */
    private static int findItem(ServerPlayer player, net.minecraft.world.item.Item item) {
        var inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(item)) return i;
        }
        return -1;
    }

    // ---- persistence ----

    public net.minecraft.world.item.ItemStack toItem() {
        // Turns the block back into an item of its tier that carries focus, seal, blessing and
        // keys but not the placer lock. The tag is attached only when it holds something, so a
        // plain block gives a plain item.
        var stack = new net.minecraft.world.item.ItemStack(ModItems.luckyBlock(tier()));
        CompoundTag tag = new CompoundTag();
        if (focus != null) tag.m_128359_("focus", focus.id());
        if (sealed != null) {
            tag.m_128359_("sealed", sealed.id());
            tag.m_128347_("sealedRoll", sealedRoll);
        }
        if (blessed) tag.m_128379_("blessed", true);
        if (keys > 0) tag.m_128405_("keys", keys);
        if (!tag.m_128456_()) stack.m_41784_().m_128365_(ITEM_TAG, tag);
        return stack;
    }

    /**
     * A stack without the tag leaves every field as it was. Inside the tag, any missing key resets
     * its field to empty, and keys above MAX_KEYS are cut to 2.
     */
    public void loadFromItem(net.minecraft.world.item.ItemStack stack) {
        CompoundTag tag = stack.m_41737_(ITEM_TAG);
        if (tag == null) return;
        this.focus = tag.m_128441_("focus") ? Category.byId(tag.m_128461_("focus")) : null;
        this.sealed = tag.m_128441_("sealed") ? Rarity.byId(tag.m_128461_("sealed")) : null;
        this.sealedRoll = tag.m_128441_("sealedRoll") ? tag.m_128459_("sealedRoll") : -1;
        this.blessed = tag.m_128471_("blessed");
        this.keys = Math.min(MAX_KEYS, tag.m_128451_("keys"));
        changed();
    }

    /**
     * Writes only persistent fields and skips absent ones; the placer name and lock end are
     * written only together with a placer.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (focus != null) tag.m_128359_("focus", focus.id());
        if (sealed != null) {
            tag.m_128359_("sealed", sealed.id());
            tag.m_128347_("sealedRoll", sealedRoll);
        }
        if (blessed) tag.m_128379_("blessed", true);
        if (keys > 0) tag.m_128405_("keys", keys);
        if (placer != null) {
            tag.m_128362_("placer", placer);
            tag.m_128359_("placerName", placerName);
            tag.m_128356_("lockUntil", lockUntil);
        }
        // opening / pending are not saved here
    }

    /**
     * Reads the same keys the save writes; a missing placer UUID clears placer, so a lock survives
     * only together with its placer.
     */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.focus = tag.m_128441_("focus") ? Category.byId(tag.m_128461_("focus")) : null;
        this.sealed = tag.m_128441_("sealed") ? Rarity.byId(tag.m_128461_("sealed")) : null;
        this.sealedRoll = tag.m_128441_("sealedRoll") ? tag.m_128459_("sealedRoll") : -1;
        this.blessed = tag.m_128471_("blessed");
        this.keys = Math.min(MAX_KEYS, tag.m_128451_("keys"));
        this.placer = tag.m_128403_("placer") ? tag.m_128342_("placer") : null;
        this.placerName = tag.m_128461_("placerName");
        this.lockUntil = tag.m_128454_("lockUntil");

        // chunk-load mid-animation sync (client adopts the opening animation)
        if (tag.m_128441_("opening")) {
            this.opening = tag.m_128471_("opening");
            this.openTicks = tag.m_128451_("openTicks");
            this.animTicks = Math.max(1, tag.m_128451_("animTicks"));
            // A tag reporting no opening resets shakeDone for the next one.
            if (!this.opening) this.shakeDone = false;
            // Rarity travels as an ordinal, so both sides must declare Rarity in the same order.
            this.pendingRarity = Rarity.byOrdinal(tag.m_128451_("pendingRarity"));
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // The sync tag is the saved fields plus the animation counters and pending rarity, which
        // the world save leaves out.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128379_("opening", opening);
        tag.m_128405_("openTicks", openTicks);
        tag.m_128405_("animTicks", animTicks);
        tag.m_128405_("pendingRarity", pendingRarity.ordinal());
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Widens the render box by one block sideways and six vertically, so effects drawn above
        // the block are not culled while its own cube is off screen.
        return new AABB(f_58858_).m_82377_(1, 6, 1);
    }

    /**
     * Only resets the OPENING property; the lost roll is not rebuilt, so the block returns to an
     * unopened state.
     */
    private void recoverStaleOpening(ServerLevel level) {
        level.m_7731_(f_58858_, m_58900_().m_61124_(LuckyBlock.OPENING, false), 3);
    }
}
