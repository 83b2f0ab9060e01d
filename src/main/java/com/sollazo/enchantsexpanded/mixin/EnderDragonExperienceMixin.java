/*
 * Rewrites the Ender Dragon's death experience in two phases sharing two `@Unique` fields. A HEAD
 * inject on `tickDeath` records, once and only on the server, a copy of the killer's weapon and
 * any vacuum player. Two `@ModifyArg` hooks on `ExperienceOrb.award` calls in `tickDeath` then
 * replace the orb amount and spawn position. The HEAD inject runs before the awards of the same
 * tick, so the fields are set before they are read.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;
import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales the Ender Dragon's death experience by the killer's weapon and, for vacuum kills, spawns
 * the orbs at the killer. The killer is captured once, on the first tick of the death sequence.
 */
@Mixin(EnderDragon.class)
public abstract class EnderDragonExperienceMixin {

    /**
     * Shared descriptor, so both hooks target the same award calls; index 1 is the `Vec3` position
     * and index 2 the `int` amount.
     */
    private static final String AWARD =
            "Lnet/minecraft/world/entity/ExperienceOrb;award(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;I)V";
    /**
     * `null` means not yet captured; `ItemStack.EMPTY` means captured with no player killer, which
     * still blocks recapture.
     */
    @Unique private ItemStack enchants_expanded$killWeapon;
    /**
     * `null` when the death has no vacuum killer, which leaves orb positions untouched.
     */
    @Unique private Player enchants_expanded$vacuumPlayer;

    @Inject(method = "tickDeath", at = @At("HEAD"))
    private void enchants_expanded$captureKiller(CallbackInfo ci) {
        EnderDragon self = (EnderDragon) (Object) this;
        // The client never captures, so `enchants_expanded$killWeapon` stays `null` there and
        // amounts pass through.
        if (this.enchants_expanded$killWeapon != null || self.level().isClientSide()) {
            return;
        }
        DamageSource cause = self.getLastDamageSource();
        // Copied so that later changes to the returned stack do not alter awards in later death
        // ticks.
        this.enchants_expanded$killWeapon = cause != null && cause.getEntity() instanceof Player killer
                ? ExperienceBonus.killWeapon(self, killer).copy()
                : ItemStack.EMPTY;
        this.enchants_expanded$vacuumPlayer = cause != null ? VacuumFeature.killer(cause) : null;
    }

    @ModifyArg(
            method = "tickDeath",
            at = @At(value = "INVOKE", target = AWARD),
            index = 2)
    private int enchants_expanded$dragonXp(int amount) {
        // Before capture the vanilla amount is kept; a captured `ItemStack.EMPTY` still goes
        // through `ExperienceBonus.apply`.
        ItemStack weapon = this.enchants_expanded$killWeapon;
        return weapon == null
                ? amount
                : ExperienceBonus.apply(amount, weapon, ((EnderDragon) (Object) this).getRandom());
    }

    @ModifyArg(
            method = "tickDeath",
            at = @At(value = "INVOKE", target = AWARD),
            index = 1)
    private Vec3 enchants_expanded$dragonXpPosition(Vec3 position) {
        Player player = this.enchants_expanded$vacuumPlayer;
        // Falls back to the dragon's own award position if the player was removed or is in another
        // level.
        return player != null && !player.isRemoved()
                && player.level() == ((EnderDragon) (Object) this).level()
                ? player.position() : position;
    }
}
