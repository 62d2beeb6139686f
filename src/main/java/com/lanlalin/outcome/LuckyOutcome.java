/*
 * Holds one outcome: its id, rarity, category, weight and kind, which pick and classify it, plus
 * an icon supplier, the action run against an OutcomeContext, and its name and description. Both
 * datapack and code-defined outcomes can build it through the public constructor.
 */
package com.lanlalin.outcome;

import com.lanlalin.core.Category;
import com.lanlalin.core.Rarity;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** One discoverable result of a lucky roll. */
public final class LuckyOutcome {

    /**
     * The datapack loader picks TRIAL from the category and PRANK or REWARD from the "kind" field.
     */
    public enum Kind { REWARD, TRIAL, PRANK }

    public final ResourceLocation id;
    public final Rarity rarity;
    public final Category category;
    public final double weight;
    public final Kind kind;
    private final Supplier<ItemStack> icon;
    private final Consumer<OutcomeContext> action;
    private final Component name;
    private final Component description;

    public LuckyOutcome(ResourceLocation id, Rarity rarity, Category category, double weight, Kind kind,
                        Supplier<ItemStack> icon, Consumer<OutcomeContext> action, Component name, Component description) {
        this.id = id;
        this.rarity = rarity;
        this.category = category;
        this.weight = weight;
        this.kind = kind;
        this.icon = icon;
        this.action = action;
        this.name = name;
        this.description = description;
    }

    /**
     * Any exception from the supplier gives the empty stack, so callers always get a non-null
     * icon.
     */
    public ItemStack icon() {
        try {
            return icon.get();
        } catch (Exception e) {
            return ItemStack.f_41583_;
        }
    }

    public Component name() {
        return name;
    }

    public Component description() {
        return description;
    }

    /**
     * Runs the stored action directly, so any exception from the action reaches the caller.
     */
    public void execute(OutcomeContext ctx) {
        action.accept(ctx);
    }

    /**
     * The id "ns:path" gives the translation key "outcome.ns.path".
     */
    public static Component defaultName(ResourceLocation id) {
        return Component.m_237115_("outcome." + id.m_135827_() + "." + id.m_135815_());
    }

    /**
     * Same key as defaultName with ".desc" appended, e.g. "outcome.ns.path.desc".
     */
    public static Component defaultDesc(ResourceLocation id) {
        return Component.m_237115_("outcome." + id.m_135827_() + "." + id.m_135815_() + ".desc");
    }
}
