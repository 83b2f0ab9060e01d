/*
 * Raises the experience a dying mob drops when a player was the last to hurt it, passing the
 * vanilla reward and the kill weapon through ExperienceBonus; a dying player keeps the vanilla
 * amount.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/** Adds XP-bonus enchantments to mob kill XP. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityExperienceMixin {

    @Shadow
    protected Player lastHurtByPlayer;

    /**
     * Wraps the value that getExperienceReward returns inside dropExperience, so the bonus applies
     * before the reward is dropped.
     */
    @ModifyExpressionValue(
            method = "dropExperience",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getExperienceReward()I")
    )
    private int enchants_expanded$killXp(int original) {
        // Without a last-hurting player there is no weapon to look at, so the reward passes
        // through untouched.
        if (this.lastHurtByPlayer == null || (Object) this instanceof Player) {
            return original;
        }
        LivingEntity self = (LivingEntity) (Object) this;
        ItemStack weapon = ExperienceBonus.killWeapon(self, this.lastHurtByPlayer);
        // The level's random source lets ExperienceBonus roll its bonus.
        return ExperienceBonus.apply(original, weapon, self.level().getRandom());
    }
}
