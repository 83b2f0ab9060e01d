// Stand-in for Fabric API's ModifyItemAttributeModifiersCallback: only what enchants_expanded uses.
package net.fabricmc.fabric.api.item.v1;

import com.google.common.collect.Multimap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/** Every listener may edit the stack's mutable modifier map for the slot. */
@FunctionalInterface
public interface ModifyItemAttributeModifiersCallback {
    Event<ModifyItemAttributeModifiersCallback> EVENT = EventFactory.createArrayBacked(ModifyItemAttributeModifiersCallback.class,
            listeners -> (stack, slot, modifiers) -> {
                for (ModifyItemAttributeModifiersCallback l : listeners) l.modifyAttributeModifiers(stack, slot, modifiers);
            });

    void modifyAttributeModifiers(ItemStack stack, EquipmentSlot slot, Multimap<Attribute, AttributeModifier> attributeModifiers);
}
