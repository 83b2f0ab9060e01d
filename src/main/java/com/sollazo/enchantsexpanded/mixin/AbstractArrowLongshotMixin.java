/*
 * Adds two fields to every arrow for the Longshot feature, the point it was fired from and the
 * enchantment level, set together and read back through the LongshotArrow interface.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.longshot.LongshotArrow;

import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores each arrow's Longshot origin and level. */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowLongshotMixin implements LongshotArrow {
    /**
     * Null until setLongshot is called, and the level stays 0 until then, so readers must handle
     * arrows that were never marked.
     */
    @Unique
    private Vec3 enchants_expanded$longshotOrigin;

    @Unique
    private int enchants_expanded$longshotLevel;

    @Override
    @Unique
    public void setLongshot(Vec3 origin, int level) {
        this.enchants_expanded$longshotOrigin = origin;
        this.enchants_expanded$longshotLevel = level;
    }

    @Override
    @Unique
    public Vec3 getLongshotOrigin() {
        return enchants_expanded$longshotOrigin;
    }

    @Override
    @Unique
    public int getLongshotLevel() {
        return enchants_expanded$longshotLevel;
    }
}
