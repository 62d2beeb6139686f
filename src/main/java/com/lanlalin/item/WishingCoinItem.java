/*
 * Turns a coin stack dropped into a tagged fluid into delayed gifts for whoever threw it.
 * onEntityItemUpdate adds 5 to a counter in the item entity's persistent data on every fifth tick
 * spent in that fluid. At 40 it removes the entity, plays splash effects, finds the thrower online
 * nearby and schedules one grant call per coin. grant rolls a random gift, spawns it at the coin's
 * last spot tied to the player's UUID, and adds an effect and a message.
 */
package com.lanlalin.item;

import com.lanlalin.core.LuckyTier;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;
import com.lanlalin.util.Scheduler;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Thrown into water as an item entity: it charges for ~2 s, then splashes and
 * grants one wish-gift per coin to the thrower (items spawn where the coin was
 * and pop up a little).
 */
public class WishingCoinItem extends TooltipItem {

    public WishingCoinItem(Item.Properties p) {
        super(p, "wishing_coin");
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        Level level = entity.m_9236_();
        // Runs on ticks divisible by 5, when the f_46443_ flag is false and the fluid at the
        // entity's block carries FluidTags.f_13131_.
        if (!level.f_46443_ && entity.f_19797_ % 5 == 0 && entity.isInFluidType()
                && level.m_6425_(entity.m_20183_()).m_205070_(FluidTags.f_13131_)) {
            CompoundTag data = entity.getPersistentData();
            // Adds 5 per check, so 40 is reached on the eighth check; this method never resets the
            // counter when the coin leaves the fluid.
            int charge = data.m_128451_("lanlalin_wish") + 5;
            data.m_128405_("lanlalin_wish", charge);
            ServerLevel sl = (ServerLevel) level;
            sl.m_8767_(ParticleTypes.f_123795_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
                    3, 0.1, 0.05, 0.1, 0.02);
            if (charge >= 40) { // ~2s of sustained water contact
                // The thrower id and stack count are read before m_146870_, so they remain
                // available after the entity is removed.
                UUID thrower = entity.m_19749_() != null ? entity.m_19749_().m_20148_() : null;
                int count = stack.m_41613_();
                entity.m_146870_();
                sl.m_5594_(null, entity.m_20183_(), ModSounds.WISH_SPLASH.get(), SoundSource.NEUTRAL, 1f, 1f);
                sl.m_8767_(ParticleTypes.f_123769_, entity.m_20185_(), entity.m_20186_() + 0.3, entity.m_20189_(),
                        30, 0.3, 0.1, 0.3, 0.1);
                sl.m_8767_(ParticleTypes.f_123810_, entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                        12, 0.2, 0.4, 0.2, 0.05);
                // The thrower is looked up by UUID among the server's players, so one who is
                // offline yields null and no gifts.
                ServerPlayer player = thrower == null ? null : sl.m_7654_().m_6846_().m_11259_(thrower);
                // no thrower online in this level within 48 blocks → no payout
                if (player == null || player.m_9236_() != sl || player.m_20280_(entity) > 48 * 48) return true;
                Vec3 origin = entity.m_20182_();
                // One gift per coin, 8 ticks apart starting at tick 10: three coins pay out at 10,
                // 18 and 26.
                for (int i = 0; i < count; i++) {
                    Scheduler.schedule(10 + i * 8, () -> grant(sl, player, origin));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * One random float picks the gift: below 0.05 a lucky block (5%), below 0.25 two clovers
     * (20%), below 0.45 four f_42696_ (20%), below 0.6 one f_42715_ (15%), otherwise two luck
     * shards (40%); a roll of 0.5 gives one f_42715_.
     */
    private static void grant(ServerLevel sl, ServerPlayer player, Vec3 at) {
        float roll = sl.f_46441_.m_188501_();
        ItemStack gift;
        if (roll < 0.05f) {
            gift = new ItemStack(ModItems.luckyBlock(LuckyTier.RUSTY)); // lucky block wish — the jackpot
        } else if (roll < 0.25f) {
            gift = new ItemStack(ModItems.FOUR_LEAF_CLOVER.get(), 2);
        } else if (roll < 0.45f) {
            gift = new ItemStack(Items.f_42696_, 4);
        } else if (roll < 0.6f) {
            gift = new ItemStack(Items.f_42715_);
        } else {
            gift = new ItemStack(ModItems.LUCK_SHARD.get(), 2);
        }
        // pops up from the coin's spot, reserved for the thrower
        ItemEntity drop = new ItemEntity(sl, at.f_82479_, at.f_82480_ + 0.6, at.f_82481_, gift, 0, 0.35, 0);
        // The player's UUID goes to m_266426_ and 10 to m_32010_ before the drop enters the level.
        drop.m_266426_(player.m_20148_());
        drop.m_32010_(10);
        sl.m_7967_(drop);
        // 20 * 60 = 1200 ticks, applied again with each gift.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19621_, 20 * 60, 0));
        // shown on the action bar, not in chat
        player.m_5661_(
                Component.m_237110_("message.lanlalin.wish_granted", gift.m_41786_())
                        .m_130940_(ChatFormatting.AQUA), true);
    }
}
