/*
 * Defines a helmet-type ArmorItem whose material is an anonymous ArmorMaterial returning fixed
 * constants. At construction it builds and caches one head-slot attribute map: the superclass's
 * head modifiers plus an additive 2.0 "Crown luck" modifier under a fixed UUID. The slot query
 * hands that cached map out only for the head slot and defers to the superclass otherwise. A
 * boolean override answers true for every stack, and the tooltip override appends one gray
 * translated line.
 */
package com.lanlalin.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The Crown of Fortune — a helmet that adds +2 luck while worn on the head
 * and always shows the enchantment glint.
 */
public class CrownItem extends ArmorItem {

    /** Fixed attribute-modifier id, so the modifier never stacks on re-add. */
    private static final UUID LUCK_ID = UUID.fromString("6f1b0d3c-7c44-4bfa-9b3a-1f6a7d3e9c11");

    /**
     * Shared by every CrownItem; each accessor returns a constant and ignores its Type argument
     * where it has one, so all armor pieces of this material would get identical values.
     */
    public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
        @Override public int m_266425_(Type type) { return 363; }
        @Override public int m_7366_(Type type) { return 3; }
        @Override public int m_6646_() { return 25; }
        @Override public SoundEvent m_7344_() { return SoundEvents.f_11676_; }
        @Override public Ingredient m_6230_() { return Ingredient.m_43929_(Items.f_42417_); }
        @Override public String m_6082_() { return "lanlalin:crown"; }
        @Override public float m_6651_() { return 1.0F; }
        @Override public float m_6649_() { return 0.0F; }
    };

    /**
     * Assigned once in the constructor and never replaced, so every head-slot query returns this
     * same immutable instance.
     */
    private final Multimap<Attribute, AttributeModifier> modifiers;

    public CrownItem(Properties properties) {
        super(MATERIAL, Type.HELMET, properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Calls the superclass version directly because the override below would return this
        // still-unassigned field for HEAD at this point, and putAll would be fed that value.
        builder.putAll(super.m_7167_(EquipmentSlot.HEAD));
        // ADDITION adds the flat 2.0 before any multiplying operations on the same attribute.
        builder.put(Attributes.f_22286_, new AttributeModifier(LUCK_ID, "Crown luck", 2.0,
                AttributeModifier.Operation.ADDITION));
        this.modifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the head slot sees the extra modifier; any other slot gets exactly what the
        // superclass gives.
        return slot == EquipmentSlot.HEAD ? this.modifiers : super.m_7167_(slot);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The stack is never inspected, so every crown stack gives the same answer.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // Super is not called and the level may be null; only this one gray line is added to the
        // list.
        tip.add(Component.m_237115_("item.lanlalin.crown_of_fortune.desc").m_130940_(ChatFormatting.GRAY));
    }
}
