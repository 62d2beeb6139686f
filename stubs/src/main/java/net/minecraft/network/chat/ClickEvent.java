// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.chat;

import java.util.Locale;
import java.util.Objects;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() { return action; }

    public String getValue() { return value; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClickEvent c && action == c.action && Objects.equals(value, c.value);
    }

    @Override
    public int hashCode() { return Objects.hash(action, value); }

    @Override
    public String toString() { return action.getName() + " " + value; }

    public enum Action {
        /**
         * Minecraft also has OPEN_FILE and CHANGE_PAGE actions. This stub lacks them, so getByName
         * returns null for those names.
         */
        OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, COPY_TO_CLIPBOARD;

        public String getName() { return name().toLowerCase(Locale.ROOT); }

        public static Action getByName(String name) {
            for (Action a : values()) if (a.getName().equals(name)) return a;
            return null;
        }
    }
}
