package com.lanlalin.item;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.data.LuckyServerData;
import com.lanlalin.event.Advancements;
import com.lanlalin.outcome.Displays;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Coin duel: toss the coin at a player to challenge them (must confirm by tossing back within
 * 10s). Both stake a Luck Essence; the server picks the winner at random.
 */
public class LuckyCoinItem extends TooltipItem {
    /**
     * from is the challenger's UUID. expires is the last game time at which the challenge can
     * still be accepted.
     */
    private record Challenge(UUID from, long expires) {}

    /**
     * Keyed by the challenged player's UUID, so each player holds at most one pending challenge
     * and a newer toss at them replaces the older one. This map is static and kept only in memory.
     */
    private static final Map<UUID, Challenge> PENDING = new HashMap<>();

    public LuckyCoinItem(Item.Properties properties) {
        super(properties, "lucky_coin");
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Only acts between two server players on the server side. Any other case passes, so
        // normal interaction still happens.
        if (!(target instanceof ServerPlayer targetPlayer) || !(player instanceof ServerPlayer serverPlayer) || serverPlayer.m_9236_().f_46443_) {
            return InteractionResult.PASS;
        }
        // A player cannot duel themselves.
        if (targetPlayer == serverPlayer) {
            return InteractionResult.FAIL;
        }
        if (!LuckyConfig.ALLOW_COIN_DUELS.get()) {
            serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.coin_disabled").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }
        long now = serverPlayer.m_9236_().m_46467_();
        // This is a challenge aimed at the tossing player, so tossing back at its sender is how
        // the duel is accepted.
        Challenge pending = PENDING.get(serverPlayer.m_20148_());
        // The check is strictly less-than, so a challenge is still valid on its expires tick. A
        // late toss back clears the challenge and reports it expired instead of sending a new
        // challenge.
        if (pending != null && pending.from.equals(targetPlayer.m_20148_()) && pending.expires < now) {
            PENDING.remove(serverPlayer.m_20148_());
            serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.coin_expired").m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }
        // expire all stale challenges
        PENDING.values().removeIf(e -> e.expires < now);

        // Accept the duel. The challenge is removed before the stake check, so a failed check
        // still uses it up.
        if (pending != null && pending.from.equals(targetPlayer.m_20148_()) && pending.expires >= now) {
            PENDING.remove(serverPlayer.m_20148_());
            // Both stakes are checked before either is taken, so neither player loses essence when
            // only one of them can pay.
            if (!has(serverPlayer) || !has(targetPlayer)) {
                serverPlayer.m_5661_(Component.m_237115_("message.lanlalin.coin_no_stake").m_130940_(ChatFormatting.RED), true);
                targetPlayer.m_5661_(Component.m_237115_("message.lanlalin.coin_no_stake").m_130940_(ChatFormatting.RED), true);
                return InteractionResult.CONSUME;
            }
            take(serverPlayer);
            take(targetPlayer);
            // challenger is `targetPlayer` here (they tossed first). Refund if either logs out.
            flip((ServerLevel) serverPlayer.m_9236_(), targetPlayer, serverPlayer);
            return InteractionResult.CONSUME;
        }
        // This is a fresh challenge: 200 game ticks from now, which is 10 s at 20 ticks per
        // second.
        PENDING.put(targetPlayer.m_20148_(), new Challenge(serverPlayer.m_20148_(), now + 200));
        serverPlayer.m_5661_(Component.m_237110_("message.lanlalin.coin_sent", targetPlayer.m_5446_()).m_130940_(ChatFormatting.GOLD), true);
        // The challenged player gets a chat line rather than an action-bar line, so the prompt
        // stays visible.
        targetPlayer.m_213846_(Component.m_237110_("message.lanlalin.coin_challenge", serverPlayer.m_5446_()).m_130940_(ChatFormatting.GOLD));
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), ModSounds.COIN_FLIP.get(), SoundSource.PLAYERS, 0.5f, 1.6f);
        return InteractionResult.CONSUME;
    }

    /**
     * When the f_35937_ ability flag is set, the player counts as staked and take() removes
     * nothing.
     */
    private static boolean has(Player p) {
        return p.m_150110_().f_35937_ || p.m_150109_().m_18947_(ModItems.LUCK_ESSENCE.get()) >= 1;
    }

    /**
     * Removes one essence from the first matching slot in inventory order. It does nothing if no
     * slot matches.
     */
    private static void take(Player p) {
        if (p.m_150110_().f_35937_) return;
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (s.m_150930_(ModItems.LUCK_ESSENCE.get())) {
                s.m_41774_(1);
                return;
            }
        }
    }

    /**
     * Records a debt of one essence under the player's UUID in LuckyServerData.
     */
    private static void refundOnReturn(ServerPlayer returningPlayer) {
        // The player is offline; queue the refund for when they return.
        LuckyServerData.get(returningPlayer.f_8924_).oweEssence(returningPlayer.m_20148_(), 1);
    }

    /**
     * a is the challenger and b is the player who accepted. Both stakes have already been taken by
     * the time this runs.
     */
    private static void flip(ServerLevel level, ServerPlayer a, ServerPlayer b) {
        level.m_5594_(null, a.m_20183_(), ModSounds.COIN_FLIP.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        // The coin floats above the midpoint between both players.
        double mx = (a.m_20185_() + b.m_20185_()) / 2;
        double mz = (a.m_20189_() + b.m_20189_()) / 2;
        // The coin starts 2.2 blocks above the taller of the two players' feet positions.
        double by = Math.max(a.m_20186_(), b.m_20186_()) + 2.2;
        Display.ItemDisplay ent = Displays.spawn(level, new Vec3(mx, by, mz), new ItemStack(ModItems.LUCKY_COIN.get()), 0.7f, "vertical", 50);
        // There are 11 steps, at scheduler delays 1, 3, … 21. The sine rises from 0 at step 0 to
        // 1.4 blocks at step 5 and falls back to 0 at step 10. The coin turns by 0.9π per step,
        // and the dust alternates between two colours.
        for (int i = 0; i < 11; i++) {
            final int s = i;
            Scheduler.schedule(1 + i * 2, () -> {
                double y = by + Math.sin(s / 10.0 * Math.PI) * 1.4;
                Displays.move(ent, new Vec3(mx, y, mz));
                Displays.animate(ent, 0.7f, 0, (float) (s * Math.PI * 0.9), 2);
                level.m_8767_(OutcomeHelpers.dust(s % 2 == 0 ? 0xFFD23F : 0xFFF6B0, 1.1f),
                        mx, y, mz, 2, 0.08, 0.08, 0.08, 0);
            });
        }
        // Settle the coin face-on before the result.
        Scheduler.schedule(23, () -> Displays.animate(ent, 0.9f, 0, 0, 3));
        // The display lasts 20 scheduler steps past the result at 24, so the result is visible
        // over the coin.
        Displays.removeLater(ent, 44);
        Scheduler.schedule(24, () -> {
            // If either player logged out or died during the flip, the duel is void and the
            // stakes are returned.
            if (a.m_9232_() || b.m_9232_() || !a.m_6084_() || !b.m_6084_()) {
                // Living players still online get their essence back at once, dropped at their
                // feet if their inventory is full.
                for (ServerPlayer p : new ServerPlayer[]{a, b}) {
                    ItemStack back = new ItemStack(ModItems.LUCK_ESSENCE.get());
                    if (!p.m_9232_()) {
                        // A dead one's inventory is already dropped or lost, so the stake waits for
                        // their return, as an offline player's does.
                        if (!p.m_6084_()) {
                            refundOnReturn(p);
                        } else if (!p.m_150109_().m_36054_(back)) {
                            p.m_36176_(back, false);
                        }
                        p.m_213846_(Component.m_237115_("message.lanlalin.coin_void"
                        ).m_130940_(ChatFormatting.GRAY));
                    }
                }
                // Anyone *offline* still gets their stake back when they return.
                for (ServerPlayer p : new ServerPlayer[]{a, b}) {
                    if (p.m_9232_()) {
                        refundOnReturn(p);
                    }
                }
                return;
            }
            // A 50/50 choice from the level's random source.
            ServerPlayer winner = level.f_46441_.m_188499_() ? a : b;
            ServerPlayer loser = winner == a ? b : a;
            // Pay the winner — drop the essence if the inventory is full.
            ItemStack prize = new ItemStack(ModItems.LUCK_ESSENCE.get(), 2);
            if (!winner.m_150109_().m_36054_(prize)) winner.m_36176_(prize, false);
            level.m_5594_(null, winner.m_20183_(), ModSounds.COIN_WIN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            level.m_8767_(ParticleTypes.f_123767_, winner.m_20185_(), winner.m_20186_() + 1.5, winner.m_20189_(), 20, 0.3, 0.5, 0.3, 0.2);
            // Broadcast the result to nearby players and both duelists.
            Component msg = Component.m_237110_("message.lanlalin.coin_result",
                    winner.m_5446_(), loser.m_5446_()).m_130940_(ChatFormatting.YELLOW);
            // A set, so duelists standing within 16 blocks of the winner get the message only
            // once. The loser is still told even when farther away.
            Set<ServerPlayer> audience = new HashSet<>(
                    level.m_45976_(ServerPlayer.class, winner.m_20191_().m_82400_(16)));
            audience.add(winner);
            audience.add(loser);
            for (ServerPlayer p : audience) p.m_213846_(msg);
            Advancements.award(winner, "gambler");
        });
    }
}
