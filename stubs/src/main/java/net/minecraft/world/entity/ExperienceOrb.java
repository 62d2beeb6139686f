// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** An orb holding experience points: drifts to the nearest player within 8 blocks, who takes it within 1.5. Gone after 6000 ticks. */
public class ExperienceOrb extends Entity {
    private int value;
    private int age;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        m_6034_(x, y, z);
        m_20334_((f_19796_.m_188500_() * 0.2 - 0.1) * 2.0, f_19796_.m_188500_() * 0.2 * 2.0, (f_19796_.m_188500_() * 0.2 - 0.1) * 2.0);
        this.value = value;
    }

    /** Spawns an orb worth the amount at the position. */
    public static void m_147082_(ServerLevel level, Vec3 pos, int amount) {
        // The whole amount goes into one orb here; vanilla splits it into several orbs of standard
        // sizes and merges them with nearby orbs.
        if (amount > 0) level.m_7967_(new ExperienceOrb(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, amount));
    }

    public int m_20801_() { return value; }

    @Override
    protected double gravity() { return 0.03; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        moveByDelta();
        if (m_9236_().f_46443_) return;
        if (++age >= 6000) { m_146870_(); return; }
        Player near = null;
        for (Player pl : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(8.0), pl -> pl.m_6084_() && !pl.m_5833_())) {
            if (near == null || m_20280_(pl) < m_20280_(near)) near = pl;
        }
        if (near != null) {
            Vec3 to = new Vec3(near.m_20185_() - m_20185_(), near.m_20188_() / 2 + near.m_20186_() / 2 - m_20186_(), near.m_20189_() - m_20189_());
            double len = Math.max(0.01, to.m_82553_());
            double pull = 1.0 - len / 8.0;
            m_20256_(m_20184_().m_82549_(to.m_82490_(pull * pull * 0.1 / len)));
            m_6853_(false);
        }
        // Pickup here gives the full value at once, with no pickup delay between orbs and no
        // Mending repair, unlike vanilla.
        for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(1.5), pl -> pl.m_6084_() && !pl.m_5833_())) {
            p.m_6756_(value);
            m_146870_();
            return;
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Value", value);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        value = tag.m_128451_("Value");
        age = tag.m_128451_("Age");
    }
}
