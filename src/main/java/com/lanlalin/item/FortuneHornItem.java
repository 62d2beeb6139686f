/*
 * Makes a horn that, held for its 30-tick use, blesses the nearby living players with Luck. Using
 * it starts the hold and plays the horn sound on the server. When the hold finishes, the server
 * starts the cooldown, applies Luck and an action-bar message to each player in range, and draws
 * the dust rings. It then awards Orchestra and advances the trinket quest.
 */
package com.lanlalin.item;

import com.lanlalin.event.Advancements;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Fortune Horn — toot it: every living player within 24 blocks gains Luck for 90 s (5 min cooldown), and
 * green dust rings bloom around the hornist. Blessing two or more players at once earns Orchestra.
 */
public class FortuneHornItem extends TooltipItem {

    public FortuneHornItem(Item.Properties props) {
        super(props, "fortune_horn", true);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.TOOT_HORN; // goat-horn style use animation
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The hold lasts 30 ticks, which is 1.5 s at 20 ticks per second, before the finish
        // handler below runs.
        return 30;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Starting the hold here is what lets the finish handler run once the duration elapses.
        player.m_6672_(hand);
        if (!level.f_46443_) {
            // A null player plays the sound to everyone in earshot, including the hornist.
            level.m_5594_(null, player.m_20183_(), ModSounds.FORTUNE_HORN.get(), SoundSource.PLAYERS, 3f, 1f);
        }
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel server && entity instanceof ServerPlayer me) {
            // 100 * 60 = 6000 ticks, which at 20 ticks per second is 300 s.
            me.m_36335_().m_41524_(this, 100 * 60); // 5 min
            int blessed = 0;
            // The search box is the hornist's box grown by 24 in every direction, so corners reach
            // further than 24 blocks. The hornist is inside it and is counted too. The filter
            // skips dead players.
            for (Player other : server.m_6443_(Player.class, me.m_20191_().m_82400_(24), LivingEntity::m_6084_)) {
                MobEffectInstance cur = other.m_21124_(MobEffects.f_19621_);
                // Luck is only applied when the player has none or has amplifier 0, so a stronger
                // Luck effect is never replaced. An existing level-0 effect is refreshed to the
                // full duration.
                if (cur == null || cur.m_19564_() == 0) {
                    // 90 * 20 = 1800 ticks, which is 90 s, at amplifier 0 (Luck I).
                    other.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 90 * 20, 0));
                }
                server.m_8767_(ParticleTypes.f_123758_, other.m_20185_(), other.m_20186_() + 2.2, other.m_20189_(), 3, 0.3, 0.1, 0.3, 1.0);
                other.m_5661_(Component.m_237110_("message.lanlalin.horn_blessed",
                    me.m_5446_()).m_130940_(ChatFormatting.GREEN), true);
                // Every player in range counts, even one whose stronger Luck was left alone.
                blessed++;
            }
            // the horn's call blooms outward as nested green dust rings
            for (int i = 0; i < 3; i++) {
                // Per ring, the height is 0.2, 0.6 and 1.0, the fourth argument is 2.0, 3.5 and
                // 5.0, and the fifth is 24, 32 and 40.
                OutcomeHelpers.ring(server, me.m_20182_().m_82520_(0, 0.2 + i * 0.4, 0),
                    OutcomeHelpers.dust(0x7BE07B, 1.2f), 2.0 + i * 1.5, 24 + i * 8);
            }
            // The hornist is counted above, so this needs at least one other living player in
            // range.
            if (blessed >= 2) Advancements.award(me, "orchestra");
            Quests.progress(me, Quests.Type.TRINKET, 1);
        }
        // The horn is returned unchanged and never used up. Only the cooldown limits it.
        return stack;
    }
}
