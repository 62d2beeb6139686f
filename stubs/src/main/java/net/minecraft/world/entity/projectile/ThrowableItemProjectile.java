// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A thrown item: each tick it moves by its delta (drag 0.99, gravity 0.03); a block in the way (Level clip) or an
 * entity along the path (ProjectileUtil) is hit first and handed to m_6532_.
 */
public abstract class ThrowableItemProjectile extends Projectile {
    private ItemStack item = ItemStack.f_41583_;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level) {
        this(type, owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_(), level);
        m_5602_(owner);
    }

    protected abstract Item m_7881_();

    public void m_37446_(ItemStack stack) { item = stack.m_41777_(); }

    public ItemStack m_7846_() { return item.m_41619_() ? new ItemStack(m_7881_()) : item; }

    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult eh = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
            m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::m_5603_);
        if (eh != null) hit = eh;
        // In this stub, hits are handled on the server only and no ProjectileImpactEvent is
        // posted. The real tick has no side check and lets that Forge event cancel the hit first.
        if (hit.m_6662_() != HitResult.Type.MISS && !m_9236_().f_46443_) {
            m_6532_(hit);
            if (m_213877_()) return;
        }
        Vec3 d = m_20184_();
        m_6034_(from.f_82479_ + d.f_82479_, from.f_82480_ + d.f_82480_, from.f_82481_ + d.f_82481_);
        float drag = isInFluidType() ? 0.8F : 0.99F;
        m_20334_(d.f_82479_ * drag, d.f_82480_ * drag - (m_20068_() ? 0 : m_7139_()), d.f_82481_ * drag);
        if (m_20186_() < -128) m_146870_();
    }

    /**
     * This is empty here, so a struck block never reacts. The real Projectile passes the hit on to
     * the block it struck.
     */
    @Override
    protected void m_8060_(BlockHitResult hit) {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        item = tag.m_128441_("Item") ? ItemStack.m_41712_(tag.m_128469_("Item")) : ItemStack.f_41583_;
    }
}
