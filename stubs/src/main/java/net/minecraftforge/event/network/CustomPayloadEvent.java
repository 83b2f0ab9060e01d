// Stand-in for Forge's CustomPayloadEvent and its Context: only the members enchants_expanded calls.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    private final ResourceLocation channel;
    private final FriendlyByteBuf payload;
    private final Context source;

    public CustomPayloadEvent(ResourceLocation channel, FriendlyByteBuf payload, Context source) {
        this.channel = channel;
        this.payload = payload;
        this.source = source;
    }

    public FriendlyByteBuf getPayload() { return payload; }

    public Context getSource() { return source; }

    /** Which side received the packet, who sent it (server side only) and where its work runs. */
    public static class Context {
        private final boolean serverSide;
        private final ServerPlayer sender;
        private final Executor mainThread;
        private boolean packetHandled;

        public Context(boolean serverSide, ServerPlayer sender, Executor mainThread) {
            this.serverSide = serverSide;
            this.sender = sender;
            this.mainThread = mainThread;
        }

        public boolean isServerSide() { return serverSide; }

        public boolean isClientSide() { return !serverSide; }

        public ServerPlayer getSender() { return sender; }

        /**
         * Always hands the work to the main-thread executor and returns its future, whereas Forge
         * runs it at once when already called on the main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, mainThread);
        }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }
    }
}
