// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A llama with a coat variant (its carpet is the chest equipment slot). */
public class Llama extends net.minecraft.world.entity.animal.Animal {
    public enum Variant { CREAMY, WHITE, BROWN, GRAY }

    private Variant variant = Variant.CREAMY;

    public Llama(EntityType<? extends Llama> type, Level level) {
        super(type, level);
    }

    public void m_28464_(Variant variant) { this.variant = variant; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Variant", variant.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        variant = Variant.values()[Math.floorMod(tag.m_128451_("Variant"), Variant.values().length)];
    }
}
