// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads enchantments off stacks: the "Enchantments" list of {id, lvl} compounds in the stack's tag. */
public class EnchantmentHelper {
    /** The level of the enchantment on the stack, as its item reports it (an item may add levels). */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getEnchantmentLevel(enchantment);
    }

    /** The level stored in the stack's own enchantment list (0 when absent). */
    public static int m_182438_(ItemStack stack, Enchantment enchantment) {
        Integer level = m_44831_(stack).get(enchantment);
        return level == null ? 0 : level;
    }

    /** Every enchantment on the stack with its level (the stored ones for an enchanted book). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return out;
        ListTag list = tag.m_128437_(tag.m_128441_("StoredEnchantments") ? "StoredEnchantments" : "Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(e.m_128461_("id")));
            if (ench != null) out.put(ench, e.m_128451_("lvl"));
        }
        return out;
    }

    /** Whether the stack carries the curse of vanishing (lost on death even when the inventory is kept). */
    public static boolean m_44924_(ItemStack stack) {
        return m_44843_(Enchantments.f_44963_, stack) > 0;
    }
}
