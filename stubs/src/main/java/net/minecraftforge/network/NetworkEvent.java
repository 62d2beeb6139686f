// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Network events; the mod only uses the handler context. */
public class NetworkEvent extends Event {
    private static final Queue<Runnable> SERVER_WORK = new ArrayDeque<>();
    private static final Queue<Runnable> CLIENT_WORK = new ArrayDeque<>();

    private NetworkEvent() {}

    /** Runs the work queued by server-bound messages (called at the start of each server tick). */
    public static void runServerWork() { drain(SERVER_WORK); }

    /** Runs the work queued by client-bound messages (called at the start of each client frame). */
    public static void runClientWork() { drain(CLIENT_WORK); }

    private static void drain(Queue<Runnable> queue) {
        // Work queued while draining waits for the next turn, as on a real main thread.
        for (int n = queue.size(); n > 0; n--) queue.poll().run();
    }

    /** Runs the server-side queue at the start of every server tick. */
    public static final class ServerWork {
        private ServerWork() {}

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent e) {
            if (e.phase == TickEvent.Phase.START) runServerWork();
        }
    }

    /** What a message handler gets: the direction, the sending player on the server, the main-thread queue. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Runs the task on the receiving side's main thread, at its next tick. */
        public void enqueueWork(Runnable task) {
            (direction == NetworkDirection.PLAY_TO_SERVER ? SERVER_WORK : CLIENT_WORK).add(task);
        }

        /** The player who sent the message; null on the client. */
        public ServerPlayer getSender() { return sender; }

        public NetworkDirection getDirection() { return direction; }

        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public boolean getPacketHandled() { return handled; }
    }
}
