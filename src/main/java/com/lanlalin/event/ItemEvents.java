/*
 * Handles three item behaviours through Forge events. A server player carrying a horseshoe who
 * falls 3.5 or more has the fall reduced or cancelled, rate-limited by a world-time stamp in
 * persistent data. On death, at lowest priority, a carried totem is consumed; the inventory and
 * experience are stored in persistent data and then cleared. The Clone handler copies them onto
 * the new player. Luck shard pickups fill luck pouches first and remove the item entity if every
 * shard fits.
 */
package com.lanlalin.event;

import com.lanlalin.config.LuckyConfig;
import com.lanlalin.item.LuckPouchItem;
import com.lanlalin.outcome.OutcomeHelpers;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Horseshoe (fall), Fortune Totem (death/respawn), Luck Pouch (pickup). */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class ItemEvents {
    private ItemEvents() {}

    /**
     * Persistent-data key holding the world time before which the horseshoe cannot trigger again.
     */
    private static final String HS_CD = "lanlalin_horseshoe_cd";
    /**
     * Persistent-data key for the compound written on death and read back from the original player
     * on clone.
     */
    private static final String TOTEM_INV = "lanlalin_totem_inventory";

    // ---- Horseshoe ----
    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getDistance() < 3.5f) return;
        if (!p.m_150109_().m_36063_(new ItemStack(ModItems.LUCKY_HORSESHOE.get()))) return;
        long now = p.m_9236_().m_46467_();
        // The horseshoe triggers only once the current world time has reached the stored stamp.
        if (now < p.getPersistentData().m_128454_(HS_CD)) return;
        // The config value is multiplied by 20; for example 30 becomes 600, used both for the
        // stamp and for the cooldown passed to m_41524_.
        int cd = LuckyConfig.HORSESHOE_COOLDOWN.get() * 20;
        p.getPersistentData().m_128356_(HS_CD, now + cd);
        p.m_36335_().m_41524_(ModItems.LUCKY_HORSESHOE.get(), cd);
        // For example, a fall of 10 with absorb 6 leaves 4 to apply normally; with absorb 12 the
        // result is -2, so the event is cancelled.
        float rest = e.getDistance() - LuckyConfig.HORSESHOE_ABSORB.get();
        if (rest <= 0) { e.setCanceled(true); }
        else e.setDistance(rest);                                 // partial absorption
        p.m_9236_().m_5594_(null, p.m_20183_(), ModSounds.HORSESHOE.get(),
            SoundSource.PLAYERS, 1f, rest <= 0 ? 1f : 0.8f);
        ((ServerLevel) p.m_9236_()).m_8767_(ParticleTypes.f_123797_,
            p.m_20185_(), p.m_20186_() + 0.1, p.m_20189_(), 20, 0.4, 0.05, 0.4, 0.2);
        OutcomeHelpers.ring((ServerLevel) p.m_9236_(), p.m_20182_().m_82520_(0, 0.1, 0),
            OutcomeHelpers.dust(0xD9D9E6, 1.1f), 0.9, 18);
        p.m_5661_(Component.m_237115_("message.lanlalin.horseshoe")
            .m_130940_(ChatFormatting.GRAY), true);
    }

    // ---- Fortune Totem ----
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent e) {
        // With LOWEST priority and the isCanceled check, the totem acts only when no earlier
        // handler has cancelled the death.
        if (e.isCanceled() || !(e.getEntity() instanceof ServerPlayer p)) return;
        // While the GameRules.f_46133_ rule is on, the handler returns and the totem is not used.
        if (p.m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        Inventory inv = p.m_150109_();
        int slot = -1;
        // Only the first totem stack found is used, and one item is shrunk from it.
        for (int i = 0; i < inv.m_6643_(); i++)
            if (inv.m_8020_(i).m_150930_(ModItems.FORTUNE_TOTEM.get())) { slot = i; break; }
        if (slot < 0) return;
        inv.m_8020_(slot).m_41774_(1);
        // cursed items are not kept
        for (int i = 0; i < inv.m_6643_(); i++)
            if (EnchantmentHelper.m_44924_(inv.m_8020_(i)))
                inv.m_6836_(i, ItemStack.f_41583_);
        // The totem is shrunk and the cursed stacks are cleared before serialising, so neither is
        // in the saved copy.
        ListTag saved = new ListTag();
        inv.m_36026_(saved);
        CompoundTag holder = new CompoundTag();
        holder.m_128365_("inv", saved);
        holder.m_128405_("xp", p.f_36078_);
        holder.m_128350_("xpProgress", p.f_36080_);
        holder.m_128405_("xpTotal", p.f_36079_);
        // Experience is zeroed only after being copied, so it is carried only through the saved
        // compound.
        p.f_36078_ = 0; p.f_36080_ = 0; p.f_36079_ = 0;
        p.getPersistentData().m_128365_(TOTEM_INV, holder);
        inv.m_6211_();                                        // saved items never drop
        p.m_9236_().m_5594_(null, p.m_20183_(), ModSounds.TOTEM_SAVE.get(), SoundSource.PLAYERS, 1.2f, 1f);
        ((ServerLevel) p.m_9236_()).m_8767_(ParticleTypes.f_123767_,
            p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 60, 0.5, 0.8, 0.5, 0.4);
    }

    /** Restores the inventory and experience saved by the totem. */
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        // Only clones caused by death restore anything; other clones leave the saved compound
        // unread.
        if (!e.isWasDeath()) return;
        CompoundTag holder =
            e.getOriginal().getPersistentData().m_128469_(TOTEM_INV);
        // holder is empty when no totem save was written, and then nothing is restored.
        if (holder.m_128456_()) return;
        Player p = e.getEntity();
        p.m_150109_().m_36035_(holder.m_128437_("inv", Tag.TAG_COMPOUND));
        p.f_36078_ = holder.m_128451_("xp");
        p.f_36080_ = holder.m_128457_("xpProgress");
        p.f_36079_ = holder.m_128451_("xpTotal");
        p.m_213846_(Component.m_237115_("message.lanlalin.totem_saved")
            .m_130940_(ChatFormatting.GOLD));
    }

    // ---- Luck Pouch auto-absorb ----
    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent e) {
        ItemStack s = e.getItem().m_32055_();
        if (!s.m_150930_(ModItems.LUCK_SHARD.get())) return;
        Player p = e.getEntity();
        // other players can't absorb your shards
        CompoundTag tag = new CompoundTag();
        // The item entity's data is written into tag to read Owner; a shard with no Owner can be
        // absorbed by anyone, while a different owner UUID leaves the pickup untouched.
        e.getItem().m_7380_(tag);
        if (tag.m_128403_("Owner") && !tag.m_128342_("Owner").equals(p.m_20148_())) return;
        // Each pouch takes what it accepts from the remaining count, and the loop stops once s is
        // empty; for example, 10 shards with pouches taking 6 and then 4 stop after the second
        // pouch.
        for (int i = 0; i < p.m_150109_().m_6643_() && !s.m_41619_(); i++) {
            ItemStack pouch = p.m_150109_().m_8020_(i);
            if (pouch.m_41720_() instanceof LuckPouchItem) {
                int took = LuckPouchItem.absorb(pouch, s.m_41613_());
                s.m_41774_(took);
            }
        }
        // Only a fully absorbed stack discards the entity and cancels the pickup; any remainder
        // stays in s and the normal pickup goes ahead with that smaller count.
        if (s.m_41619_()) {
            e.getItem().m_146870_();
            e.setCanceled(true);
            p.m_9236_().m_5594_(null, p.m_20183_(), ModSounds.POUCH.get(),
                SoundSource.PLAYERS, 0.3f, 1.6f);
        }
    }
}
