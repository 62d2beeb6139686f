/*
 * Makes eaten or drunk items that add effects when consumed. The finish handler spawns sparkle
 * particles and a chime on the server, and awards lucky_boost when the consumer is a server
 * player. It then defers to the inherited finish logic, which supplies the returned stack. The
 * drink flag picks only the use animation.
 */
package com.lanlalin.item;

import com.lanlalin.event.Advancements;
import com.lanlalin.registry.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Luck-themed food and drink: on finishing, sparkle particles and a chime, and for players the
 * lucky_boost advancement.
 */
public class LuckFoodItem extends TooltipItem {

    /**
     * The flag is set once in the constructor and is only read to choose the animation.
     */
    private final boolean drink;

    /** @param drink if true uses the drink animation, else eat. */
    public LuckFoodItem(Item.Properties props, String descKey, boolean drink) {
        super(props, descKey, true);
        this.drink = drink;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return drink ? UseAnim.DRINK : UseAnim.EAT;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The effects and the advancement are server-side only. Any entity that finishes the item,
        // not just a player, gets the particles and sound.
        if (level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123748_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(),
                20, 0.4, 0.6, 0.4, 0.05);
            server.m_5594_(null, entity.m_20183_(), ModSounds.FOCUS_SET.get(), SoundSource.PLAYERS, 0.8f, 1.4f);
            if (entity instanceof ServerPlayer player) {
                Advancements.award(player, "lucky_boost");
            }
        }
        // The effects fire before the inherited finish runs, and its result is returned as-is.
        return super.m_5922_(stack, level, entity);
    }
}
