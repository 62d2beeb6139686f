/*
 * Opens the mod's screens on the client: the codex, on tab 0 unless a tab is given, and the choice
 * screen built from a received OpenChoicePacket.
 */
package com.lanlalin.client;

import com.lanlalin.network.OpenChoicePacket;

import net.minecraft.client.Minecraft;

/** Client-only entry points for opening the mod's screens. */
public final class ClientHooks {

    public static void openCodex() { openCodex(0); }

    public static void openCodex(int tab) { Minecraft.m_91087_().m_91152_(new CodexScreen(tab)); }

    public static void openChoice(OpenChoicePacket pkt) {
        Minecraft.m_91087_().m_91152_(new ChoiceScreen(pkt));
    }

    private ClientHooks() {}
}
