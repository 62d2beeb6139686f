// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Something with an item form (an item, a block). */
public interface ItemLike {
    Item m_5456_();
}
