/*
 * Shortens the lifetime of arrows that carry the copy tag. Before vanilla's despawn tick runs, an
 * arrow whose life counter has reached 100 and whose tags include the copy tag is discarded. The
 * vanilla despawn logic is then skipped for that tick. Untagged arrows are left to vanilla.
 */
package com.sollazo.enchantsexpanded.mixin;

import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Arrows tagged as copies are discarded once their life reaches
 * 100 ticks instead of the normal despawn time.
 */
@Mixin(AbstractArrow.class)
public abstract class AbstractArrowCopyDespawnMixin {
    @Unique
    private static final int enchants_expanded$COPY_LIFE = 100;

    @Shadow
    private int life;

    /**
     * Checked at HEAD so the cancel stops vanilla from counting life further; the check uses ">="
     * so an arrow already past 100 is still removed.
     */
    @Inject(method = "tickDespawn", at = @At("HEAD"), cancellable = true)
    private void enchants_expanded$fastDespawn(CallbackInfo ci) {
        AbstractArrow self = (AbstractArrow) (Object) this;
        if (this.life >= enchants_expanded$COPY_LIFE && self.getTags().contains("enchants_expanded.copy")) {
            self.discard();
            ci.cancel();
        }
    }
}
