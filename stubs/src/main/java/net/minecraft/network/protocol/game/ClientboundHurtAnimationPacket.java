// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.LivingEntity;

/** Plays the hurt wobble of an entity (its id) from a direction (yaw). */
public class ClientboundHurtAnimationPacket implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    private final int id;
    private final float yaw;

    public ClientboundHurtAnimationPacket(int id, float yaw) {
        this.id = id;
        this.yaw = yaw;
    }

    public ClientboundHurtAnimationPacket(LivingEntity entity) {
        this(entity.m_19879_(), entity.m_146908_());
    }

    public int f_265954_() { return id; }
    public float f_265887_() { return yaw; }

    @Override
    public void m_5797_(ClientGamePacketListener listener) { listener.handleHurtAnimation(this); }
}
