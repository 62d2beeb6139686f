// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of status effect. What it does: attribute modifiers scaled by level while it is active (luck, speed...),
 * absorption hearts while absorption is active, healing over time for regeneration and exhaustion every tick for
 * hunger. Everything else only exists.
 */
public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** Adds an attribute modifier applied while the effect is active; its amount is multiplied by (amplifier + 1). */
    MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public ResourceLocation id() { return ForgeRegistries.MOB_EFFECTS.getKey(this); }

    public String m_19481_() {
        ResourceLocation id = id();
        return id == null ? "effect.unknown" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    /** Called by the living entity when the effect starts (or its level changes). */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst == null) continue;
            AttributeModifier m = e.getValue();
            inst.m_22120_(m.m_22209_());
            inst.m_22118_(new AttributeModifier(m.m_22209_(), m_19481_() + " " + amplifier, m.m_22218_() * (amplifier + 1), m.m_22217_()));
        }
        if (this == MobEffects.f_19617_) entity.m_7911_(entity.m_6103_() + 4 * (amplifier + 1));
    }

    /** Called by the living entity when the effect ends or is removed. */
    public void removeAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst != null) inst.m_22120_(e.getValue().m_22209_());
        }
        if (this == MobEffects.f_19617_) entity.m_7911_(Math.max(0.0F, entity.m_6103_() - 4 * (amplifier + 1)));
    }

    /** Whether the effect does its work on this tick (regeneration heals every 50 ticks at level I, faster above). */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19605_) {
            int interval = 50 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
        return this == MobEffects.f_19612_;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        if (this == MobEffects.f_19612_ && entity instanceof Player p) p.m_36399_(0.005F * (amplifier + 1));
    }

    @Override
    public String toString() { return String.valueOf(id()); }
}
