// Stand-in for Minecraft 1.20.4's ClientLevel: only the members enchants_expanded calls (the client's Level).
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess) { super(true, registryAccess); }

    /** The host mirrors the server's clock here. */
    public void setGameTime(long time) { gameTime = time; }

    /** Ticks every entity still here, counting its ticks. */
    public void tickEntities() {
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
    }
}
