/*
 * Makes entities that LocateClient highlights render as glowing on this client, on top of whatever
 * the game already draws as glowing.
 */
package com.sollazo.enchantsexpanded.client.mixin;

import com.sollazo.enchantsexpanded.client.feature.LocateClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class MinecraftLocateMixin {
    @Inject(method = "shouldEntityAppearGlowing", at = @At("RETURN"), cancellable = true)
    private void enchants_expanded$locateGlow(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Only a false result is changed, so vanilla glowing is kept and the highlight check is
        // skipped for entities that already glow.
        if (!cir.getReturnValue() && LocateClient.isHighlighted(entity)) {
            cir.setReturnValue(true);
        }
    }
}
