// Stand-in for Minecraft 1.20.4's Connection: only the members the stand-ins on enchants_expanded's path call.
package net.minecraft.network;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;

/** One end of a network connection, known by the direction of the packets it receives. */
public class Connection {
    private final PacketFlow receiving;
    /** The channels that the other end announced at login (Forge's and NeoForge's channel negotiation). */
    private final Set<ResourceLocation> remoteChannels = new HashSet<>();

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    public PacketFlow getReceiving() { return receiving; }

    public Set<ResourceLocation> remoteChannels() { return remoteChannels; }
}
