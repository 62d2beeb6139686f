/*
 * Defines a throwable bomb item with one variant per Kind. Using the item plays a throw sound on
 * both sides. On the server it also spawns a LuckyThrowable that carries one of the item, aimed
 * along the player's look. It then starts a 20-tick item cooldown and spends one item unless the
 * player has the f_35937_ ability flag.
 */
package com.lanlalin.item;

import com.lanlalin.entity.LuckyThrowable;

import java.util.Locale;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Throwable lucky bombs, launched as a {@link LuckyThrowable}.
 */
public class BombItem extends TooltipItem {

    public enum Kind { CONFETTI, SEED, SMOKE;
        /**
         * Derives the registry-style id from the constant, so CONFETTI becomes "confetti_bomb".
         */
        public String id() { return name().toLowerCase(Locale.ROOT) + "_bomb"; }
    }

    public final Kind kind;

    public BombItem(Properties props, Kind kind) {
        super(props, kind.id());
        this.kind = kind;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The pitch is 0.6 plus a random fraction of 0.3, so it falls between 0.6 and 0.9.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_, SoundSource.PLAYERS,
                0.6F, 0.6F + level.f_46441_.m_188501_() * 0.3F);
        // Only the server creates the entity, which stops a client-side copy from appearing.
        if (!level.f_46443_) {
            LuckyThrowable bomb = new LuckyThrowable(level, player);
            // Gives the projectile a one-count stack taken from the held stack, so its item
            // matches this bomb.
            bomb.m_37446_(stack.m_255036_(1));
            // Launches from the player's pitch and yaw at speed 1.2 with spread 1.0.
            bomb.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.2F, 1.0F);
            level.m_7967_(bomb);
        }
        // The cooldown is keyed on this item instance, so all bombs of this kind share it.
        player.m_36335_().m_41524_(this, 20);
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
