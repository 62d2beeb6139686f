// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The plain event bus. A listener added as a bare Consumer has no visible event type (erasure); it is tried on
 * every event, and a ClassCastException thrown by the consumer's own parameter cast (its top stack frame is
 * this class, as lambda frames are hidden) names the type it wants: from then on it only gets that type.
 */
public class EventBus implements IEventBus {
    private static final Pattern CAST = Pattern.compile("cannot be cast to class (\\S+)");

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> action;
        final long order;
        Class<?> type; // null while unknown

        Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action, long order) {
            this.type = type;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.action = action;
            this.order = order;
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private long counter;

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
        listeners.add(new Listener(type, priority, receiveCanceled, action, counter++));
        listeners.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order));
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        for (Method m : owner.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
            Object receiver = statics ? null : target;
            add(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(m, receiver, event));
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call listener " + m, e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // The type stays null here, unlike Forge, which works out the consumer's event type as it
        // is added and throws IllegalStateException when it cannot. This stub learns the type
        // later, in post, and until it does, the listener is called with events of every type.
        add(null, priority, false, (Consumer<Event>) consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCanceled, (Consumer<Event>) consumer);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        for (Listener l : snapshot) {
            if (l.type != null && !l.type.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                l.action.accept(event);
                continue;
            }
            try {
                l.action.accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) throw e;
                l.type = wantedType(e, event);
            }
        }
        return event.isCanceled();
    }

    /** The class named by the failed cast, when it can be loaded; otherwise the listener stays untyped. */
    private static Class<?> wantedType(ClassCastException e, Event event) {
        Matcher m = CAST.matcher(String.valueOf(e.getMessage()));
        if (!m.find()) return null;
        try {
            Class<?> c = Class.forName(m.group(1), false, event.getClass().getClassLoader());
            return Event.class.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }
}
