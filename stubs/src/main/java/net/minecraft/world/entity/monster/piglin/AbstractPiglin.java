// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike the real class, nothing here counts time spent in the Overworld or turns the piglin into
 * a zombified piglin.
 */
public abstract class AbstractPiglin extends net.minecraft.world.entity.monster.Monster {
    private boolean immuneToZombification;

    protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
        super(type, level);
    }

    public void m_34670_(boolean immune) { immuneToZombification = immune; }
    public boolean isImmuneToZombification() { return immuneToZombification; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (immuneToZombification) tag.m_128379_("IsImmuneToZombification", true);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        immuneToZombification = tag.m_128471_("IsImmuneToZombification");
    }
}
