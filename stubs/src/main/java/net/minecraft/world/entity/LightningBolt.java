// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning strike: lasts two ticks; unless visual only, hurts (5) and ignites living things within 3 blocks. */
public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    public boolean visualOnly() { return visualOnly; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ == 1 && !visualOnly) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(3.0), LivingEntity::m_6084_)) {
                e.m_6469_(m_9236_().m_269111_().lightningBolt(), 5.0F);
                e.m_20254_(8);
            }
        }
        if (--life <= 0) m_146870_();
    }
}
