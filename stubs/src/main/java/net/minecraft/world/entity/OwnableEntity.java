// Stand-in for Minecraft 1.20.4's OwnableEntity: only the members enchants_expanded calls.
package net.minecraft.world.entity;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable
    UUID getOwnerUUID();
}
