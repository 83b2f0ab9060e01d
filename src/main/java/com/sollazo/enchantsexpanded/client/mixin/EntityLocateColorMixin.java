/*
 * Replaces an entity's team color, which the game uses for its glow outline, with LocateClient's
 * outline color while LocateClient highlights that entity.
 */
package com.sollazo.enchantsexpanded.client.mixin;

import com.sollazo.enchantsexpanded.client.feature.LocateClient;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityLocateColorMixin {
    @Inject(method = "getTeamColor", at = @At("RETURN"), cancellable = true)
    private void enchants_expanded$locateColor(CallbackInfoReturnable<Integer> cir) {
        Entity entity = (Entity) (Object) this;
        if (LocateClient.isHighlighted(entity)) {
            cir.setReturnValue(LocateClient.outlineColor(entity));
        }
    }
}
