/*
 * Implements a right-click card draw that, on the server, sets a long cooldown and picks an index
 * into CARDS at once, then runs everything else through Scheduler. A Displays item display of the
 * deck rises and spins over five steps. At tick 18, apply runs the chosen card's effect, a TRINKET
 * quest step is counted and a message naming the card goes to every player within 16 blocks. The
 * index is fixed before any delay so every later lambda shares it, and the display's removal is
 * queued separately from the reveal. apply maps a card name to effects or items; give adds items
 * to the inventory and falls back to m_36176_ when that fails.
 */
package com.lanlalin.item;

import com.lanlalin.outcome.Displays;
import com.lanlalin.progress.Quests;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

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
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Deck of Fates — draw one of ten random cards, each with its own effect or
 * reward.
 *
 * <p>3600-tick cooldown, a spinning card display and a reveal message to
 * players within 16 blocks.</p>
 */
public class FateDeckItem extends TooltipItem {

    /**
     * Index order is shared by the random draw, apply's switch and the message keys
     * "card.lanlalin.<name>" and "<name>.effect"; apply's default branch catches "world", so a
     * name added here without its own case would get the world effects.
     */
    public static final String[] CARDS = {"star", "sun", "moon", "tower", "wheel", "lovers", "chariot", "hermit", "magician", "world"};

    public FateDeckItem(Properties properties) {
        super(properties, "fate_deck", true);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        ServerLevel serverLevel = (ServerLevel) level;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        // Set before the draw and the animation, so it stays spent even if the reveal is later
        // skipped.
        serverPlayer.m_36335_().m_41524_(this, 3600);

        // Bounded by CARDS.length and used directly as an index, so it is always a valid card; it
        // is drawn now so the reveal 18 ticks later uses the same card.
        int index = serverLevel.f_46441_.m_188503_(CARDS.length);
        serverLevel.m_5594_(null, serverPlayer.m_20183_(), ModSounds.CARD_DRAW.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // The card rises above the player in five steps, spinning.
        Display.ItemDisplay card = Displays.spawn(serverLevel, serverPlayer.m_20182_().m_82520_(0, 1.6, 0),
                new ItemStack(ModItems.FATE_DECK.get()), 0.5F, "fixed", 70);
        // Step i runs at tick 1 + 3i (ticks 1, 4, 7, 10, 13): height 1.8 + 0.15i climbs from 1.8
        // to 2.4, scale from 0.5 to 0.7, and the angle 144°·(i + 1) ends at 720°, two full turns.
        for (int i = 0; i < 5; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable i.
            final int step = i;
            Scheduler.schedule(1 + i * 3, () -> {
                // The position is re-read from the player at each step, so the card follows a
                // moving player rather than staying at its spawn point.
                Displays.move(card, serverPlayer.m_20182_().m_82520_(0, 1.8 + step * 0.15, 0));
                Displays.animate(card, 0.5F + step * 0.05F, (float) Math.toRadians(144F * (step + 1)), 0, 3);
            });
        }
        // The reveal, after 18 ticks.
        Scheduler.schedule(18, () -> {
            // If m_6084_ is false by the reveal, no effect, quest progress or message happens,
            // while the cooldown already set stays.
            if (!serverPlayer.m_6084_()) {
                return;
            }
            Displays.animate(card, 0.85F, 0, 0, 5);
            // The effect is applied before the quest step and the message, so the announcement
            // follows the result.
            apply(serverLevel, serverPlayer, index);
            Quests.progress(serverPlayer, Quests.Type.TRINKET, 1);
            Component msg = Component.m_237113_("✵ ").m_130940_(ChatFormatting.LIGHT_PURPLE).m_7220_(
                    Component.m_237110_("message.lanlalin.card_drawn", serverPlayer.m_5446_(),
                            Component.m_237115_("card.lanlalin." + CARDS[index]).m_130944_(ChatFormatting.BOLD, ChatFormatting.LIGHT_PURPLE),
                            Component.m_237115_("card.lanlalin." + CARDS[index] + ".effect").m_130940_(ChatFormatting.GRAY)
                    ).m_130940_(ChatFormatting.GRAY));
            // The 16-block box is grown from the drawer's own bounding box, so the drawer is among
            // the recipients.
            for (Player other : serverLevel.m_45976_(Player.class, serverPlayer.m_20191_().m_82400_(16.0))) {
                other.m_5661_(msg, false);
            }
            serverLevel.m_8767_(ParticleTypes.f_123809_, serverPlayer.m_20185_(), serverPlayer.m_20186_() + 2.4,
                    serverPlayer.m_20189_(), 30, 0.3, 0.3, 0.3, 0.8);
        });
        // Queued independently of the reveal, so the display is removed at tick 60 even when the
        // reveal returns early.
        Displays.removeLater(card, 60); // ≈3 s

        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Switches on the card name rather than the index; each case adds effects or items, and one
     * shared closing sound follows.
     */
    private static void apply(ServerLevel level, ServerPlayer player, int index) {
        switch (CARDS[index]) {
            case "star" ->
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 3600, 1));
            case "sun" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 0));
            }
            case "moon" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 6000, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 600, 0));
            }
            case "tower" -> { // bad luck, but three shards
                player.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 1200, 0));
                // Three shards go through give, so a full inventory does not lose them.
                give(player, new ItemStack(ModItems.LUCK_SHARD.get(), 3));
            }
            case "wheel" -> give(player, new ItemStack(ModItems.LOTTERY_TICKET.get(), 2));
            case "lovers" -> { // every nearby player, the drawer included
                // A 12-block box around the drawer, smaller than the 16-block message radius.
                for (Player other : level.m_45976_(Player.class, player.m_20191_().m_82400_(12.0))) {
                    other.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
                }
            }
            case "chariot" -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 2400, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 2400, 0));
            }
            case "hermit" -> give(player, new ItemStack(Items.f_42612_, 6));
            case "magician" -> give(player, new ItemStack(ModItems.LUCK_ESSENCE.get(), 1));
            // Catches "world" and any name without its own case.
            default -> { // world
                player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 2400, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 2400, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 2400, 0));
            }
        }
        // Only "tower" plays PRANK; every other card plays CHARM_TRIGGER at the same volume and
        // pitch.
        level.m_5594_(null, player.m_20183_(), CARDS[index].equals("tower") ? ModSounds.PRANK.get() : ModSounds.CHARM_TRIGGER.get(),
                SoundSource.PLAYERS, 0.8F, 1.1F);
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // The whole stack is handed to m_36176_ only when m_36054_ reports false.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
