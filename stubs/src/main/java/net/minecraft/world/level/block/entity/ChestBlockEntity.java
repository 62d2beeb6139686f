// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

/** A single chest: 27 slots, may carry a loot table. */
public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private static int containerIds;

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.f_58918_, pos, state, 27);
    }

    /**
     * A player opens the chest: the loot table (if any) is rolled into it, then the chest menu
     * opens (PlayerContainerEvent.Open); returns the menu.
     */
    public ChestMenu hostOpen(Player player) {
        m_59640_(player);
        ChestMenu menu = new ChestMenu(++containerIds, this);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        return menu;
    }
}
