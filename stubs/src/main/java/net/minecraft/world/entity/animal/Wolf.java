// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.world.entity.animal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

/** A wolf that can be tamed to a player (owner id) and wear a collar colour. */
public class Wolf extends Animal implements net.minecraft.world.entity.OwnableEntity {
    @Nullable private UUID owner;
    private DyeColor collar = DyeColor.RED;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /** Tames the wolf to the player; a tame wolf has 20 max health. */
    public void m_21828_(Player player) {
        owner = player.m_20148_();
        m_21051_(Attributes.f_22276_).m_22100_(20.0);
        m_21153_(20.0F);
    }

    public boolean m_21824_() { return owner != null; }
    @Nullable @Override public UUID m_21805_() { return owner; }
    public void m_30397_(DyeColor color) { collar = color; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128359_("CollarColor", collar.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        if (tag.m_128441_("CollarColor")) collar = DyeColor.valueOf(tag.m_128461_("CollarColor"));
    }
}
