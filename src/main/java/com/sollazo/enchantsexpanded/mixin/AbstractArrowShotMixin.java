/*
 * Attaches to each arrow the weapon stack that fired it and an optional set of entity ids hit by
 * its volley, exposed through the ShotArrow interface.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.ShotArrow;

import java.util.Set;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores the weapon that fired each arrow and the arrow's volley hit set. */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowShotMixin implements ShotArrow {
    /**
     * Starts as EMPTY rather than null, so the weapon can be read from an arrow that was never
     * marked.
     */
    @Unique
    private ItemStack enchants_expanded$shotWeapon = ItemStack.EMPTY;

    /**
     * Null until set; the setter stores the given set itself, so arrows handed the same set share
     * one hit record.
     */
    @Unique
    private Set<Integer> enchants_expanded$volleyHits;

    @Override
    @Unique
    public ItemStack getShotWeapon() {
        return enchants_expanded$shotWeapon;
    }

    @Override
    @Unique
    public void setShotWeapon(ItemStack stack) {
        this.enchants_expanded$shotWeapon = stack;
    }

    @Override
    @Unique
    public Set<Integer> getVolleyHits() {
        return enchants_expanded$volleyHits;
    }

    @Override
    @Unique
    public void setVolleyHits(Set<Integer> hits) {
        this.enchants_expanded$volleyHits = hits;
    }
}
