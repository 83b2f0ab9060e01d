// Stand-in for Minecraft 1.20.4's PickaxeItem: only the members enchants_expanded calls.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, tier, blockTag("mineable/pickaxe"), properties);
    }
}
