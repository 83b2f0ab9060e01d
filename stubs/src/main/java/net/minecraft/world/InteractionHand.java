// Stand-in for Minecraft 1.20.4's InteractionHand: only the members enchants_expanded calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
