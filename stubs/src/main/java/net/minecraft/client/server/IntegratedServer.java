// Stand-in for Minecraft 1.20.4's IntegratedServer: only what the stand-ins on enchants_expanded's path need (singleplayer's server).
package net.minecraft.client.server;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(RegistryAccess registryAccess) { super(registryAccess); }
}
