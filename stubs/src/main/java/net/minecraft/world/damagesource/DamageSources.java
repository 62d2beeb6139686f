// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Factory of the damage sources a level hands out (Level.m_269111_()). */
public class DamageSources {
    public DamageSource m_269104_(@Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource("indirectMagic", direct, causing);
    }
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource fall() { return new DamageSource("fall", null, null); }
    public DamageSource onFire() { return new DamageSource("onFire", null, null); }
    public DamageSource drown() { return new DamageSource("drown", null, null); }
    public DamageSource outOfWorld() { return new DamageSource("outOfWorld", null, null); }
    public DamageSource playerAttack(Player attacker) { return new DamageSource("player", attacker, attacker); }
    public DamageSource lightningBolt() { return new DamageSource("lightningBolt", null, null); }
}
