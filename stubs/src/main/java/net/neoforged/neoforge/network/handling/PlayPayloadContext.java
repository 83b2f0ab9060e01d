// Stand-in for NeoForge's PlayPayloadContext: only what enchants_expanded uses.
package net.neoforged.neoforge.network.handling;

import java.util.Optional;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

/** {@code player}: the sender on the server, the local player on the client. */
public record PlayPayloadContext(PacketFlow flow, Optional<Player> player, ISynchronizedWorkHandler workHandler) {
}
