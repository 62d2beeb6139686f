// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.world.item.ItemStack;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() { return action; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> a) { return action == a ? (T) value : null; }

    /** What the hover shows, as plain text (the text, or the item's name). */
    public String text() {
        if (value instanceof Component c) return c.getString();
        if (value instanceof ItemStackInfo i) return i.getItemStack().m_41786_().getString();
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && action == h.action && Objects.equals(value, h.value);
    }

    @Override
    public int hashCode() { return Objects.hash(action.getName(), value); }

    @Override
    public String toString() { return action.getName() + " " + text(); }

    public static final class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text");
        public static final Action<ItemStackInfo> f_130832_ = new Action<>("show_item");

        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }

        public static Action<?> getByName(String name) {
            // Minecraft also defines a show_entity action. Here only show_text and show_item are
            // known, and any other name gives null.
            return f_130831_.name.equals(name) ? f_130831_ : f_130832_.name.equals(name) ? f_130832_ : null;
        }

        @Override
        public String toString() { return name; }
    }

    public static class ItemStackInfo {
        private final ItemStack stack;

        public ItemStackInfo(ItemStack stack) { this.stack = stack; }

        public ItemStack getItemStack() { return stack; }
    }
}
