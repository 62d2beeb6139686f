/*
 * Implements a right-click die. On the server it sets a 1200-tick cooldown, plays a roll sound,
 * fixes a roll of 1 to 6 at once and spawns an item display of this item above the player. Six
 * scheduled steps bounce and spin the display, and a tick-20 task settles it. A second tick-20
 * task, skipped when m_6084_ is false, applies the roll's effects, plays a sound, spawns particles
 * and sends a colored message to every player within 16 blocks. The display's removal at tick 46
 * is queued regardless of the reveal.
 */
package com.lanlalin.item;

import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Fate Dice — roll a six-sided die; each side applies its own effects, and a
 * six also awards an advancement.
 *
 * <p>The die is shown as an item display bouncing and spinning above the
 * player; the result goes out to everyone within sixteen blocks.</p>
 */
public class FateDiceItem extends TooltipItem {

    public FateDiceItem(Properties properties) {
        super(properties, "fate_dice");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        ServerLevel serverLevel = (ServerLevel) level;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        player.m_36335_().m_41524_(this, 1200);
        level.m_5594_(null, player.m_20183_(), ModSounds.DICE_ROLL.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        // Bound 6 plus 1 gives 1 to 6; it is drawn now so the delayed reveal uses this value.
        int roll = 1 + level.f_46441_.m_188503_(6);
        // The die is an item display of this item above the player, bouncing
        // and spinning for 20 ticks — then it lands and the result is revealed.
        Display.ItemDisplay die = com.lanlalin.outcome.Displays.spawn(serverLevel,
                serverPlayer.m_20182_().m_82520_(0, 2.2, 0), new ItemStack(this), 0.6F, "fixed", 60);
        for (int i = 0; i < 6; i++) {
            final int step = i;
            // Tasks run at ticks 1, 4, 7, 10, 13 and 16, all before the tick-20 landing.
            com.lanlalin.util.Scheduler.schedule(1 + i * 3, () -> {
                // Steps 0 to 5 sample sin at 1/7 to 6/7 of π, scaled by 0.9: about 0.39, 0.70,
                // 0.88, 0.88, 0.70, 0.39, so the last bounce still sits 0.39 above the rest
                // height, which is why the tick-20 task puts the die back at 2.2.
                double height = Math.sin((step + 1) / 7.0 * Math.PI) * 0.9;
                com.lanlalin.outcome.Displays.move(die, serverPlayer.m_20182_().m_82520_(0, 2.2 + height, 0));
                // Both angles grow linearly with the step, reaching 13.2 and 10.2 at step 5, with
                // scale held at 0.6 until landing.
                com.lanlalin.outcome.Displays.animate(die, 0.6F, (float) (2.2 * (step + 1)), (float) (1.7 * (step + 1)), 3);
                serverLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_,
                        serverPlayer.m_20185_(), serverPlayer.m_20186_() + 2.2 + height, serverPlayer.m_20189_(),
                        2, 0.15, 0.1, 0.15, 0.02);
            });
        }
        // This settle task does not check m_6084_, so the die lands even when the reveal below is
        // skipped.
        com.lanlalin.util.Scheduler.schedule(20, () -> {
            com.lanlalin.outcome.Displays.move(die, serverPlayer.m_20182_().m_82520_(0, 2.2, 0)); // settle
            com.lanlalin.outcome.Displays.animate(die, 0.75F, 0, 0, 4);                            // done spinning
        });
        // Gives the die 26 ticks on screen after the tick-20 landing.
        com.lanlalin.outcome.Displays.removeLater(die, 46);
        com.lanlalin.util.Scheduler.schedule(20, () -> {
            // A false m_6084_ at the reveal skips effects, the advancement and the message; the
            // cooldown and roll sound have already happened.
            if (!serverPlayer.m_6084_()) {
                return;
            }
            // Rolls 4, 5 and 6 all give f_19621_ with amplifiers 0, 1 and 2; the default branch
            // can only be a 6, since the roll is always 1 to 6.
            switch (roll) {
                case 1 -> serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 1200, 0));
                case 2 -> serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1200, 0));
                case 3 -> serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
                case 4 -> serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 0));
                case 5 -> serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 1));
                default -> {
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 1200, 2));
                    serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1200, 1));
                    com.lanlalin.event.Advancements.award(serverPlayer, "six");
                }
            }
            // A six plays DICE_SIX; pitch is 0.6 only on a one and 1.2 for every other roll.
            level.m_5594_(null, serverPlayer.m_20183_(), roll == 6 ? ModSounds.DICE_SIX.get() : ModSounds.DICE_ROLL.get(),
                    SoundSource.PLAYERS, 1.0F, roll == 1 ? 0.6F : 1.2F);
            // Rolls of 4 and up pick one particle type, 1 to 3 the other.
            serverLevel.m_8767_(roll >= 4 ? net.minecraft.core.particles.ParticleTypes.f_123748_ : net.minecraft.core.particles.ParticleTypes.f_123762_,
                    serverPlayer.m_20185_(), serverPlayer.m_20186_() + 2.0, serverPlayer.m_20189_(), 12, 0.3, 0.2, 0.3, 0.02);
            // Each face glyph is a single UTF-16 char, so substring(roll − 1, roll) picks the
            // roll-th one; roll 3 gives the third glyph plus " 3". The color is green for 4 to 6,
            // red for 1 and yellow for 2 or 3.
            Component msg = Component.m_237110_("message.lanlalin.dice", serverPlayer.m_5446_(),
                    Component.m_237113_("⚀⚁⚂⚃⚄⚅".substring(roll - 1, roll) + " " + roll)
                            .m_130940_(roll >= 4 ? ChatFormatting.GREEN : roll == 1 ? ChatFormatting.RED : ChatFormatting.YELLOW),
                    Component.m_237115_("message.lanlalin.dice." + roll));
            // The drawer's own box grown by 16, so the roller also gets the message.
            for (Player other : level.m_45976_(Player.class, serverPlayer.m_20191_().m_82400_(16.0))) {
                other.m_5661_(msg, false);
            }
        });
        return InteractionResultHolder.m_19096_(stack);
    }
}
