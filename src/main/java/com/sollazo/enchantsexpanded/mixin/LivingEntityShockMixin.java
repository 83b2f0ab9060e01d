/*
 * Blocks jumping for any living entity that has the STUNNED effect by cancelling jumpFromGround.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.effect.ModEffects;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A stunned entity cannot jump. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityShockMixin {

    /**
     * Cancelling at HEAD skips the whole vanilla jump, so no upward motion is applied while the
     * effect lasts.
     */
    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void enchants_expanded$stunnedCannotJump(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(ModEffects.STUNNED)) {
            ci.cancel();
        }
    }
}
