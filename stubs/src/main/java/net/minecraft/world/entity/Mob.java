// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A mob: a target (no AI to chase it: mobs stand still), persistence, equipment drop chances. */
public abstract class Mob extends LivingEntity {
    private final EnumMap<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        for (EquipmentSlot slot : EquipmentSlot.values()) dropChances.put(slot, 0.085F);
    }

    @Nullable
    public LivingEntity m_5448_() { return target; }

    /** Sets the target; LivingChangeTargetEvent may cancel it or change the new target. */
    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        target = event.getNewTarget();
    }

    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** First setup of a spawned mob; nothing to roll here (no random gear). */
    @Nullable
    public SpawnGroupData m_6518_(Level level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }

    @Override
    protected void collectDrops(DamageSource source, List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = dropChances.get(slot);
            // In the game a chance above 1 always drops, and other chances need a recent player
            // hit, gain 0.01 per looting level and skip vanishing-cursed items; this stub only
            // rolls the chance.
            if (!stack.m_41619_() && chance > 0 && m_217043_().m_188501_() < chance) {
                drops.add(dropAt(stack.m_41777_()));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    @Override
    protected int experienceReward() { return xpReward; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
        CompoundTag chances = new CompoundTag();
        dropChances.forEach((slot, c) -> chances.m_128350_(slot.m_20751_(), c));
        // The game saves these as ArmorDropChances and HandDropChances lists, not a compound by
        // slot name.
        tag.m_128365_("DropChances", chances);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
        CompoundTag chances = tag.m_128469_("DropChances");
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (chances.m_128441_(slot.m_20751_())) dropChances.put(slot, chances.m_128457_(slot.m_20751_()));
    }
}
