package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.feature.experience.ExperienceBonus;
import com.sollazo.enchantsexpanded.feature.vacuum.VacuumFeature;

import net.minecraft.class_1282;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;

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
@Mixin(class_1510.class)
public abstract class EnderDragonExperienceMixin {

    private static final String AWARD =
            "Lnet/minecraft/world/entity/ExperienceOrb;award(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/phys/Vec3;I)V";
    /**
     * Non-null after the first server-side death tick, even when there is no player killer. This
     * keeps the capture to a single run.
     */
    @Unique private class_1799 enchants_expanded$killWeapon;
    @Unique private class_1657 enchants_expanded$vacuumPlayer;

    @Inject(method = "method_6108", at = @At("HEAD"))
    private void enchants_expanded$captureKiller(CallbackInfo ci) {
        class_1510 self = (class_1510) (Object) this;
        // The client never captures. Its weapon stays null, so dragonXp leaves the amount
        // unchanged there.
        if (this.enchants_expanded$killWeapon != null || self.method_37908().method_8608()) {
            return;
        }
        class_1282 cause = self.method_6081();
        this.enchants_expanded$killWeapon = cause != null && cause.method_5529() instanceof class_1657 killer
                ? ExperienceBonus.killWeapon(self, killer).method_7972()
                : class_1799.field_8037;
        // Captured on the same tick as the weapon. It is null when there is no damage cause.
        this.enchants_expanded$vacuumPlayer = cause != null ? VacuumFeature.killer(cause) : null;
    }

    @ModifyArg(
            method = "method_6108",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1303;method_31493(Lnet/minecraft/class_3218;Lnet/minecraft/class_243;I)V"),
            index = 2)
    private int enchants_expanded$dragonXp(int amount) {
        class_1799 weapon = this.enchants_expanded$killWeapon;
        // A null weapon means nothing was captured, so the vanilla amount is kept.
        return weapon == null
                ? amount
                : ExperienceBonus.apply(amount, weapon, ((class_1510) (Object) this).method_6051());
    }

    /**
     * Index 1 is the position argument of the award call.
     */
    @ModifyArg(
            method = "method_6108",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1303;method_31493(Lnet/minecraft/class_3218;Lnet/minecraft/class_243;I)V"),
            index = 1)
    private class_243 enchants_expanded$dragonXpPosition(class_243 position) {
        class_1657 player = this.enchants_expanded$vacuumPlayer;
        // Falls back to the dragon's position when the player has been removed or is in another
        // level. Orbs are therefore not sent after a player who is gone.
        return player != null && !player.method_31481()
                && player.method_37908() == ((class_1510) (Object) this).method_37908()
                ? player.method_19538() : position;
    }
}
