// Stand-in for Minecraft 1.20.4's AxeItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, blockTag("mineable/axe"), properties);
    }
}
