package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Opens a vacuum context around the victim's loot drop so its drops go to the killer. Player
 * deaths and the client side get an empty context.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityVacuumMixin {

    @WrapOperation(
            method = "method_6078",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_16080(Lnet/minecraft/class_1282;)V"))
    private void enchants_expanded$vacuumContext(class_1309 victim, class_1282 cause, Operation<Void> died) {
        boolean server = !victim.method_37908().method_8608();
        // Always pushes, even null, so the pop in finally stays paired with this push. Client
        // deaths and player deaths push null.
        VacuumFeature.push(server && !(victim instanceof class_1657) ? VacuumFeature.killer(cause) : null);
        try {
            died.call(victim, cause);
        } finally {
            // finally keeps the context stack balanced if the drop throws. Otherwise later drops
            // would keep going to this killer.
            VacuumFeature.pop();
        }
    }
}
