// Stand-in for Minecraft 1.20.4's Tiers: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(2, 250, 6.0F, 2.0F), DIAMOND(3, 1561, 8.0F, 3.0F);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;

    Tiers(int level, int uses, float speed, float damage) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    public int getUses() { return uses; }

    public float getSpeed() { return speed; }

    public float getAttackDamageBonus() { return damage; }

    public int getLevel() { return level; }
}
