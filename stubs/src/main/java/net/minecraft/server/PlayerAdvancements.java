// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** One player's advancement progress; completing an announced advancement is told in chat to everyone. */
public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerAdvancementManager manager, ServerPlayer player) {
        this.manager = manager;
        this.player = player;
    }

    public void m_135979_(ServerPlayer player) { this.player = player; }

    public AdvancementProgress m_135996_(Advancement adv) {
        return progress.computeIfAbsent(adv, a -> {
            AdvancementProgress p = new AdvancementProgress();
            p.m_8198_(a.m_138325_(), a.m_138329_());
            return p;
        });
    }

    /** Grants one criterion; returns whether it was newly granted. */
    public boolean m_135988_(Advancement adv, String criterion) {
        AdvancementProgress p = m_135996_(adv);
        boolean wasDone = p.m_8193_();
        if (!p.m_8196_(criterion)) return false;
        // Completing an advancement grants no rewards and ignores the announceAdvancements game
        // rule here, whereas Minecraft grants the advancement's rewards and announces only while
        // that rule is on.
        if (!wasDone && p.m_8193_() && adv.announce() && adv.title() != null) {
            String verb = switch (adv.frame()) {
                case "goal" -> " has reached the goal ";
                case "challenge" -> " has completed the challenge ";
                default -> " has made the advancement ";
            };
            // The message is fixed English text here, not Minecraft's translatable chat message.
            player.f_8924_.m_6846_().m_240416_(Component.m_237113_(player.m_36316_().getName() + verb + "[")
                .m_7220_(adv.title()).m_7220_(Component.m_237113_("]")), false);
        }
        return true;
    }

    /** Saved form: advancement id to the list of granted criteria. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        progress.forEach((adv, p) -> { if (p.m_8206_()) tag.m_128365_(adv.m_138327_().toString(), p.save()); });
        return tag;
    }

    public void load(CompoundTag tag) {
        for (String key : tag.m_128431_()) {
            Advancement adv = manager.m_136041_(new ResourceLocation(key));
            if (adv != null) m_135996_(adv).load(tag.m_128437_(key, 8));
        }
    }
}
