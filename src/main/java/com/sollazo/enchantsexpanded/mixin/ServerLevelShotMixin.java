package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.ranged.RangedShots;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets ranged shot features see every entity added to a server level, before it is added and
 * after it was added successfully.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelShotMixin {

    /**
     * beforeSpawn sees every entity offered to the level, including ones addFreshEntity then
     * refuses.
     */
    @Inject(method = "addFreshEntity", at = @At("HEAD"))
    private void enchants_expanded$beforeShot(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        RangedShots.beforeSpawn(entity);
    }

    @Inject(method = "addFreshEntity", at = @At("RETURN"))
    private void enchants_expanded$afterShot(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // afterSpawn runs only for entities the level actually accepted.
        if (cir.getReturnValueZ()) {
            RangedShots.afterSpawn((ServerLevel) (Object) this, entity);
        }
    }
}
