// Stand-in for Minecraft 1.20.4's ClientPacketListener: only the members enchants_expanded calls.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) { this.connection = connection; }

    public Connection getConnection() { return connection; }

    /** The connection closed: Fabric's client disconnect hook. */
    public void onDisconnect(Component reason) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, Minecraft.getInstance());
    }
}
