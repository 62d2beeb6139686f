// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla sounds the mod plays; each registers itself under its vanilla id. */
public class SoundEvents {
    public static final SoundEvent f_11676_ = register("item.armor.equip_gold");
    public static final SoundEvent f_11678_ = register("item.armor.equip_leather");
    public static final SoundEvent f_11731_ = register("entity.bat.ambient");
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11748_ = register("block.chest.locked");
    public static final SoundEvent f_11837_ = register("entity.creeper.primed");
    public static final SoundEvent f_11859_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final Holder.Reference<SoundEvent> f_12211_ = Holder.Reference.of(register("block.note_block.chime"));
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12446_ = register("block.stone.break");
    public static final SoundEvent f_12473_ = register("entity.snowball.throw");
    public static final SoundEvent f_12507_ = register("entity.villager.no");
    public static final SoundEvent f_144048_ = register("block.amethyst_block.break");
    public static final SoundEvent f_144050_ = register("block.amethyst_block.hit");
    public static final SoundEvent f_144074_ = register("item.bone_meal.use");
    public static final SoundEvent f_144243_ = register("block.amethyst_block.chime");

    /**
     * Only the sounds listed here exist in this stub, each registered under its vanilla id,
     * whereas vanilla declares every game sound, so code that uses any other sound finds no field
     * for it.
     */
    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent sound = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
