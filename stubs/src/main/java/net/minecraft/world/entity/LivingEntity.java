// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/** A living entity: health, attributes, effects, equipment, item use, hurt and death with drops. */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final EnumMap<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    protected boolean f_20890_;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    @Nullable private InteractionHand usedHand;
    @Nullable private Player lastHurtByPlayer;
    private int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.defaultHealth() > 0) instance(Attributes.f_22276_).m_22100_(type.defaultHealth());
        health = (float) instance(Attributes.f_22276_).m_22135_();
    }

    // ---- attributes ----
    /** The entity's instance of the attribute (made with the attribute's default on first use). */
    public AttributeInstance m_21051_(Attribute attribute) {
        // Unlike the game, where an attribute the entity type does not register gives null, this
        // stub makes an instance with the attribute's default on first use.
        refreshEquipmentModifiers();
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }

    /** Item attribute modifiers follow what is worn/held: old ones out, new ones in. */
    private void refreshEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = appliedEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (now == before) continue;
            appliedEquipment.put(slot, now);
            if (!before.m_41619_()) forEachModifier(before, slot, (a, m) -> instance(a).m_22130_(m));
            if (!now.m_41619_()) forEachModifier(now, slot, (a, m) -> {
                AttributeInstance inst = instance(a);
                inst.m_22130_(m);
                inst.m_22118_(m);
            });
        }
    }

    private void forEachModifier(ItemStack stack, EquipmentSlot slot, java.util.function.BiConsumer<Attribute, AttributeModifier> action) {
        Multimap<Attribute, AttributeModifier> mods = stack.m_41720_().m_7167_(slot);
        if (mods != null) mods.forEach(action);
    }

    /** This entity's own attribute instance (no equipment refresh; safe during construction). */
    protected final AttributeInstance instance(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    // ---- health ----
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * The game's Forge heal posts LivingHealEvent, which can cancel or change the amount; this
     * stub posts no event.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); }
    public float m_6103_() { return absorption; }
    public void m_7911_(float amount) { absorption = Math.max(0.0F, amount); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }
    public boolean m_21224_() { return f_20890_ || health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    public RandomSource m_217043_() { return f_19796_; }

    /** Killed outright (the /kill command, the console's die). */
    @Override
    public void m_6074_() {
        if (!m_6084_()) return;
        m_21153_(0.0F);
        m_6667_(m_9236_().m_269111_().outOfWorld());
    }

    /** Elytra gliding: nothing here glides. */
    public boolean m_21255_() { return false; }

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    /**
     * The game checks whether the effect can apply and posts MobEffectEvent.Applicable and
     * MobEffectEvent.Added; this stub adds or merges with no check or event.
     */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().addAttributeModifiers(this, effect.m_19564_());
            return true;
        }
        int oldAmp = old.m_19564_();
        if (old.m_19558_(effect)) {
            effect.m_19544_().removeAttributeModifiers(this, oldAmp);
            effect.m_19544_().addAttributeModifiers(this, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effect.removeAttributeModifiers(this, removed.m_19564_());
        return removed != null;
    }

    public boolean m_21219_() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return true;
    }

    private void tickEffects() {
        Iterator<Map.Entry<MobEffect, MobEffectInstance>> it = activeEffects.entrySet().iterator();
        List<MobEffectInstance> ended = new ArrayList<>();
        while (it.hasNext()) {
            MobEffectInstance inst = it.next().getValue();
            if (!inst.tick(this)) { it.remove(); ended.add(inst); }
        }
        for (MobEffectInstance inst : ended) inst.m_19544_().removeAttributeModifiers(this, inst.m_19564_());
    }

    // ---- equipment and hands ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /** The break animation of a used-up tool in the hand: nothing to animate here. */
    public void m_21190_(InteractionHand hand) {}

    // ---- using an item (eat, drink, hold) ----
    public void m_6672_(InteractionHand hand) {
        // The game posts LivingEntityUseItemEvent.Start here, which can cancel use or change its
        // duration; this stub posts nothing.
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    public boolean m_6117_() { return !useItem.m_41619_() && usedHand != null; }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useItemRemaining; }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
        usedHand = null;
    }

    private void tickUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) { m_5810_(); return; }
        useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
        if (--useItemRemaining <= 0 && m_6117_()) m_8095_();
    }

    protected void m_8095_() {
        InteractionHand hand = usedHand;
        ItemStack stack = useItem;
        ItemStack copy = stack.m_41777_();
        ItemStack result = stack.m_41720_().m_5922_(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(event);
        result = event.getResultStack();
        m_5810_();
        if (result != stack) m_21008_(hand, result);
    }

    /** Eats food: its effects apply by their chances; the stack shrinks by one, unless a creative player ate it. */
    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties props = food.m_41720_().m_41473_();
        if (props != null && !level.f_46443_) props.applyEffects(this);
        if (!(this instanceof Player p && p.m_150110_().f_35937_)) food.m_41774_(1);
        return food;
    }

    // ---- hurt, fall and death ----
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, damage is not lowered by armor, enchantments or Resistance, and there
        // is no hurt cooldown between hits.
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_20147_() && !"outOfWorld".equals(source.m_19385_())) return false;
        // In the game fire resistance blocks every fire damage type (lava, in fire, on fire); this
        // stub blocks only "onFire".
        if ("onFire".equals(source.m_19385_()) && m_21023_(MobEffects.f_19607_)) return false;
        if (source.m_7639_() instanceof Player p) { lastHurtByPlayer = p; lastHurtByPlayerTime = 100; }
        float left = amount;
        if (absorption > 0) {
            float taken = Math.min(absorption, left);
            absorption -= taken;
            left -= taken;
        }
        f_19864_ = true;
        if (left > 0) m_21153_(health - left);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // The game also subtracts the Jump Boost level plus one from the distance; this stub
        // ignores that effect.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    /** Dies: LivingDeathEvent (cancelable), then drops (LivingDropsEvent) and experience (LivingExperienceDropEvent). */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // The game's die only returns when LivingDeathEvent is canceled; this stub also raises
            // zero health to 1.
            if (health <= 0) m_21153_(1.0F);
            return;
        }
        f_20890_ = true;
        if (m_9236_() instanceof ServerLevel level) {
            List<ItemEntity> drops = new ArrayList<>();
            collectDrops(source, drops);
            int looting = 0;
            // The game gets looting through LootingLevelEvent, which listeners may change; this
            // stub reads the weapon's enchantment tag directly.
            if (source.m_7639_() instanceof LivingEntity killer) looting = lootingOf(killer.m_21205_());
            LivingDropsEvent dropsEvent = new LivingDropsEvent(this, source, drops, looting, lastHurtByPlayerTime > 0);
            if (!MinecraftForge.EVENT_BUS.post(dropsEvent)) for (ItemEntity e : dropsEvent.getDrops()) level.m_7967_(e);
            int xp = experienceReward();
            if (xp > 0 && (lastHurtByPlayerTime > 0 || this instanceof Player)) {
                LivingExperienceDropEvent xpEvent = new LivingExperienceDropEvent(this, lastHurtByPlayer, xp);
                if (!MinecraftForge.EVENT_BUS.post(xpEvent) && xpEvent.getDroppedExperience() > 0)
                    ExperienceOrb.m_147082_(level, m_20182_(), xpEvent.getDroppedExperience());
            }
        }
        afterDeath();
    }

    /** What a death leaves: the non-player entity is gone at once (players wait for respawn). */
    protected void afterDeath() { m_142687_(RemovalReason.KILLED); }

    /** Adds the item entities this death drops (equipment for mobs, the inventory for players). */
    protected void collectDrops(DamageSource source, List<ItemEntity> drops) {}

    protected int experienceReward() { return 0; }

    /** Looting level of a weapon, read from its enchantment list. */
    private static int lootingOf(ItemStack weapon) {
        if (weapon.m_41619_() || weapon.m_41783_() == null) return 0;
        ListTag list = weapon.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            if ("minecraft:looting".equals(e.m_128461_("id"))) return e.m_128451_("lvl");
        }
        return 0;
    }

    protected ItemEntity dropAt(ItemStack stack) {
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.5, m_20189_(), stack);
        e.m_32010_(10);
        return e;
    }

    // ---- ticking ----
    /** Slow falling: gravity 0.01 instead of 0.08. */
    @Override
    protected double gravity() { return m_21023_(MobEffects.f_19591_) && m_20184_().f_82480_ <= 0 ? 0.01 : 0.08; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (lastHurtByPlayerTime > 0 && --lastHurtByPlayerTime == 0) lastHurtByPlayer = null;
        refreshEquipmentModifiers();
        if (!m_9236_().f_46443_) {
            tickEffects();
            tickAir();
        }
        tickUsingItem();
        if (health > m_21233_()) health = m_21233_();
        if (m_6084_()) moveByDelta();
        if (m_21023_(MobEffects.f_19591_)) f_19789_ = 0;
    }

    /** Under water (eyes in it, no water breathing) air runs out, then drowning hurts 2 every 20 ticks; above, it refills. */
    private void tickAir() {
        // The game's Respiration enchantment can skip the air loss on a tick; this stub always
        // takes one.
        if (m_204029_(FluidTags.f_13131_) && !m_21023_(MobEffects.f_19608_)) {
            m_20301_(m_20146_() - 1);
            if (m_20146_() <= -20) {
                m_20301_(0);
                m_6469_(m_9236_().m_269111_().drown(), 2.0F);
            }
        } else if (m_20146_() < m_6062_()) {
            m_20301_(Math.min(m_6062_(), m_20146_() + 4));
        }
    }

    // ---- save / load ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        // The game saves every attribute base and modifier in an Attributes list; this stub saves
        // only the max-health base, under MaxHealthBase.
        tag.m_128347_("MaxHealthBase", m_21051_(Attributes.f_22276_).m_22115_());
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) effects.add(e.m_19555_(new CompoundTag()));
        if (!effects.isEmpty()) tag.m_128365_("active_effects", effects);
        // The game's Mob saves gear as ArmorItems and HandItems lists; this stub saves an
        // Equipment compound keyed by slot name.
        CompoundTag eq = new CompoundTag();
        for (Map.Entry<EquipmentSlot, ItemStack> en : equipment.entrySet())
            if (!en.getValue().m_41619_()) eq.m_128365_(en.getKey().m_20751_(), en.getValue().m_41739_(new CompoundTag()));
        if (!eq.m_128456_()) tag.m_128365_("Equipment", eq);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("MaxHealthBase")) m_21051_(Attributes.f_22276_).m_22100_(tag.m_128459_("MaxHealthBase"));
        activeEffects.clear();
        ListTag effects = tag.m_128437_("active_effects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance e = MobEffectInstance.m_19560_(effects.getCompound(i));
            if (e != null) m_147207_(e, null);
        }
        CompoundTag eq = tag.m_128469_("Equipment");
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (eq.m_128441_(slot.m_20751_())) equipment.put(slot, ItemStack.m_41712_(eq.m_128469_(slot.m_20751_())));
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        absorption = tag.m_128457_("AbsorptionAmount");
        f_20890_ = health <= 0;
    }
}
