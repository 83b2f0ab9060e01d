/*
 * Defines one harmful status effect that cuts an entity's movement speed to zero, and hands it to
 * Registration under the id enchants_expanded:stunned. The effect is an anonymous MobEffect
 * subclass carrying a single MULTIPLY_TOTAL movement-speed modifier of -1.0. Its
 * addAttributeModifiers override clears any modifier with the same id before adding, so reapplying
 * the effect replaces the slow instead of stacking it.
 */
package com.sollazo.enchantsexpanded.effect;

import com.sollazo.enchantsexpanded.platform.registry.Registration;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.AttributeModifierTemplate;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ModEffects {

    /** Fixed attribute-modifier UUID for the stun slow. */
    private static final String STUNNED_MOVEMENT_UUID = "3f1c9a52-7b0e-4d6a-8c2f-9e5b1d7a4c60";

    /**
     * Stunned: movement speed is multiplied down to 0 while the effect is active. Any existing
     * modifier with the same id is removed before the new one is added.
     */
    public static final MobEffect STUNNED = new MobEffect(MobEffectCategory.HARMFUL, 0x8A8F99) {
        @Override
        public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
            // Walks every attribute template attached by the addAttributeModifier call below; here
            // that is only movement speed.
            for (Map.Entry<Attribute, AttributeModifierTemplate> entry
                    : this.getAttributeModifiers().entrySet()) {
                AttributeInstance instance = attributes.getInstance(entry.getKey());
                // Entities whose attribute map lacks the attribute are skipped.
                if (instance != null) {
                    // For amplifier 0 the amount is -1.0, so with MULTIPLY_TOTAL the final speed
                    // is the base speed times (1 + -1.0) = 0.
                    AttributeModifier modifier = entry.getValue().create(amplifier);
                    // Clearing by id first matters because AttributeInstance rejects adding a
                    // modifier whose id is already present, which would happen on reapplication.
                    instance.removeModifier(modifier.getId());
                    instance.addTransientModifier(modifier);
                }
            }
        }
    }.addAttributeModifier(
            Attributes.MOVEMENT_SPEED,
            STUNNED_MOVEMENT_UUID,
            -1.0,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    /**
     * Holder for constants only; not meant to be instantiated.
     */
    private ModEffects() {}

    public static void register() {
        Registration.register(Registries.MOB_EFFECT, new ResourceLocation("enchants_expanded", "stunned"), STUNNED);
    }
}
