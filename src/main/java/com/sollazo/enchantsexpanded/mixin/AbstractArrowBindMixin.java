/*
 * Adds redirect bookkeeping to every arrow and filters which entities it may hit. The accessors
 * expose a redirect count, the original damage, a redirect flag and a set of entity ids already
 * hit, all for the BindArrow interface. At the end of canHitEntity the injected check can only
 * turn a hit into a miss, never the reverse. Entities already in the hit set are refused. While
 * the redirect flag is set, entities owned by the arrow's owner are refused too.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.bind.BindArrow;
import com.sollazo.enchantsexpanded.helpers.Pets;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Per-arrow redirect state: remaining redirects, original damage,
 * per-arrow hit set, and the redirect flag so
 * redirected shots never strike their owner's pets.
 */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowBindMixin implements BindArrow {
    @Shadow
    protected abstract ItemStack getPickupItem();

    @Unique
    private int enchants_expanded$remainingRedirects;

    @Unique
    private double enchants_expanded$originalDamage;

    /**
     * Stays null until getHitIds is first called; null means no hits have been recorded.
     */
    @Unique
    private Set<Integer> enchants_expanded$hitIds;

    @Unique
    private boolean enchants_expanded$redirect;

    @Override
    @Unique
    public int getRemainingRedirects() {
        return enchants_expanded$remainingRedirects;
    }

    @Override
    @Unique
    public void setRemainingRedirects(int remainingRedirects) {
        this.enchants_expanded$remainingRedirects = remainingRedirects;
    }

    @Override
    @Unique
    public double getOriginalDamage() {
        return enchants_expanded$originalDamage;
    }

    @Override
    @Unique
    public void setOriginalDamage(double originalDamage) {
        this.enchants_expanded$originalDamage = originalDamage;
    }

    @Override
    @Unique
    public boolean isRedirect() {
        return enchants_expanded$redirect;
    }

    @Override
    @Unique
    public void setRedirect(boolean redirect) {
        this.enchants_expanded$redirect = redirect;
    }

    @Override
    @Unique
    public Set<Integer> getHitIds() {
        if (enchants_expanded$hitIds == null) {
            enchants_expanded$hitIds = new HashSet<>();
        }
        return enchants_expanded$hitIds;
    }

    @Override
    @Unique
    public ItemStack getPickupStack() {
        // Exposes the protected pickup stack through the interface.
        return this.getPickupItem();
    }

    /**
     * Runs on the vanilla result at RETURN, so vanilla's own refusals stand and this only adds
     * more.
     */
    @Inject(method = "canHitEntity", at = @At("RETURN"), cancellable = true)
    private void enchants_expanded$skipHitTargets(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Reads the field directly instead of through getHitIds, so the check never allocates a
        // set for arrows that have none.
        if (enchants_expanded$hitIds != null && enchants_expanded$hitIds.contains(entity.getId())) {
            cir.setReturnValue(false);
            return;
        }
        // Checked only after the hit set, and only while the redirect flag is set; a normal shot
        // can still hit the owner's pets.
        if (enchants_expanded$redirect && Pets.isOwnedBy(entity, ((AbstractArrow) (Object) this).getOwner())) {
            cir.setReturnValue(false);
        }
    }
}
