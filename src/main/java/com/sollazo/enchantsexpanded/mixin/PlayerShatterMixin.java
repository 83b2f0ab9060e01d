/*
 * Scales the armour durability damage a player takes from a melee hit by the attacker's Shatter
 * level on their main-hand item, using a per-level extra factor from config.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.event.DamageEvents;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Shatter: melee hits on players amplify the durability damage to the victim's worn armour.
 */
@Mixin(Player.class)
public abstract class PlayerShatterMixin {

    /**
     * Replaces the amount parameter of hurtArmor on entry; the source argument is read through
     * Local to find the attacker.
     */
    @ModifyVariable(method = "hurtArmor", at = @At("HEAD"), argsOnly = true)
    private float enchants_expanded$shatter(float amount, @Local(argsOnly = true) DamageSource source) {
        LivingEntity attacker = DamageEvents.attacker(source);
        // Sources with no attacker, and non-melee hits, keep the vanilla amount.
        if (attacker == null || !DamageEvents.isMelee(source)) {
            return amount;
        }
        ItemStack mainHand = attacker.getMainHandItem();
        int level = EnchantLevels.level(ModEnchantments.SHATTER, mainHand);
        if (level <= 0) {
            return amount;
        }
        double extraPerLevel = ModConfig.get().shatter().extraPerLevel();
        // The factor grows linearly with level: with extraPerLevel 0.25 and level 2, an amount of
        // 4 becomes 4 × 1.5 = 6.
        return (float) (amount * (1.0 + level * extraPerLevel));
    }
}
