// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla effects the mod uses; each registers itself under its vanilla id. */
public class MobEffects {
    /**
     * In this stub every effect here is built with no category or colour and, apart from the five
     * modified ones, carries no attribute modifier; vanilla builds each MobEffect with a category
     * and colour.
     */
    public static final MobEffect f_19596_ = register("speed", new MobEffect()
            .m_19472_(Attributes.f_22279_, "5f0d8e1c-2b6a-4c33-9f41-7a1e0c5b9d01", 0.2, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19597_ = register("slowness", new MobEffect()
            .m_19472_(Attributes.f_22279_, "5f0d8e1c-2b6a-4c33-9f41-7a1e0c5b9d02", -0.15, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19598_ = register("haste", new MobEffect()
            .m_19472_(Attributes.f_22283_, "5f0d8e1c-2b6a-4c33-9f41-7a1e0c5b9d03", 0.1, Operation.MULTIPLY_TOTAL));
    public static final MobEffect f_19603_ = register("jump_boost", new MobEffect());
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect());
    public static final MobEffect f_19606_ = register("resistance", new MobEffect());
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect());
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect());
    public static final MobEffect f_19609_ = register("invisibility", new MobEffect());
    public static final MobEffect f_19610_ = register("blindness", new MobEffect());
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect());
    public static final MobEffect f_19617_ = register("absorption", new MobEffect());
    public static final MobEffect f_19618_ = register("saturation", new MobEffect());
    public static final MobEffect f_19619_ = register("glowing", new MobEffect());
    public static final MobEffect f_19620_ = register("levitation", new MobEffect());
    public static final MobEffect f_19621_ = register("luck", new MobEffect()
            .m_19472_(Attributes.f_22286_, "5f0d8e1c-2b6a-4c33-9f41-7a1e0c5b9d04", 1.0, Operation.ADDITION));
    public static final MobEffect f_19590_ = register("unluck", new MobEffect()
            .m_19472_(Attributes.f_22286_, "5f0d8e1c-2b6a-4c33-9f41-7a1e0c5b9d05", -1.0, Operation.ADDITION));
    public static final MobEffect f_19591_ = register("slow_falling", new MobEffect());
    public static final MobEffect f_19612_ = register("hunger", new MobEffect());

    private static MobEffect register(String path, MobEffect effect) {
        // The stub registers into the Forge registry by name alone; vanilla 1.20.1 registers each
        // effect into the built-in registry under a fixed numeric id.
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", path), effect);
        return effect;
    }
}
