/*
 * Stops Slime and MagmaCube from hopping while they have the STUNNED effect, by injecting into the
 * jumpFromGround that each listed class declares.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.effect.ModEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A stunned slime cannot hop. */
@Mixin({Slime.class, MagmaCube.class})
public abstract class SlimeShockMixin {

    // Cancelling at HEAD skips the whole hop for as long as the effect lasts.
    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void enchants_expanded$stunnedCannotHop(CallbackInfo ci) {
        // The cast is valid because both targets are living entities.
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.hasEffect(ModEffects.STUNNED)) {
            ci.cancel();
        }
    }
}
