// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A firework rocket: rises for its flight time (from the stack's Fireworks.Flight), then bursts (a sound) and is gone. */
public class FireworkRocketEntity extends Projectile {
    private ItemStack stack = ItemStack.f_41583_;
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        m_6034_(x, y, z);
        this.stack = stack.m_41777_();
        int flight = 1;
        CompoundTag fw = stack.m_41737_("Fireworks");
        if (fw != null) flight += fw.m_128445_("Flight");
        lifetime = 10 * flight + f_19796_.m_188503_(6) + f_19796_.m_188503_(7);
        m_20334_(f_19796_.m_188583_() * 0.001, 0.05, f_19796_.m_188583_() * 0.001);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        var d = m_20184_();
        m_20334_(d.f_82479_ * 1.15, d.f_82480_ + 0.04, d.f_82481_ * 1.15);
        m_6034_(m_20185_() + d.f_82479_, m_20186_() + d.f_82480_, m_20189_() + d.f_82481_);
        if (m_9236_().f_46443_ || ++life <= lifetime) return;
        CompoundTag fw = stack.m_41737_("Fireworks");
        // This stub plays only a sound. The real rocket also damages nearby living entities when
        // it carries explosions and shows its particles through an entity event.
        boolean burst = fw != null && !fw.m_128437_("Explosions", 10).isEmpty();
        String sound = burst ? "entity.firework_rocket.blast" : "entity.firework_rocket.launch";
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
            SoundEvent.m_262824_(new ResourceLocation("minecraft", sound)), SoundSource.AMBIENT, 3.0F, 1.0F);
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", life);
        tag.m_128405_("LifeTime", lifetime);
        if (!stack.m_41619_()) tag.m_128365_("FireworksItem", stack.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        life = tag.m_128451_("Life");
        lifetime = tag.m_128451_("LifeTime");
        stack = tag.m_128441_("FireworksItem") ? ItemStack.m_41712_(tag.m_128469_("FireworksItem")) : ItemStack.f_41583_;
    }
}
