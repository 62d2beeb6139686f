// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

/**
 * A player: inventory (hands and armor are inventory slots), abilities, experience, food, item cooldowns, luck
 * (the luck attribute), stats and the fishing hook it has out.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    public int f_36078_;
    public int f_36079_;
    public float f_36080_;
    @Nullable public FishingHook f_36083_;

    protected Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        instance(Attributes.f_22281_).m_22100_(1.0);
        instance(Attributes.f_22279_).m_22100_(0.1);
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public float m_36336_() { return (float) m_21133_(Attributes.f_22286_); }
    public boolean m_7500_() { return abilities.f_35937_; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /**
     * This stub gives a fixed eye height for every pose. The real player lowers it when crouching,
     * swimming or sleeping.
     */
    @Override
    public float m_20192_() { return 1.62F; }

    /**
     * This stub always answers false. The real player checks its operator permission level on the
     * server.
     */
    @Override
    public boolean m_20310_(int level) { return false; }

    // ---- equipment lives in the inventory ----
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (inventory == null) return ItemStack.f_41583_;
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.m_8020_(Inventory.OFFHAND_SLOT);
            default -> inventory.m_8020_(Inventory.MAIN + slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, stack);
            case OFFHAND -> inventory.m_6836_(Inventory.OFFHAND_SLOT, stack);
            default -> inventory.m_6836_(Inventory.MAIN + slot.m_20749_(), stack);
        }
    }

    // ---- messages and sounds (shown by ServerPlayer) ----
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    // ---- experience ----
    public int m_36323_() {
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public void m_6756_(int points) {
        f_36080_ += (float) points / m_36323_();
        f_36079_ = Math.max(0, f_36079_ + points);
        while (f_36080_ < 0.0F) {
            float lost = f_36080_ * m_36323_();
            if (f_36078_ > 0) { m_6749_(-1); f_36080_ = 1.0F + lost / m_36323_(); }
            else { m_6749_(-1); f_36080_ = 0.0F; }
        }
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * m_36323_();
            m_6749_(1);
            f_36080_ /= m_36323_();
        }
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
        // This stub clears progress and total whenever the level lands on 0, even when stepping
        // down from 1. The real method clears them only when the sum falls below 0, and it plays
        // the level-up sound on every fifth level gained.
        if (f_36078_ == 0) { f_36080_ = 0; f_36079_ = 0; }
    }

    // ---- food ----
    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }

    public boolean m_36391_(boolean ignoreHunger) { return abilities.f_35934_ || ignoreHunger || foodData.m_38721_(); }

    @Override
    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties props = food.m_41720_().m_41473_();
        if (props != null) foodData.eat(props);
        return super.m_5584_(level, food);
    }

    // ---- stats ----
    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    // ---- dropping, attacking, interacting ----
    /** Throws the stack from the eyes along the look (pickup delay 40); traceItem records the player as thrower. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        e.m_32010_(40);
        if (traceItem) e.m_32052_(m_20148_());
        var look = m_20154_();
        e.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        if (!m_9236_().f_46443_) m_9236_().m_7967_(e);
        return e;
    }

    /** A melee hit with the main hand: attack damage attribute to the target, then the weapon's hurtEnemy. */
    public void m_5706_(Entity target) {
        if (!(target instanceof LivingEntity living) || !target.m_6084_()) {
            target.m_6469_(m_9236_().m_269111_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
            return;
        }
        // This stub deals only the flat attack-damage attribute. The real attack scales it by the
        // attack cooldown and adds enchantment damage, critical hits, knockback and sweeping.
        ItemStack weapon = m_21205_();
        if (living.m_6469_(m_9236_().m_269111_().playerAttack(this), (float) m_21133_(Attributes.f_22281_)))
            if (!weapon.m_41619_()) weapon.m_41720_().m_7579_(weapon, living, this);
    }

    /** Right click on an entity: the held item's interactLivingEntity. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // This stub goes straight to the held item. The real method first lets the target's own
        // interact handle the click and falls back to the item only when that passes.
        if (target instanceof LivingEntity living && !stack.m_41619_()) {
            return stack.m_41720_().m_6880_(stack, this, living, hand);
        }
        return InteractionResult.PASS;
    }

    // ---- death ----
    @Override
    protected void collectDrops(DamageSource source, List<ItemEntity> drops) {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        for (ItemStack s : inventory.takeAll()) {
            ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), s);
            e.m_32010_(40);
            drops.add(e);
        }
    }

    @Override
    protected int experienceReward() {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_) || m_5833_()) return 0;
        int xp = Math.min(f_36078_ * 7, 100);
        // Unlike the real method, which only computes the reward, this stub also clears the
        // player's level, progress and total.
        f_36078_ = 0; f_36080_ = 0; f_36079_ = 0;
        return xp;
    }

    @Override
    protected void afterDeath() {}

    // ---- ticking ----
    /** Living tick (effects, item use, motion), then cooldowns and every inventory slot's inventoryTick. */
    @Override
    public void m_8119_() {
        if (abilities.f_35935_) m_20256_(new net.minecraft.world.phys.Vec3(0, 0, 0));
        m_20242_(abilities.f_35935_);
        super.m_8119_();
        if (!m_6084_()) return;
        cooldowns.m_41518_();
        inventory.m_36068_();
    }

    // ---- save / load ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpTotal", f_36079_);
        foodData.save(tag);
        abilities.save(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = Math.max(0, Math.min(8, tag.m_128451_("SelectedItemSlot")));
        f_36078_ = tag.m_128451_("XpLevel");
        f_36080_ = tag.m_128457_("XpP");
        f_36079_ = tag.m_128451_("XpTotal");
        foodData.load(tag);
        abilities.load(tag);
    }
}
