/*
 * Recomputes a horse's max-health bonus from the Pet Protection level on its armor each time the
 * armor is set. Work runs only on the server. The old modifier is always removed first, then
 * re-added only for a positive level. Current health is clamped if the new maximum is lower.
 */
package com.sollazo.enchantsexpanded.mixin;

import com.sollazo.enchantsexpanded.config.ModConfig;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.helpers.EnchantLevels;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pet Protection: each level on a horse's armor grants the configured
 * bonus max health. Recomputed whenever the horse's armor is set.
 */
@Mixin(Horse.class)
public abstract class HorsePetProtectionMixin {
    /**
     * A fixed id lets each recompute find and remove the previous modifier, so swapping armor
     * never stacks bonuses.
     */
    @Unique
    private static final UUID enchants_expanded$HEALTH_UUID =
            UUID.fromString("3fe83f08-54d4-4491-ade8-c86612e45bd0");

    @Inject(method = "setArmorEquipment", at = @At("TAIL"))
    private void enchants_expanded$petProtection(ItemStack stack, CallbackInfo ci) {
        Horse horse = (Horse) (Object) this;
        if (horse.level().isClientSide()) {
            return;
        }
        AttributeInstance health = horse.getAttribute(Attributes.MAX_HEALTH);
        // Removing before re-adding means taking the armor off, or fitting unenchanted armor,
        // clears the bonus entirely.
        health.removeModifier(enchants_expanded$HEALTH_UUID);

        int level = EnchantLevels.level(ModEnchantments.PET_PROTECTION, stack);
        if (level > 0) {
            // Linear in level, e.g. level 2 with a configured 4.0 per level adds 8.0 max health as
            // a flat ADDITION.
            double bonus = level * ModConfig.get().petProtection().healthPerLevel();
            health.addPermanentModifier(new AttributeModifier(
                    enchants_expanded$HEALTH_UUID, "Pet protection health bonus", bonus, AttributeModifier.Operation.ADDITION));
        }
        // When the bonus shrinks, e.g. max falls from 38 to 30 while health is 35, health is cut
        // to 30.
        if (horse.getHealth() > horse.getMaxHealth()) {
            horse.setHealth(horse.getMaxHealth());
        }
    }
}
