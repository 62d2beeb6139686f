// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * A parsed entity selector: a player name, an entity UUID, or @s / @p / @a / @r / @e with the options
 * type=, name=, distance=..R and limit=.
 */
public class EntitySelector {
    private final String text;
    @Nullable private final String name;
    private final char kind;
    @Nullable private final ResourceLocation type;
    @Nullable private final String nameFilter;
    private final double maxDistance;
    private final int limit;

    public EntitySelector(String text, @Nullable String name, char kind, @Nullable ResourceLocation type,
                          @Nullable String nameFilter, double maxDistance, int limit) {
        this.text = text;
        this.name = name;
        this.kind = kind;
        this.type = type;
        this.nameFilter = nameFilter;
        this.maxDistance = maxDistance;
        this.limit = limit;
    }

    public boolean playersOnly() { return name != null || kind != 'e'; }

    /** Every entity the selector names, seen from the source (nearest first for @p). */
    public List<Entity> findEntities(CommandSourceStack source) {
        // No permission check is made here, while Minecraft refuses @ selectors from a source
        // below permission level 2.
        List<Entity> found = new ArrayList<>();
        if (name != null) {
            ServerPlayer p = source.m_81377_().m_6846_().m_11255_(name);
            if (p != null) found.add(p);
            else {
                try {
                    Entity e = source.m_81372_().m_8791_(UUID.fromString(name));
                    if (e != null) found.add(e);
                } catch (IllegalArgumentException ignored) {
                    // not a UUID either
                }
            }
            return found;
        }
        if (kind == 's') {
            if (source.m_81373_() != null && matches(source, source.m_81373_())) found.add(source.m_81373_());
            return found;
        }
        // @e searches only the source's level, while Minecraft's @e without position options
        // searches every level.
        List<? extends Entity> pool = kind == 'e' ? source.m_81372_().hostEntities() : source.m_81377_().m_6846_().m_11314_();
        for (Entity e : pool) if (e.m_6084_() && matches(source, e)) found.add(e);
        if (kind == 'p') found.sort(Comparator.comparingDouble(e -> e.m_20238_(source.m_81371_())));
        if (kind == 'r') java.util.Collections.shuffle(found);
        // limit cannot raise @p or @r above one result here, unlike Minecraft, where @r[limit=3]
        // gives three.
        int max = kind == 'p' || kind == 'r' ? Math.min(limit, 1) : limit;
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    private boolean matches(CommandSourceStack source, Entity e) {
        if (type != null && !type.equals(e.m_6095_().id())) return false;
        if (nameFilter != null && !nameFilter.equals(e.m_7755_().getString())) return false;
        return maxDistance < 0 || e.m_20238_(source.m_81371_()) <= maxDistance * maxDistance;
    }

    @Override
    public String toString() { return text; }
}
