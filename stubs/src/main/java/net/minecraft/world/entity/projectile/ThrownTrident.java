// Stand-in for Minecraft 1.20.4's ThrownTrident: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** Hits once for 8 plus the trident's damage enchantments, then drops back. */
public class ThrownTrident extends AbstractArrow {
    private boolean dealtDamage;

    public ThrownTrident(Level level, LivingEntity shooter, ItemStack tridentItem) {
        super(level, shooter, tridentItem);
    }

    @Override
    @Nullable
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        return dealtDamage ? null : super.findHitEntity(from, to);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        float damage = 8.0F;
        if (target instanceof LivingEntity living) damage += EnchantmentHelper.getDamageBonus(getPickupItem(), living.getMobType());
        Entity owner = getOwner();
        DamageSource source = damageSources().trident(this, owner == null ? this : owner);
        dealtDamage = true;
        // The game also runs the enchantment post-hurt and post-damage effects here, then
        // Channeling lightning and a hit sound; this stub does none of these.
        if (target.hurt(source, damage) && target instanceof LivingEntity living) doPostHurtEffects(living);
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * -0.01, v.y * -0.1, v.z * -0.01);
    }
}
