// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.item;

/** Whether a tooltip is built in advanced mode (F3+H: ids and durability shown). */
public interface TooltipFlag {
    Default NORMAL = new Default(false);
    Default ADVANCED = new Default(true);

    boolean m_7050_();

    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean m_7050_() { return advanced; }
    }
}
