package com.sollazo.enchantsexpanded.helpers;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;

/**
 * Ownership checks for ownable entities.
 */
public final class Pets {

    private Pets() {}

    /**
     * Does {@code owner} own {@code target}? Compares the target's stored owner UUID with the
     * owner's UUID.
     */
    public static boolean isOwnedBy(Entity target, Entity owner) {
        // Targets that cannot be owned, and a null owner, are never a match.
        if (!(target instanceof OwnableEntity pet) || owner == null) return false;
        UUID ownerId = pet.getOwnerUUID();
        // A pet with no stored owner is owned by nobody.
        return ownerId != null && ownerId.equals(owner.getUUID());
    }
}
