/*
 * Implements eight wand types whose state lives in the item stack's tag: a Charges count and a
 * Recharge tick counter. The update hook m_6883_ refills one charge every rechargeSeconds * 20
 * calls while below the cap. Use (m_7203_) checks charges, dispatches to cast() by type, and only
 * on success deducts a charge, starts the cooldown and records the stat and the advancement.
 * cast() shares the aiming helpers rayBlock and rayEntity, the particle helper trail and the
 * target filter ally. The bar and tooltip methods all read the same charges() fallback.
 */
package com.lanlalin.item;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.event.Advancements;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import org.jetbrains.annotations.Nullable;

/**
 * 法杖 —— 8 种技能杖，按 {@link WandType} 区分。
 *
 * <ul>
 *   <li>EMBER 灼烧杖：射线命中生物造成伤害并点燃 + 火焰粒子</li>
 *   <li>FROST 寒霜杖：瞄准点范围伤害 + 缓慢 + 冰冻</li>
 *   <li>STORM 雷暴杖：在瞄准点劈下仅视觉的雷电，范围雷击伤害</li>
 *   <li>SLIME 史莱姆跳：在瞄准方向弹射并获得缓降</li>
 *   <li>SHIELD 神圣护盾：短时抗性 III + 吸收 II，推开周围生物</li>
 *   <li>MENDING 治愈：范围治疗自己与盟友，留下再生</li>
 *   <li>BRIDGE 幸运桥：朝面向方向依次铺设 10 格平台</li>
 *   <li>GUST 疾风：向前推开前方的生物</li>
 * </ul>
 *
 * 通用矩阵：手持 use 消耗一格充能、发动技能。最大充能/回充速度/冷却按 type 各异。
 * 物品耐久条显示充能进度；无 NBT 时视为满充能。
 */
public class WandItem extends Item {

    /**
     * Tag key for the remaining charge count; charges() treats its absence as a full wand, so a
     * fresh stack needs no initial tag.
     */
    private static final String CHARGES = "Charges";
    /**
     * Tag key for the call counter that m_6883_ advances toward the next charge; it is only
     * written while the wand is below its cap.
     */
    private static final String TIMER = "Recharge";

    public final WandType type;

    /**
     * Rarity comes from the type: STORM and SHIELD get EPIC, every other type RARE.
     */
    public WandItem(WandType type) {
        super(new Properties().m_41487_(1).m_41497_(type == WandType.STORM || type == WandType.SHIELD
                ? Rarity.EPIC : Rarity.RARE));
        this.type = type;
    }

    /**
     * Falls back to type.maxCharges when the stack has no tag or the m_128441_ check on Charges
     * fails, so an untouched wand counts as full.
     */
    public static int charges(ItemStack stack, WandType type) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(CHARGES) ? tag.m_128451_(CHARGES) : type.maxCharges;
    }

    /**
     * Writes without clamping; callers keep the value in 0..maxCharges by adding one only below
     * the cap and subtracting one only when it is above zero.
     */
    private static void setCharges(ItemStack stack, int value) {
        stack.m_41784_().m_128405_(CHARGES, value);
    }

    /**
     * The timer counts calls, and at rechargeSeconds * 20 it resets and adds one charge. For EMBER
     * that is 8 * 20 = 160 calls per charge, so an empty five-charge wand needs 800 calls to
     * refill.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Charges and the timer only change when the f_46443_ flag is false, the same guard
        // m_7203_ uses before casting.
        if (level.f_46443_) return;
        int current = charges(stack, type);
        // A full wand leaves the timer untouched, so nothing builds up while charges sit at the
        // cap.
        if (current >= type.maxCharges) return;
        CompoundTag tag = stack.m_41784_();
        int timer = tag.m_128451_(TIMER) + 1;
        if (timer >= type.rechargeSeconds * 20) {
            timer = 0;
            setCharges(stack, current + 1);
            // The sound plays only on the call that fills the last slot, and only when the holder
            // is a ServerPlayer.
            if (current + 1 == type.maxCharges && entity instanceof ServerPlayer player) {
                player.m_6330_(ModSounds.WAND_RECHARGED.get(), SoundSource.PLAYERS, 0.5f, 1.2f);
            }
        }
        tag.m_128405_(TIMER, timer);
    }

    /**
     * Because the Recharge tag is rewritten on every charging call, the result depends only on
     * slotChanged and the m_41656_ comparison of the two stacks.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
    }

    /**
     * True only while charges are below the cap; m_5812_ returns its exact opposite.
     */
    @Override
    public boolean m_142522_(ItemStack stack) {
        return charges(stack, type) < type.maxCharges;
    }

    /**
     * Scales charges onto 0..13 with rounding: STORM at 2 of 3 gives round(13 * 2 / 3) =
     * round(8.67) = 9, and an empty wand gives 0.
     */
    @Override
    public int m_142158_(ItemStack stack) {
        return Math.round(13.0f * charges(stack, type) / type.maxCharges);
    }

    @Override
    public int m_142159_(ItemStack stack) {
        return type.color;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return charges(stack, type) == type.maxCharges;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // With the f_46443_ flag set, the stack is returned through m_19090_ without casting or
        // touching charges.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        ServerLevel sl = (ServerLevel) level;
        int current = charges(stack, type);
        // The empty check is skipped when the player's m_150110_().f_35937_ is set, so such a
        // player can cast at zero charges.
        if (current <= 0 && !(player.m_150110_().f_35937_)) {
            level.m_5594_(null, player.m_20183_(), ModSounds.WAND_EMPTY.get(), SoundSource.PLAYERS, 0.7f, 1.0f);
            player.m_5661_(Component.m_237110_("message.lanlalin.wand_empty", type.rechargeSeconds).m_130940_(ChatFormatting.GRAY), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        boolean ok = cast(sl, (ServerPlayer) player);
        // A false result returns m_19100_ before any charge, cooldown, stat or advancement is
        // applied.
        if (!ok) return InteractionResultHolder.m_19100_(stack);
        // With the flag clear, current is at least 1 here because of the empty check, so the count
        // never drops below 0.
        if (!player.m_150110_().f_35937_) {
            setCharges(stack, current - 1);
        }
        // The cooldown applies on every successful cast, whatever the flag, e.g. 30 ticks for
        // STORM and 40 for SHIELD.
        player.m_36335_().m_41524_(this, type.cooldownTicks);
        player.m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(this));
        Advancements.award((ServerPlayer) player, "wand");
        return InteractionResultHolder.m_19096_(stack);
    }

    private void play(ServerLevel sl, Player player, net.minecraft.sounds.SoundEvent sound, float pitch) {
        sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, 1f, pitch);
    }

    /**
     * Every named case returns true and only default returns false; m_7203_ deducts a charge only
     * on true.
     */
    private boolean cast(ServerLevel sl, ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        switch (type) {
            case EMBER -> {
                play(sl, player, ModSounds.WAND_EMBER.get(), 1.0f);
                // Entity ray first; when nothing is hit, the trail ends at the block ray end,
                // which is the full-range point if no block intervenes.
                LivingEntity hit = rayEntity(sl, player, 24.0);
                Vec3 end = hit != null ? hit.m_146892_() : rayBlock(sl, player, 24.0);
                // The trail starts half a block ahead of the eye, so a full 24-block shot at
                // density 2 gives 47 steps and 48 particles.
                trail(sl, eye.m_82549_(look.m_82490_(0.5)), end, ParticleTypes.f_123744_, 2);
                if (hit != null) {
                    hit.m_6469_(sl.m_269111_().m_269104_(player, player), 6.0f);
                    hit.m_20254_(4);
                    sl.m_8767_(ParticleTypes.f_123756_, hit.m_20185_(), hit.m_20186_() + 1, hit.m_20189_(), 8, 0.3, 0.5, 0.3, 0);
                }
                return true;
            }
            case FROST -> {
                play(sl, player, ModSounds.WAND_FROST.get(), 1.0f);
                // FROST aims only at blocks: the area centres on the block ray end within 18
                // blocks, and the ray passes through living entities.
                Vec3 center = rayBlock(sl, player, 18.0);
                trail(sl, eye.m_82549_(look.m_82490_(0.5)), center, ParticleTypes.f_175821_, 2);
                sl.m_8767_(ParticleTypes.f_175821_, center.f_82479_, center.f_82480_ + 0.5, center.f_82481_, 80, 2.0, 0.6, 2.0, 0.02);
                // Inflating a zero-size box by 3.5 gives a 7-block cube; the caster and anything
                // ally() accepts are excluded.
                for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(3.5),
                        e2 -> e2 != player && !ally(player, e2))) {
                    e.m_6469_(sl.m_269111_().m_269104_(player, player), 4.0f);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
                    // Takes the max with the current value, so a target already above 200 keeps
                    // its larger value.
                    e.m_146917_(Math.max(e.m_146888_(), 200));
                }
                return true;
            }
            case STORM -> {
                LivingEntity hit = rayEntity(sl, player, 32.0);
                // When an entity is hit, the strike lands at its m_20182_ position rather than at
                // its eye as in EMBER.
                Vec3 at = hit != null ? hit.m_20182_() : rayBlock(sl, player, 32.0);
                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                // If m_20615_ returns null, no bolt is spawned, but the area damage and particles
                // below still run.
                if (bolt != null) {
                    bolt.m_6027_(at.f_82479_, at.f_82480_, at.f_82481_);
                    bolt.m_20874_(true);
                    sl.m_7967_(bolt);
                }
                play(sl, player, ModSounds.WAND_STORM.get(), 1.0f);
                // 10 damage to non-allies within a 5-block cube around the strike point.
                for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(2.5),
                        e2 -> e2 != player && !ally(player, e2))) {
                    e.m_6469_(sl.m_269111_().m_269104_(player, player), 10.0f);
                }
                sl.m_8767_(ParticleTypes.f_175830_, at.f_82479_, at.f_82480_ + 1, at.f_82481_, 60, 1.2, 1.2, 1.2, 0.3);
                return true;
            }
            case SLIME -> {
                play(sl, player, ModSounds.WAND_SLIME.get(), 1.0f);
                // Horizontal motion is 0.6 of the look direction and vertical motion is a fixed
                // 1.15, so looking straight down still launches upward with no sideways motion.
                Vec3 boost = new Vec3(look.f_82479_ * 0.6, 1.15, look.f_82481_ * 0.6);
                player.m_20256_(boost);
                player.f_19864_ = true;
                player.f_19789_ = 0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 50, 0, false, false, true));
                sl.m_8767_(ParticleTypes.f_123753_, player.m_20185_(), player.m_20186_(), player.m_20189_(), 30, 0.4, 0.1, 0.4, 0.1);
                return true;
            }
            case SHIELD -> {
                play(sl, player, ModSounds.WAND_SHIELD.get(), 1.0f);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 300, 1));
                // The box is the caster's hitbox inflated by 4 on each side, so reach is measured
                // from the hitbox edges, not as a radius.
                for (LivingEntity e : sl.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(4.0),
                        e2 -> e2 != player && !ally(player, e2))) {
                    // The direction points from the caster to the target, normalised and scaled to
                    // 1.2, with the vertical part replaced by a fixed 0.35: a target 3 blocks east
                    // receives (1.2, 0.35, 0).
                    Vec3 push = e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.2);
                    e.m_5997_(push.f_82479_, 0.35, push.f_82481_);
                    e.f_19864_ = true;
                }
                // Three rings are stacked at heights 0.3, 1.0 and 1.7 above the caster's position.
                for (int r = 0; r < 3; r++) {
                    OutcomeHelpers.ring(sl, player.m_20182_().m_82520_(0, 0.3 + r * 0.7, 0),
                            OutcomeHelpers.dust(type.color, 1.2f), 1.4, 28);
                }
                return true;
            }
            case MENDING -> {
                play(sl, player, ModSounds.WAND_MENDING.get(), 1.0f);
                // ally() accepts every Player when the type is MENDING, so this gathers the caster
                // and every player in the box, whatever their teams or the PvP setting.
                List<Player> targets = sl.m_6443_(Player.class, player.m_20191_().m_82400_(8.0),
                        p -> p == player || ally(player, p));
                for (Player p : targets) {
                    p.m_5634_(6.0f);
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
                    sl.m_8767_(ParticleTypes.f_123750_, p.m_20185_(), p.m_20186_() + 2, p.m_20189_(), 6, 0.4, 0.3, 0.4, 0);
                }
                OutcomeHelpers.ring(sl, player.m_20182_().m_82520_(0, 0.2, 0),
                        OutcomeHelpers.dust(type.color, 1.2f), 8.0, 64);
                // The caster is always in targets, so the message appears only when another player
                // was reached, and its count excludes the caster: three players in range gives 2.
                if (targets.size() > 1) {
                    player.m_5661_(Component.m_237110_("message.lanlalin.wand_mending_allies", targets.size() - 1).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
                }
                return true;
            }
            case BRIDGE -> {
                Direction dir = player.m_6350_();
                // The start is derived from the caster's block position through m_7495_, then one
                // step along dir.
                BlockPos start = player.m_20183_().m_7495_().m_121945_(dir);
                BlockState plank = ModBlocks.FORTUNE_PLATFORM.get().m_49966_();
                int laid = 0;
                for (int i = 0; i < 10; i++) {
                    BlockPos pos = start.m_5484_(dir, i);
                    // Delay is 1 + 2i ticks: the first tile at tick 1 and the tenth at tick 19;
                    // the pitch rises from 1.2 to 1.2 + 18 * 0.02 = 1.56.
                    final int step = i * 2;
                    // platforms appear one after another, 2 ticks apart
                    Scheduler.schedule(1 + step, () -> {
                        // Placement is decided when the task runs, not at cast time; particles and
                        // sound follow only a true result from placeSafe.
                        if (OutcomeHelpers.placeSafe(sl, pos, plank)) {
                            sl.m_8767_(OutcomeHelpers.dust(type.color, 1.0f), pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 4, 0.3, 0.05, 0.3, 0);
                            sl.m_5594_(null, pos, SoundEvents.f_144048_, SoundSource.BLOCKS, 0.5f, 1.2f + step * 0.02f);
                        }
                    });
                    // laid counts tasks handed to the scheduler, so it reaches 10 on every cast
                    // and the case returns true before any tile is placed.
                    laid++;
                }
                play(sl, player, ModSounds.WAND_BRIDGE.get(), 1.0f);
                return laid > 0;
            }
            case GUST -> {
                play(sl, player, ModSounds.WAND_GUST.get(), 1.0f);
                // The push area is centred two blocks ahead of the eye and covers a 7-block cube.
                Vec3 center = eye.m_82549_(look.m_82490_(2.0));
                // The particle cone along the look ray runs from distance 1 to 7, with spread 0.3
                // * i / 4 widening from 0.075 to 0.525.
                for (int i = 1; i < 8; i++) {
                    Vec3 p = eye.m_82549_(look.m_82490_(i));
                    sl.m_8767_(ParticleTypes.f_123796_, p.f_82479_, p.f_82480_, p.f_82481_, 3, 0.3 * i / 4, 0.3 * i / 4, 0.3 * i / 4, 0.02);
                }
                for (Entity e : sl.m_6249_(player, new AABB(center, center).m_82400_(3.5),
                        e2 -> e2 instanceof LivingEntity le && !ally(player, le))) {
                    // Only the horizontal look components are doubled, and the vertical part is a
                    // fixed 0.6, so aiming down still lifts targets.
                    e.m_5997_(look.f_82479_ * 2.0, 0.6, look.f_82481_ * 2.0);
                    e.f_19864_ = true;
                }
                return true;
            }
            default -> { return false; }
        }
    }

    /**
     * The checks run in order: a shared team via m_83536_ wins first, then the player rules, then
     * owned entities, and anything else is a foe.
     */
    private boolean ally(Player caster, LivingEntity other) {
        Team a = caster.m_5647_();
        Team b = other.m_5647_();
        if (a != null && b != null && a.m_83536_(b)) return true;
        if (other instanceof Player p) {
            if (type == WandType.MENDING) return true;
            MinecraftServer server = caster.m_20194_();
            // Players count as foes only when a server exists, m_129799_() is true and
            // WANDS_HIT_PLAYERS is on; even then, a player whose m_5833_() is true is spared.
            boolean pvp = server != null && server.m_129799_() && LuckyConfig.WANDS_HIT_PLAYERS.get();
            return !pvp || p.m_5833_();
        }
        // An owned entity with a recorded owner is an ally only of that owner; one without an
        // owner falls through to false.
        if (other instanceof OwnableEntity pet && pet.m_21805_() != null) {
            return caster.m_20148_().equals(pet.m_21805_());
        }
        return false;
    }

    /**
     * steps = clamp(length * density, 1, 80) and i runs 0..steps inclusive: a 10-block line at
     * density 2 gives 21 particles, and a 50-block line is capped at 81.
     */
    private static void trail(ServerLevel sl, Vec3 from, Vec3 to, ParticleOptions particle, int density) {
        Vec3 delta = to.m_82546_(from);
        int steps = Mth.m_14045_((int) (delta.m_82553_() * density), 1, 80);
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(delta.m_82490_((double) i / steps));
            sl.m_8767_(particle, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02, 0.02, 0.02, 0);
        }
    }

    private static Vec3 rayBlock(ServerLevel sl, Player player, double range) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(range));
        BlockHitResult hit = sl.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Collision shapes stop the ray but fluids do not; a miss returns the full-range end point
        // rather than null.
        return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
    }

    @Nullable
    private static LivingEntity rayEntity(ServerLevel sl, Player player, double range) {
        Vec3 eye = player.m_146892_();
        // The segment ends at the block ray result, so entities behind a wall are not returned.
        Vec3 end = rayBlock(sl, player, range);
        // The search box sweeps the caster's hitbox along the whole look vector and pads it by 1,
        // so entities near the ray become candidates.
        AABB box = player.m_20191_().m_82369_(player.m_20154_().m_82490_(range)).m_82400_(1.0);
        EntityHitResult res = ProjectileUtil.m_37304_(sl, player, eye, end, box,
                e -> e instanceof LivingEntity && e.m_6084_() && e != player && !e.m_5833_());
        return res != null && res.m_82443_() instanceof LivingEntity le ? le : null;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.lanlalin." + type.id() + "_wand.desc").m_130940_(ChatFormatting.GRAY));
        int cur = charges(stack, type);
        StringBuilder bar = new StringBuilder();
        // One symbol per max charge: FROST at 1 of 4 shows ◆◇◇◇.
        for (int i = 0; i < type.maxCharges; i++) bar.append(i < cur ? "◆" : "◇");
        tooltip.add(Component.m_237115_("tooltip.lanlalin.charges").m_130940_(ChatFormatting.DARK_GRAY)
                .m_7220_(Component.m_237113_(" " + bar).m_130938_(s -> s.m_178520_(type.color))));
        tooltip.add(Component.m_237110_("tooltip.lanlalin.recharge", type.rechargeSeconds).m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237115_("tooltip.lanlalin.wand_reusable").m_130940_(ChatFormatting.DARK_GREEN));
    }
}
