// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** An advancement from the data: id, parent, display title/description/frame, criteria and requirements. */
public class Advancement {
    private final ResourceLocation id;
    @Nullable private final ResourceLocation parent;
    @Nullable private final Component title;
    @Nullable private final Component description;
    private final String frame;
    private final boolean announce;
    private final Map<String, String> criteria;
    private final String[][] requirements;

    public Advancement(ResourceLocation id, @Nullable ResourceLocation parent, @Nullable Component title,
                       @Nullable Component description, String frame, boolean announce,
                       Map<String, String> criteria, String[][] requirements) {
        this.id = id;
        this.parent = parent;
        this.title = title;
        this.description = description;
        this.frame = frame;
        this.announce = announce;
        this.criteria = criteria;
        this.requirements = requirements;
    }

    /** Reads the data-pack JSON (display, parent, criteria with their triggers, optional requirements). */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        JsonObject display = json.has("display") ? json.getAsJsonObject("display") : null;
        // Title and description may each be missing here, giving null, and the icon is not read;
        // Minecraft requires all three.
        Component title = display != null && display.has("title") ? Component.Serializer.fromJson(display.get("title")) : null;
        Component desc = display != null && display.has("description") ? Component.Serializer.fromJson(display.get("description")) : null;
        String frame = display != null && display.has("frame") ? display.get("frame").getAsString() : "task";
        boolean announce = display != null && (!display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean());
        Map<String, String> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            // A criterion without a trigger gets the empty string here; Minecraft throws.
            criteria.put(e.getKey(), c.has("trigger") ? c.get("trigger").getAsString() : "");
        }
        if (criteria.isEmpty()) throw new IllegalArgumentException("Advancement " + id + " has no criteria");
        String[][] req;
        // An empty array is kept as it is, and names are not checked against the criteria;
        // Minecraft then uses one group per criterion and rejects unknown names.
        if (json.has("requirements")) {
            JsonArray outer = json.getAsJsonArray("requirements");
            req = new String[outer.size()][];
            for (int i = 0; i < outer.size(); i++) {
                JsonArray inner = outer.get(i).getAsJsonArray();
                req[i] = new String[inner.size()];
                for (int j = 0; j < inner.size(); j++) req[i][j] = inner.get(j).getAsString();
            }
        } else {
            List<String[]> each = new ArrayList<>();
            for (String name : criteria.keySet()) each.add(new String[]{name});
            req = each.toArray(new String[0][]);
        }
        ResourceLocation parent = json.has("parent") ? new ResourceLocation(json.get("parent").getAsString()) : null;
        return new Advancement(id, parent, title, desc, frame, announce, criteria, req);
    }

    public ResourceLocation m_138327_() { return id; }
    @Nullable public ResourceLocation parentId() { return parent; }
    @Nullable public Component title() { return title; }
    @Nullable public Component description() { return description; }
    public String frame() { return frame; }
    public boolean announce() { return announce; }
    /** Criterion name to trigger id. */
    public Map<String, String> m_138325_() { return criteria; }
    public String[][] m_138329_() { return requirements; }

    @Override
    public String toString() { return id.toString(); }
}
