// Stand-in for Minecraft 1.20.4's ShovelItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, blockTag("mineable/shovel"), properties);
    }
}
