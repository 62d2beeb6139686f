// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/** A book holding enchantments in its "StoredEnchantments" list (shown in its tooltip). */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        m_41153_(book, instance);
        return book;
    }

    /** Stores the enchantment on the book (raising the level if it is already there). */
    public static void m_41153_(ItemStack book, EnchantmentInstance instance) {
        CompoundTag tag = book.m_41784_();
        ListTag list = tag.m_128437_("StoredEnchantments", Tag.TAG_COMPOUND);
        tag.m_128365_("StoredEnchantments", list);
        String id = String.valueOf(instance.f_44947_.id());
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            if (e.m_128461_("id").equals(id)) {
                e.putShort("lvl", (short) Math.max(e.m_128451_("lvl"), instance.f_44948_));
                return;
            }
        }
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", id);
        e.putShort("lvl", (short) instance.f_44948_);
        list.add(e);
    }
}
