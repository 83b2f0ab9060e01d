// Stand-in for Minecraft 1.20.4's PacketFlow: only the constants enchants_expanded uses.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
