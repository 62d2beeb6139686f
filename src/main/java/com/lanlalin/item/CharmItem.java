/*
 * Provides passive charms whose effects are driven by repeated calls to tick with a server player.
 * Each Kind checks its own condition. When the condition holds, FEATHER, EMBER, TIDE and HEART
 * apply effects and call trigger. trigger sets the item cooldown, advances the TRINKET quest, and
 * plays a sound, particles and an action-bar message. MAGNET and MINER never call trigger, so they
 * run on every tick without any cooldown or quest progress.
 */
package com.lanlalin.item;

import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.progress.Quests;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Passive trinkets. Each triggers once per cooldown when its condition is met.
 */
public class CharmItem extends TooltipItem {

    public enum Kind {
        MAGNET, FEATHER, EMBER, TIDE, HEART, MINER;
        public String id() { return name().toLowerCase(Locale.ROOT) + "_charm"; }
    }

    public final Kind kind;

    public CharmItem(Properties p, Kind kind) {
        // Only HEART passes true as the third TooltipItem argument.
        super(p, kind.id(), kind == Kind.HEART);
        this.kind = kind;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // Keeps the base tooltip lines and adds the passive note underneath.
        super.m_7373_(stack, level, tip, flag);
        tip.add(Component.m_237115_("item.lanlalin.charm.passive")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    /**
     * Applies this charm's passive effect; does nothing while on cooldown or in spectator mode.
     */
    public void tick(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Once a charm has fired, the item cooldown stops it from acting again until the cooldown
        // expires.
        if (player.m_36335_().m_41519_(this) || player.m_5833_()) return;

        switch (kind) {
            case MAGNET -> {
                if (player.m_6144_()) return; // Sneaking disables the pull.
                // Looks for item entities in the player's box grown by 6 blocks in each direction.
                for (net.minecraft.world.entity.item.ItemEntity item : level.m_6443_(
                        net.minecraft.world.entity.item.ItemEntity.class,
                        player.m_20191_().m_82400_(6.0),
                        ie -> ie.m_6084_() && !ie.m_32063_())) {
                    // Leave items recently dropped by someone else alone.
                    net.minecraft.world.entity.Entity owner = item.m_19749_();
                    // Items owned by another entity are skipped until their m_32059_ value reaches
                    // 60.
                    if (owner != null && owner != player && item.m_32059_() < 60) continue;
                    // The pull aims half a block above the player's position instead of at the
                    // feet.
                    Vec3 pull = player.m_20182_().m_82520_(0, 0.5, 0).m_82546_(item.m_20182_());
                    double dist = pull.m_82553_();
                    // Items within 0.6 blocks get no more push, which keeps them from jittering
                    // around the player.
                    if (dist < 0.6) continue;
                    // Distance-scaled pull with drag on the current motion.
                    item.m_20256_(item.m_20184_().m_82490_(0.4).m_82549_(pull.m_82541_().m_82490_(Math.min(0.45, 0.12 + dist * 0.05))));
                    item.f_19864_ = true;
                    // Each pulled item has a 1-in-3 chance each tick to show a particle, which
                    // keeps the trail light.
                    if (level.f_46441_.m_188503_(3) == 0) {
                        level.m_8767_(OutcomeHelpers.dust(0x6FA8FF, 0.6F), item.m_20185_(), item.m_20186_() + 0.2, item.m_20189_(), 1, 0, 0, 0, 0);
                    }
                }
            }
            case FEATHER -> {
                // Fires only after more than 5 blocks of fall distance. It also needs the player
                // not to be in the m_21255_ state, not to have the f_35935_ ability, and not to
                // already have the effect.
                if (player.f_19789_ > 5.0F && !player.m_21255_() && !player.m_150110_().f_35935_
                        && !player.m_21023_(MobEffects.f_19591_)) {
                    // Gives 80 ticks of the effect, then a 600-tick cooldown.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, false, true));
                    trigger(player, 600, ParticleTypes.f_123796_);
                }
            }
            case EMBER -> {
                if (player.m_6060_() && !player.m_21023_(MobEffects.f_19607_)) {
                    // Gives 200 ticks of the effect and a 1200-tick cooldown. The "no effect
                    // already" check keeps it from firing while the effect is active.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 200, 0, false, true));
                    trigger(player, 1200, ParticleTypes.f_123744_);
                }
            }
            case TIDE -> {
                // The air threshold is a third of the maximum, so a maximum of 300 fires below
                // 100.
                if (player.m_204029_(FluidTags.f_13131_) && player.m_20146_() < player.m_6062_() / 3
                        && !player.m_21023_(MobEffects.f_19608_)) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 400, 0, false, true));
                    // Refills air to the maximum, on top of the 400-tick effect.
                    player.m_20301_(player.m_6062_());
                    trigger(player, 900, ParticleTypes.f_123795_);
                }
            }
            case HEART -> {
                // Fires below 30% of maximum health, so a maximum of 20 fires below 6, and only
                // while m_6103_ is zero or less.
                if (player.m_21223_() < player.m_21233_() * 0.3F && player.m_6103_() <= 0.0F) {
                    // Applies two effects, one at amplifier 1 for 400 ticks and one at amplifier 0
                    // for 80 ticks. The 2400-tick cooldown is the longest of any charm.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 400, 1, false, true));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 80, 0, false, true));
                    trigger(player, 2400, ParticleTypes.f_123750_);
                }
            }
            case MINER -> {
                // Night vision in caves, re-applied quietly for 16 seconds at a time.
                BlockPos pos = player.m_20183_();
                // All three conditions must hold: a y-level below 40, block light below 6 and sky
                // light below 4.
                if (pos.m_123342_() < 40 && level.m_45517_(net.minecraft.world.level.LightLayer.BLOCK, pos) < 6
                        && level.m_45517_(net.minecraft.world.level.LightLayer.SKY, pos) < 4) {
                    MobEffectInstance cur = player.m_21124_(MobEffects.f_19611_);
                    // Refreshes only when less than 240 of the 320 ticks remain, so the effect is
                    // topped up about every 4 seconds and not on every tick.
                    if (cur == null || cur.m_19557_() < 240) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 320, 0, true, false, true));
                    }
                }
            }
        }
    }

    /**
     * Shared by the conditional charms. It sets the cooldown first, so the early return in tick
     * blocks any repeat before the effects run again.
     */
    private void trigger(ServerPlayer player, int cooldownTicks, net.minecraft.core.particles.ParticleOptions particle) {
        player.m_36335_().m_41524_(this, cooldownTicks);
        Quests.progress(player, Quests.Type.TRINKET, 1);
        player.m_284548_().m_5594_(null, player.m_20183_(), com.lanlalin.registry.ModSounds.CHARM_TRIGGER.get(),
                SoundSource.PLAYERS, 0.9F, 1.0F);
        player.m_284548_().m_8767_(particle, player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 16, 0.4, 0.5, 0.4, 0.02);
        // Passing true sends the message to the action bar instead of the chat log.
        player.m_5661_(Component.m_237110_("message.lanlalin.charm_triggered", this.m_41466_())
                .m_130940_(ChatFormatting.AQUA), true);
    }
}
