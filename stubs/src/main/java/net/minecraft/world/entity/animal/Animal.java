// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A passive animal; 1 to 3 experience when killed by a player. */
public abstract class Animal extends net.minecraft.world.entity.Mob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
        xpReward = 1 + f_19796_.m_188503_(3);
    }
}
