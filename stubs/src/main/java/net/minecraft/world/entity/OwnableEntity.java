// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

/** An entity with an owner (a tamed pet). */
public interface OwnableEntity {
    @Nullable
    UUID m_21805_();
}
