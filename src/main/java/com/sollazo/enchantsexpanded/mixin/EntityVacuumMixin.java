package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a vacuum context is open on the server, items an entity drops are handed straight to the
 * vacuuming player instead of being spawned in the level.
 */
@Mixin(class_1297.class)
public abstract class EntityVacuumMixin {

    @Inject(method = "method_5699(Lnet/minecraft/class_1799;F)Lnet/minecraft/class_1542;",
            at = @At("HEAD"), cancellable = true)
    private void enchants_expanded$vacuumDrop(
            class_1799 stack,
            float yOffset,
            CallbackInfoReturnable<class_1542> cir
    ) {
        class_1657 vacuum = VacuumFeature.current();
        class_1297 self = (class_1297) (Object) this;
        // Skips drops by the vacuuming player itself, the client side and empty stacks. Whatever
        // give returns becomes the method's result, and the vanilla drop is skipped.
        if (vacuum != null && self != vacuum && !self.method_37908().method_8608() && !stack.method_7960()) {
            cir.setReturnValue(VacuumFeature.give(vacuum, stack));
        }
    }
}
