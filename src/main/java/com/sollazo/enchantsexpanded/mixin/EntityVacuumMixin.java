package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a vacuum context is open on the server, items an entity drops are handed straight to the
 * vacuuming player instead of being spawned in the level.
 */
@Mixin(Entity.class)
public abstract class EntityVacuumMixin {

    @Inject(method = "spawnAtLocation(Lnet/minecraft/world/item/ItemStack;F)Lnet/minecraft/world/entity/item/ItemEntity;",
            at = @At("HEAD"), cancellable = true)
    private void enchants_expanded$vacuumDrop(
            ItemStack stack,
            float yOffset,
            CallbackInfoReturnable<ItemEntity> cir
    ) {
        Player vacuum = VacuumFeature.current();
        Entity self = (Entity) (Object) this;
        // Skips drops by the vacuuming player itself, the client side and empty stacks. Whatever
        // give returns becomes the method's result, and the vanilla drop is skipped.
        if (vacuum != null && self != vacuum && !self.level().isClientSide() && !stack.isEmpty()) {
            cir.setReturnValue(VacuumFeature.give(vacuum, stack));
        }
    }
}
