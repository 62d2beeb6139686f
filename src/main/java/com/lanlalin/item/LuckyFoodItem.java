/*
 * Handles the four themed consumables in one item class, with the Kind enum choosing the use
 * animation, the use time and the reward. When a server player finishes using the item, cookie and
 * candy run their own reward helpers, and tea and salad share one particle burst and advancement.
 * The superclass's finish-use result then decides what comes back: tea and salad hand back a
 * container, either replacing the emptied stack or going into the inventory.
 */
package com.lanlalin.item;

import com.lanlalin.event.Advancements;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * One class for the themed consumables: tea, fortune cookies, candy and salad.
 */
public class LuckyFoodItem extends TooltipItem {
    /**
     * Each kind picks the animation, the use duration, the reward branch and whether a container
     * is returned.
     */
    public enum Kind { TEA, COOKIE, CANDY, SALAD }

    /** Number of cookie fortunes. */
    public static final int FORTUNES = 16; // fortune.lanlalin.0..15

    private final Kind kind;

    public LuckyFoodItem(Item.Properties properties, Kind kind, String key) {
        // Only candy passes true, so it always renders with the enchantment glint whatever its
        // stack holds.
        super(properties, key, kind == Kind.CANDY); // candy glints in hand
        this.kind = kind;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return kind == Kind.TEA ? UseAnim.DRINK : UseAnim.EAT;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Cookie and candy finish in 16 ticks, tea and salad in 32, so the small snacks are used
        // twice as fast.
        return kind == Kind.COOKIE || kind == Kind.CANDY ? 16 : 32;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Rewards are only applied on the server and only to a ServerPlayer; other entities still
        // go through the superclass call below.
        if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer player) {
            switch (kind) {
                case COOKIE -> cookie(serverLevel, player);
                case CANDY -> candy(serverLevel, player);
                // TEA and SALAD fall through to here, so both give the same particles and
                // advancement.
                default -> {
                    serverLevel.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 12, 0.4, 0.5, 0.4, 0.02);
                    Advancements.award(player, "lucky_boost");
                }
            }
        }
        ItemStack result = super.m_5922_(stack, level, entity);
        // The bottle/bowl you drank from/ate out of comes back -- Minecraft's usual courtesy.
        ItemStack leftover = kind == Kind.TEA ? new ItemStack(Items.f_42590_) // glass bottle
                : kind == Kind.SALAD ? new ItemStack(Items.f_42399_) // bowl
                : ItemStack.f_41583_;
        // Cookie and candy have no container, so the superclass result is returned unchanged.
        if (leftover.m_41619_()) {
            return result;
        }
        if (entity instanceof Player p && p.m_150110_().f_35937_) {
            // Creative mode: nothing was used up, so no container comes back.
            return result;
        }
        // If the used stack is now empty, the bottle or bowl takes its place in the hand;
        // otherwise it has to go into the inventory.
        if (result.m_41619_()) {
            return leftover;
        }
        // If the inventory has no room, the container is dropped rather than lost.
        if (entity instanceof Player player && !player.m_150109_().m_36054_(leftover)) {
            player.m_36176_(leftover, false);
        }
        return result;
    }

    /** Plays its sound, grants a fortune-dependent reward and announces the fortune nearby. */
    private static void cookie(ServerLevel level, ServerPlayer player) {
        // Picks one of 16 fortunes, 0 to 15, which selects both the reward and the fortune text
        // key.
        int fortune = level.f_46441_.m_188503_(FORTUNES);
        level.m_5594_(null, player.m_20183_(), ModSounds.COOKIE_CRACK.get(),
                SoundSource.PLAYERS, 1.0f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
        // Groups fortunes in fours. For example, 0 to 3 give the 2400-tick effect, 4 to 7 the
        // 1200-tick one, 8 to 11 the 160-tick one, and 12 to 15 the default case.
        switch (fortune / 4) {
            case 0 -> player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 2400, 0));
            case 1 -> player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1200, 0));
            case 2 -> player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 160, 0));
            default -> {
                // Only fortune 15 gives a shard instead of an effect, so 1 roll in 16 pays out an
                // item.
                if (fortune == 15) {
                    ItemStack shard = OutcomeHelpers.shard(1);
                    if (!player.m_150109_().m_36054_(shard)) player.m_36176_(shard, false);
                } else {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1800, 0));
                }
            }
        }
        Component msg = Component.m_237113_("✉ ").m_130940_(ChatFormatting.GOLD).m_7220_(
                Component.m_237110_("message.lanlalin.fortune_cookie", player.m_5446_(),
                        Component.m_237115_("fortune.lanlalin." + fortune)
                                .m_130944_(ChatFormatting.ITALIC, ChatFormatting.YELLOW))
                        .m_130940_(ChatFormatting.GRAY));
        // Sends the message to every player whose box lies within 16 blocks of the eater's
        // bounding box, the eater included, as a chat line rather than the action bar.
        for (Player p : level.m_45976_(Player.class, player.m_20191_().m_82400_(16))) {
            p.m_5661_(msg, false);
        }
        level.m_8767_(ParticleTypes.f_175828_, player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(),
                10, 0.3, 0.2, 0.3, 0.05);
        Advancements.award(player, "fortune_teller");
    }

    /** Candy effects and their matching particle colours, by index. */
    private static final MobEffect[] CANDY_EFFECTS = {
            MobEffects.f_19596_, MobEffects.f_19603_, MobEffects.f_19605_, MobEffects.f_19606_,
            MobEffects.f_19611_, MobEffects.f_19598_, MobEffects.f_19621_, MobEffects.f_19607_};
    /**
     * Parallel to CANDY_EFFECTS: index i gives both the effect and its dust colour, so both arrays
     * must keep the same length and order.
     */
    private static final int[] CANDY_COLORS = {0x7CAFC6, 0x22FF4C, 0xCD5CAB, 0x9146F0,
            0x1F1FA1, 0xD9C043, 0x59C106, 0xFF9900};

    private static void candy(ServerLevel level, ServerPlayer player) {
        // Picks an index from 0 to 7, which is used for both arrays.
        int i = level.f_46441_.m_188503_(CANDY_EFFECTS.length);
        // The candy effect lasts 900 ticks at amplifier 0.
        player.m_7292_(new MobEffectInstance(CANDY_EFFECTS[i], 900, 0));
        level.m_8767_(OutcomeHelpers.dust(CANDY_COLORS[i], 1.2f),
                player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_(),
                24, 0.45, 0.5, 0.45, 0);
        level.m_5594_(null, player.m_20183_(), ModSounds.CONFETTI_POP.get(),
                SoundSource.PLAYERS, 0.35f, 1.8f);
    }
}
