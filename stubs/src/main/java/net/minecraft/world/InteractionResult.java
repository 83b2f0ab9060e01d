// Stand-in for Minecraft 1.20.4's InteractionResult: only the members enchants_expanded calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL
}
