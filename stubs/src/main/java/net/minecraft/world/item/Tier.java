// Stand-in for Minecraft 1.20.4's Tier: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getSpeed();

    float getAttackDamageBonus();

    int getLevel();
}
