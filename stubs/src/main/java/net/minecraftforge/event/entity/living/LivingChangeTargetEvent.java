// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

/** A mob is about to change its target; listeners may change the new target or cancel the change. */
@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    @Nullable private final LivingEntity originalTarget;
    @Nullable private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, @Nullable LivingEntity target) {
        super(entity);
        this.originalTarget = target;
        this.newTarget = target;
    }

    @Nullable public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(@Nullable LivingEntity target) { newTarget = target; }
    @Nullable public LivingEntity getOriginalTarget() { return originalTarget; }
}
