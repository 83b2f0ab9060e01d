package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Opens a vacuum context around the victim's loot drop so its drops go to the killer. Player
 * deaths and the client side get an empty context.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityVacuumMixin {

    @WrapOperation(
            method = "die",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;dropAllDeathLoot(Lnet/minecraft/world/damagesource/DamageSource;)V"))
    private void enchants_expanded$vacuumContext(LivingEntity victim, DamageSource cause, Operation<Void> original) {
        boolean server = !victim.level().isClientSide();
        // Always pushes, even null, so the pop in finally stays paired with this push. Client
        // deaths and player deaths push null.
        VacuumFeature.push(server && !(victim instanceof Player) ? VacuumFeature.killer(cause) : null);
        try {
            original.call(victim, cause);
        } finally {
            // finally keeps the context stack balanced if the drop throws. Otherwise later drops
            // would keep going to this killer.
            VacuumFeature.pop();
        }
    }
}
