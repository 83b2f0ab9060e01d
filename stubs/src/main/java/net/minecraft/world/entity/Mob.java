// Stand-in for Minecraft 1.20.4's Mob: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

/** A living entity with a navigation goal, melee attack and an experience reward. */
public abstract class Mob extends LivingEntity {
    protected int xpReward;
    private final PathNavigation navigation;

    protected Mob(Level level, float width, float height) {
        super(level, width, height);
        this.navigation = new PathNavigation(this, level);
    }

    @Override
    protected void addAttributes(Map<Attribute, Double> bases) {
        super.addAttributes(bases);
        bases.put(Attributes.MOVEMENT_SPEED, 0.25);
        bases.put(Attributes.ATTACK_DAMAGE, 2.0);
    }

    public PathNavigation getNavigation() { return navigation; }

    @Override
    public int getExperienceReward() { return xpReward; }

    @Override
    public void tick() {
        if (!level().isClientSide() && isAlive()) navigation.tick();
        super.tick();
    }

    /** Hits the target with this mob's attack damage; an axe may disable a player's raised shield. */
    public boolean doHurtTarget(Entity target) {
        boolean hit = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (hit && target instanceof Player player) {
            maybeDisableShield(player, getMainHandItem(), player.isUsingItem() ? player.getUseItem() : ItemStack.EMPTY);
        }
        return hit;
    }

    private void maybeDisableShield(Player player, ItemStack mobItem, ItemStack playerItem) {
        if (mobItem.getItem() instanceof AxeItem && playerItem.getItem() instanceof ShieldItem && random.nextFloat() < 0.25F) {
            player.getCooldowns().addCooldown(playerItem.getItem(), 100);
        }
    }
}
