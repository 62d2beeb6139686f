// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.projectile;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A cast fishing bobber, two blocks ahead of its player (Player.f_36083_). Something always bites: reeling in
 * (m_37156_) catches a fish, junk or treasure (luck raises the treasure chance), fires ItemFishedEvent and sends
 * the catch flying to the player with a little experience.
 */
public class FishingHook extends Projectile {
    private static final String[] FISH = {"cod", "cod", "cod", "salmon", "salmon", "tropical_fish", "pufferfish"};
    private static final String[] JUNK = {"stick", "string", "bone", "leather_boots", "bowl"};
    private static final String[] TREASURE = {"name_tag", "saddle", "nautilus_shell", "enchanted_book", "bow"};
    private int luck;

    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    /**
     * This stub ignores lureSpeed and does not floor luck at 0. The real hook keeps both values
     * floored at 0 and is thrown with a velocity rather than being set two blocks ahead with no
     * motion.
     */
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level);
        m_5602_(player);
        this.luck = luck;
        Vec3 look = player.m_20154_();
        m_7678_(player.m_20185_() + look.f_82479_ * 2, player.m_20186_(), player.m_20189_() + look.f_82481_ * 2, player.m_146908_(), 0);
        player.f_36083_ = this;
    }

    @Nullable
    public Player m_37168_() { return m_19749_() instanceof Player p ? p : null; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Player p = m_37168_();
        // Unlike the real hook, the owner not holding a fishing rod does not remove this one here.
        if (!m_9236_().f_46443_ && (p == null || !p.m_6084_() || p.f_36083_ != this || m_20280_(p) > 1024)) m_146870_();
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        Player p = m_37168_();
        if (p != null && p.f_36083_ == this) p.f_36083_ = null;
        super.m_142687_(reason);
    }

    /** Reels in: returns the damage the rod takes. */
    public int m_37156_(ItemStack rod) {
        Player p = m_37168_();
        if (m_9236_().f_46443_ || p == null) return 0;
        List<ItemStack> loot = catchLoot(p);
        ItemFishedEvent event = new ItemFishedEvent(loot, 1, this);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            m_146870_();
            return event.getRodDamage();
        }
        for (ItemStack stack : loot) {
            ItemEntity ie = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
            double dx = p.m_20185_() - m_20185_(), dy = p.m_20186_() - m_20186_(), dz = p.m_20189_() - m_20189_();
            ie.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
            m_9236_().m_7967_(ie);
        }
        m_9236_().m_7967_(new ExperienceOrb(m_9236_(), p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_() + 0.5, f_19796_.m_188503_(6) + 1));
        m_146870_();
        return event.getRodDamage();
    }

    /**
     * The catch is drawn from fixed pools here, where the real hook rolls the fishing loot table.
     */
    private List<ItemStack> catchLoot(Player p) {
        float fishingLuck = luck + p.m_36336_();
        float treasure = Math.max(0, 0.05F + 0.02F * fishingLuck), junk = Math.max(0, 0.10F - 0.025F * fishingLuck);
        float roll = f_19796_.m_188501_();
        String[] pool = roll < treasure ? TREASURE : roll < treasure + junk ? JUNK : FISH;
        List<ItemStack> out = new ArrayList<>();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", pool[f_19796_.m_188503_(pool.length)]));
        if (item != null) {
            ItemStack stack = new ItemStack(item);
            if (!stack.m_41619_()) out.add(stack);
        }
        return out;
    }
}
