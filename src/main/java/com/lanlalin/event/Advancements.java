/*
 * Grants a mod advancement to a server player. It resolves id through LanlaLin.id on the player's
 * server, then awards each criterion name from prog.m_8219_(). It stops early if there is no
 * server, if the id resolves to null, or if prog.m_8193_() is already true.
 */
package com.lanlalin.event;

import com.lanlalin.LanlaLin;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

/** Awards advancements on the server. */
public final class Advancements {
    public static void award(ServerPlayer p, String id) {
        if (p.m_20194_() == null) return;
        Advancement adv = p.m_20194_().m_129889_().m_136041_(LanlaLin.id(id));
        if (adv == null) return;
        AdvancementProgress prog = p.m_8960_().m_135996_(adv);
        if (prog.m_8193_()) return;
        for (String c : prog.m_8219_()) p.m_8960_().m_135988_(adv, c);
    }
    private Advancements() {}
}
