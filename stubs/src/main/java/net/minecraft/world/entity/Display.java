// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A display entity: never moves by itself; keeps its NBT display settings (billboard, transformation, ...). */
public abstract class Display extends Entity {
    private String billboard = "fixed";
    private CompoundTag transformation = new CompoundTag();
    private CompoundTag brightness;
    private float shadowRadius;
    private int interpolationDuration;

    protected Display(EntityType<?> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public String billboard() { return billboard; }
    public CompoundTag transformation() { return transformation; }
    public int interpolationDuration() { return interpolationDuration; }

    /**
     * Ticking runs only the base tick here; vanilla displays also advance their interpolation each
     * tick.
     */
    @Override
    public void m_8119_() { m_6075_(); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only these five settings round-trip in this stub; vanilla also saves view range, shadow
        // strength, width, height and glow colour override.
        tag.m_128359_("billboard", billboard);
        tag.m_128365_("transformation", transformation);
        if (brightness != null) tag.m_128365_("brightness", brightness);
        tag.m_128350_("shadow_radius", shadowRadius);
        tag.m_128405_("interpolation_duration", interpolationDuration);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("billboard")) billboard = tag.m_128461_("billboard");
        if (tag.m_128441_("transformation")) transformation = tag.m_128469_("transformation");
        brightness = tag.m_128441_("brightness") ? tag.m_128469_("brightness") : null;
        shadowRadius = tag.m_128457_("shadow_radius");
        interpolationDuration = tag.m_128451_("interpolation_duration");
    }

    /** A floating item display. */
    public static class ItemDisplay extends Display {
        private ItemStack item = ItemStack.f_41583_;
        private String itemDisplay = "none";

        public ItemDisplay(EntityType<?> type, Level level) {
            super(type, level);
        }

        public ItemStack item() { return item; }
        public String itemDisplay() { return itemDisplay; }

        @Override
        protected void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            tag.m_128365_("item", item.m_41739_(new CompoundTag()));
            tag.m_128359_("item_display", itemDisplay);
        }

        @Override
        protected void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            if (tag.m_128441_("item")) item = ItemStack.m_41712_(tag.m_128469_("item"));
            if (tag.m_128441_("item_display")) itemDisplay = tag.m_128461_("item_display");
        }
    }
}
