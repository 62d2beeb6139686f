// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of enchantment: its id (through the registry), its highest level and whether it is a curse. */
public class Enchantment {
    private final int maxLevel;
    private final boolean curse;

    Enchantment(int maxLevel, boolean curse) {
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    public int m_6586_() { return maxLevel; }

    public ResourceLocation id() { return ForgeRegistries.ENCHANTMENTS.getKey(this); }

    public String m_44704_() {
        ResourceLocation id = id();
        return id == null ? "enchantment.unknown" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    /** The tooltip line: the name, plus the level in roman numerals unless the enchantment has only one level. */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_(m_44704_());
        name.m_130940_(curse ? ChatFormatting.RED : ChatFormatting.GRAY);
        if (level != 1 || maxLevel != 1) name.m_130946_(" " + roman(level));
        return name;
    }

    private static String roman(int n) {
        String[] r = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return n >= 0 && n < r.length ? r[n] : String.valueOf(n);
    }

    @Override
    public String toString() { return String.valueOf(id()); }
}
