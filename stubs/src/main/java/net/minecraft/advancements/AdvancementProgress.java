// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

/** Which criteria of an advancement a player has; done when every requirement group has one granted criterion. */
public class AdvancementProgress {
    private final Map<String, Long> criteria = new LinkedHashMap<>();
    private String[][] requirements = new String[0][];

    public void m_8198_(Map<String, ?> names, String[][] requirements) {
        criteria.keySet().retainAll(names.keySet());
        for (String n : names.keySet()) criteria.putIfAbsent(n, null);
        this.requirements = requirements;
    }

    public boolean m_8193_() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) if (criteria.get(name) != null) { any = true; break; }
            if (!any) return false;
        }
        return true;
    }

    public boolean m_8206_() {
        for (Long t : criteria.values()) if (t != null) return true;
        return false;
    }

    public boolean m_8196_(String name) {
        if (!criteria.containsKey(name) || criteria.get(name) != null) return false;
        criteria.put(name, System.currentTimeMillis());
        return true;
    }

    public Iterable<String> m_8219_() {
        List<String> out = new ArrayList<>();
        criteria.forEach((n, t) -> { if (t == null) out.add(n); });
        return out;
    }

    public Iterable<String> m_8220_() {
        List<String> out = new ArrayList<>();
        criteria.forEach((n, t) -> { if (t != null) out.add(n); });
        return out;
    }

    public ListTag save() {
        ListTag list = new ListTag();
        for (String n : m_8220_()) list.add(StringTag.m_129297_(n));
        return list;
    }

    /**
     * Only names are stored, and each loaded one gets time 0, where Minecraft keeps each
     * criterion's obtained date; names that m_8198_ did not add first are dropped.
     */
    public void load(ListTag granted) {
        for (int i = 0; i < granted.size(); i++) {
            String n = granted.get(i).m_7916_();
            if (criteria.containsKey(n)) criteria.put(n, 0L);
        }
    }

    @Override
    public String toString() { return "AdvancementProgress" + criteria.keySet() + (m_8193_() ? " done" : ""); }
}
