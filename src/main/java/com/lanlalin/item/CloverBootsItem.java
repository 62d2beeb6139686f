/*
 * Defines clover boots with their own armor material and a +1 Luck modifier. The constructor
 * builds a combined attribute map once: the parent's feet modifiers plus luck. The m_7167_
 * override returns that map only for the feet slot and defers to the parent for every other slot.
 * The tooltip is two translated lines.
 */
package com.lanlalin.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.lanlalin.registry.ModItems;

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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Clover boots. Grant a +1 Luck bonus while worn.
 */
public class CloverBootsItem extends ArmorItem {

    /**
     * The constant UUID keeps the modifier's identity the same across every stack and game
     * session.
     */
    private static final java.util.UUID LUCK_ID = java.util.UUID.fromString("2b7d0e4a-91c3-4f5e-8a6b-c0f7d1e3a512");

    /**
     * Every getter ignores the armor type, so any piece made from this material would get the same
     * values. These are 260 and 2 for the type-based getters, 20, no toughness and no knockback
     * value. The ingredient is built from the four-leaf clover item.
     */
    public static final ArmorMaterial MATERIAL = new ArmorMaterial() {
        @Override public int m_266425_(Type type) { return 260; }
        @Override public int m_7366_(Type type) { return 2; }
        @Override public int m_6646_() { return 20; }
        @Override public SoundEvent m_7344_() { return SoundEvents.f_11678_; }
        @Override public Ingredient m_6230_() { return Ingredient.m_43929_(ModItems.FOUR_LEAF_CLOVER.get()); }
        @Override public String m_6082_() { return "lanlalin:clover"; }
        @Override public float m_6651_() { return 0f; }
        @Override public float m_6649_() { return 0f; }
    };

    private final Multimap<Attribute, AttributeModifier> modifiers;

    public CloverBootsItem(Properties props) {
        super(MATERIAL, Type.BOOTS, props);
        // super.m_7167_ is called directly because the override below would return the still-null
        // modifiers field during construction.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.putAll(super.m_7167_(EquipmentSlot.FEET));
        // ADDITION adds a flat 1.0 to the attribute while the boots are worn.
        b.put(Attributes.f_22286_, new AttributeModifier(LUCK_ID, "Clover boots luck", 1.0, AttributeModifier.Operation.ADDITION));
        modifiers = b.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Any slot other than feet gets the parent's map, so the luck applies only while the boots
        // are worn.
        return slot == EquipmentSlot.FEET ? modifiers : super.m_7167_(slot);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, java.util.List<Component> tip, TooltipFlag flag) {
        // Does not call super, so these two lines make up the whole tooltip.
        tip.add(Component.m_237115_("item.lanlalin.clover_boots.desc").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("item.lanlalin.clover_boots.use").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
