/*
 * Hands the health value stored in an entity's save data to VigorFeature once the rest of that
 * data has been read, on the server only.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vigor.VigorFeature;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Remembers the saved health value when an entity reads its NBT on the server.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityVigorLoadMixin {

    /**
     * Runs at TAIL, after vanilla has applied the data, and passes the raw stored number, which
     * can differ from getHealth once setHealth has clamped it to max health.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void enchants_expanded$rememberHealth(CompoundTag tag, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // TAG_ANY_NUMERIC accepts any numeric tag type; the contains check keeps a missing key
        // from reading as 0.
        if (!entity.level().isClientSide() && tag.contains("Health", Tag.TAG_ANY_NUMERIC)) {
            VigorFeature.rememberLoadedHealth(entity, tag.getFloat("Health"));
        }
    }
}
