// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla enchantments the mod uses; each registers itself under its vanilla id. */
public class Enchantments {
    /**
     * Only some vanilla enchantments exist here, each holding just a maximum level and a curse
     * flag; Minecraft's also carry rarity, category and slots.
     */
    public static final Enchantment f_44965_ = register("protection", 4);
    public static final Enchantment f_44967_ = register("feather_falling", 4);
    public static final Enchantment f_44970_ = register("respiration", 3);
    public static final Enchantment f_44973_ = register("depth_strider", 3);
    public static final Enchantment f_44977_ = register("sharpness", 5);
    public static final Enchantment f_44980_ = register("knockback", 2);
    public static final Enchantment f_44981_ = register("fire_aspect", 2);
    public static final Enchantment f_44982_ = register("looting", 3);
    public static final Enchantment f_44983_ = register("sweeping", 3);
    public static final Enchantment f_44984_ = register("efficiency", 5);
    public static final Enchantment f_44985_ = register("silk_touch", 1);
    public static final Enchantment f_44986_ = register("unbreaking", 3);
    public static final Enchantment f_44987_ = register("fortune", 3);
    public static final Enchantment f_44988_ = register("power", 5);
    public static final Enchantment f_44989_ = register("punch", 2);
    public static final Enchantment f_44990_ = register("flame", 1);
    public static final Enchantment f_44952_ = register("infinity", 1);
    public static final Enchantment f_44953_ = register("luck_of_the_sea", 3);
    public static final Enchantment f_44954_ = register("lure", 3);
    public static final Enchantment f_44955_ = register("loyalty", 3);
    public static final Enchantment f_44956_ = register("impaling", 5);
    public static final Enchantment f_44959_ = register("multishot", 1);
    public static final Enchantment f_44960_ = register("quick_charge", 3);
    public static final Enchantment f_44962_ = register("mending", 1);
    public static final Enchantment f_44963_ = register("vanishing_curse", new Enchantment(1, true));

    private static Enchantment register(String path, int maxLevel) { return register(path, new Enchantment(maxLevel, false)); }

    /**
     * Registers straight into the Forge registry at class load, unlike Minecraft, which uses its
     * built-in enchantment registry.
     */
    private static Enchantment register(String path, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", path), enchantment);
        return enchantment;
    }
}
