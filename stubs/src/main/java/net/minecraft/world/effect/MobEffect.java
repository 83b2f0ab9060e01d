// Stand-in for Minecraft 1.20.4's MobEffect: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, AttributeModifierTemplate> attributeModifiers = new LinkedHashMap<>();
    /**
     * Category and colour are stored, but nothing here reads them, unlike Minecraft's getCategory
     * and getColor.
     */
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new MobEffectAttributeModifierTemplate(UUID.fromString(uuid), amount, operation));
        return this;
    }

    public Map<Attribute, AttributeModifierTemplate> getAttributeModifiers() { return attributeModifiers; }

    /** Called when the effect starts or its amplifier changes. */
    public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) {
                instance.removeModifier(template.getAttributeModifierId());
                instance.addPermanentModifier(template.create(amplifier));
            }
        });
    }

    public void removeAttributeModifiers(AttributeMap attributes) {
        attributeModifiers.forEach((attribute, template) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.removeModifier(template.getAttributeModifierId());
        });
    }

    /** Hook run once when the effect is applied (absorption fills up here). */
    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    @Override
    public String toString() {
        var key = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return key == null ? "unregistered effect" : key.toString();
    }

    /** Scales the amount by amplifier + 1. */
    record MobEffectAttributeModifierTemplate(UUID id, double amount, AttributeModifier.Operation operation)
            implements AttributeModifierTemplate {
        @Override public UUID getAttributeModifierId() { return id; }

        @Override public AttributeModifier create(int amplifier) {
            return new AttributeModifier(id, "Effect modifier " + amplifier, amount * (amplifier + 1), operation);
        }
    }
}
