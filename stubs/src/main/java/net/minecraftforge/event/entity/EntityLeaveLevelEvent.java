// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/** An entity has left a level: removed (its removal reason tells why) or moved out of it. */
public class EntityLeaveLevelEvent extends EntityEvent {
    public EntityLeaveLevelEvent(Entity entity) {
        super(entity);
    }
}
