// Stand-in for Minecraft 1.20.4's Connection: only the members the stand-ins on enchants_expanded's path call.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

/** One end of a network connection, known by the direction of the packets it receives. */
public class Connection {
    private final PacketFlow receiving;

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    public PacketFlow getReceiving() { return receiving; }
}
