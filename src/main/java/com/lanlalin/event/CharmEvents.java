/*
 * Drives charm and clover-gear effects from Forge events. The player tick handler runs only in the
 * END phase for server players. On a staggered pass it ticks each CharmItem.Kind found in the
 * inventory at most once, then applies a short effect from clover boots on qualifying ground. The
 * fishing handler may spawn a lore page and, with a clover rod in either hand, a luck shard, each
 * launched from the hook toward the player.
 */
package com.lanlalin.event;

import com.lanlalin.item.CharmItem;
import com.lanlalin.registry.ModItems;
import com.lanlalin.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Charm ticking, four-leaf boots, fishing drops. */
@Mod.EventBusSubscriber(modid = "lanlalin")
public final class CharmEvents {
    private CharmEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer sp)) return;
        // Worked example: if m_19879_() is 13, then 13 & 7 = 5, so the check passes when f_19797_
        // is 5, 15, 25 and so on; each player's offset is between 0 and 7.
        if ((sp.f_19797_ + (sp.m_19879_() & 7)) % 10 != 0) return;       // every 0.5s, staggered per player
        // seen records the kinds already ticked on this pass; EnumSet.add returns false for a
        // repeat, so several stacks of one kind tick it only once, and the short-circuit && only
        // calls add for CharmItem stacks.
        EnumSet<CharmItem.Kind> seen = EnumSet.noneOf(CharmItem.Kind.class);
        Inventory inv = sp.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41720_() instanceof CharmItem c && seen.add(c.kind)) c.tick(sp);
        }
        // Four-Leaf Boots: short effect while standing on matching ground
        ItemStack boots = sp.m_6844_(EquipmentSlot.FEET);
        // The boots check does not depend on the charm scan; it needs CLOVER_BOOTS in the FEET
        // slot and sp.m_20096_() to be true.
        if (boots.m_150930_(ModItems.CLOVER_BOOTS.get()) && sp.m_20096_()) {
            BlockState below = sp.m_9236_().m_8055_(sp.m_20183_().m_7495_());
            BlockState at = sp.m_9236_().m_8055_(sp.m_20183_());
            // Any one condition is enough: the block below matches Blocks.f_50440_, or the block
            // at the player's position carries either of the two tags.
            if (below.m_60713_(Blocks.f_50440_) || at.m_204336_(BlockTags.f_13041_)
                || at.m_204336_(BlockTags.f_278411_)) {
                // The 30-tick effect is reapplied each time the staggered gate passes, so it
                // outlasts the half-second gap and lapses soon after the conditions stop holding.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 30, 0, true, false, true));
                // One particle per pass, and only while this value exceeds 0.004; below that the
                // effect is still applied, just without particles.
                if (sp.m_20184_().m_165925_() > 0.004)
                    sp.m_284548_().m_8767_(ParticleTypes.f_123748_, sp.m_20185_(), sp.m_20186_() + 0.1,
                        sp.m_20189_(), 1, 0.2, 0.0, 0.2, 0.0);
            }
        }
    }

    @SubscribeEvent
    public static void onFished(ItemFishedEvent e) {
        Player p = e.getEntity();
        if (p.m_9236_().f_46443_) return;
        // rare lore page
        if (p.m_217043_().m_188501_() < 0.015f) {
            FishingHook pageHook = e.getHookEntity();
            ItemEntity page = new ItemEntity(p.m_9236_(), pageHook.m_20185_(), pageHook.m_20186_(), pageHook.m_20189_(),
                new ItemStack(ModItems.CHRONICLE_PAGE.get()));
            double pageDx = p.m_20185_() - pageHook.m_20185_();
            double pageDy = p.m_20186_() - pageHook.m_20186_();
            double pageDz = p.m_20189_() - pageHook.m_20189_();
            // Motion is 10% of the hook-to-player offset per axis plus an upward term of 0.08
            // times the fourth root of the distance; for an offset of (0, 0, 16) the distance is
            // 16, its fourth root is 2, giving (0, 0.16, 1.6).
            page.m_20334_(pageDx * 0.1, pageDy * 0.1
                + Math.sqrt(Math.sqrt(pageDx * pageDx + pageDy * pageDy + pageDz * pageDz)) * 0.08, pageDz * 0.1);
            p.m_9236_().m_7967_(page);
        }
        // clover rod: occasionally bonus luck shard
        ItemStack rod = p.m_21205_().m_150930_(ModItems.CLOVER_ROD.get()) ? p.m_21205_() : p.m_21206_();
        // The shard needs a draw below 0.08f, so it is rarer than a catch but far more common than
        // the 0.015f page.
        if (!rod.m_150930_(ModItems.CLOVER_ROD.get()) || p.m_217043_().m_188501_() >= 0.08f) return;
        FishingHook hook = e.getHookEntity();
        ItemEntity ie = new ItemEntity(p.m_9236_(), hook.m_20185_(), hook.m_20186_(), hook.m_20189_(),
            new ItemStack(ModItems.LUCK_SHARD.get()));
        double dx = p.m_20185_() - hook.m_20185_(), dy = p.m_20186_() - hook.m_20186_(), dz = p.m_20189_() - hook.m_20189_();
        // Uses the same launch formula as the page, so a page and a shard from one catch start at
        // the hook with the same motion.
        ie.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
        p.m_9236_().m_7967_(ie);
        // The sound plays only when a shard is spawned, not for a page alone.
        p.m_9236_().m_5594_(null, p.m_20183_(), ModSounds.FOCUS_SET.get(),
            SoundSource.PLAYERS, 0.7f, 1.5f);
    }
}
