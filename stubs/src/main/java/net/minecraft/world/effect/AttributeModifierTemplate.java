// Stand-in for Minecraft 1.20.4's AttributeModifierTemplate: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.world.effect;

import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** How an effect builds its attribute modifier for a given amplifier. */
public interface AttributeModifierTemplate {
    UUID getAttributeModifierId();

    AttributeModifier create(int amplifier);
}
