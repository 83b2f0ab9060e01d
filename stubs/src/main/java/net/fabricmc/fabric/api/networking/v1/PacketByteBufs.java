// Stand-in for Fabric API's PacketByteBufs: only what enchants_expanded and the networking stand-ins call.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;

public final class PacketByteBufs {
    private PacketByteBufs() {
    }

    public static FriendlyByteBuf create() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    /** Fresh buffer holding the readable bytes of {@code buf} (which are consumed, as a send does). */
    public static FriendlyByteBuf copy(FriendlyByteBuf buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        FriendlyByteBuf out = create();
        out.writeBytes(bytes);
        return out;
    }
}
