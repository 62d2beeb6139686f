// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player as the client sees it. Client and server are one process, so what the server keeps (inventory,
 * equipment, effects, attributes, item use) is read straight from the server player; position and view angles
 * are copied from it every client tick.
 */
public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.m_20183_(), server.m_146908_(), server.m_36316_());
        this.server = server;
        follow();
    }

    /** Takes the server player's position, view angles and fishing hook. */
    public void follow() {
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        f_36083_ = server.f_36083_;
    }

    // The Player constructor already asks for some of these, before the server player is known.

    @Override
    public Inventory m_150109_() { return server == null ? super.m_150109_() : server.m_150109_(); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return server == null ? super.m_6844_(slot) : server.m_6844_(slot); }

    @Override
    public AttributeInstance m_21051_(Attribute attribute) {
        return server == null ? super.m_21051_(attribute) : server.m_21051_(attribute);
    }

    @Override
    public boolean m_21023_(MobEffect effect) { return server.m_21023_(effect); }

    @Override
    public MobEffectInstance m_21124_(MobEffect effect) { return server.m_21124_(effect); }

    @Override
    public boolean m_6117_() { return server.m_6117_(); }

    @Override
    public ItemStack m_21211_() { return server.m_21211_(); }

    @Override
    public int m_21212_() { return server.m_21212_(); }
}
