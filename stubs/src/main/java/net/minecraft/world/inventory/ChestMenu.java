// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.inventory;

import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** A player looking into a chest. */
public class ChestMenu extends AbstractContainerMenu {
    private final ChestBlockEntity chest;

    public ChestMenu(int containerId, ChestBlockEntity chest) {
        super(containerId);
        this.chest = chest;
    }

    public ChestBlockEntity m_39261_() { return chest; }
}
