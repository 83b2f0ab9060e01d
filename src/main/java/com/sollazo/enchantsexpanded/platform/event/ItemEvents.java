package com.sollazo.enchantsexpanded.platform.event;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/** Cross-cutting item hooks. */
public final class ItemEvents {

    /** Lets listeners add attribute modifiers to an item stack for a given equipment slot. */
    public static final Event<ModifyAttributes> MODIFY_ATTRIBUTES = new Event<>(listeners -> (stack, slot, add) -> {
        // Listeners can only add through the shared callback and return nothing; with no listeners
        // nothing is added.
        for (var listener : listeners) {
            listener.modify(stack, slot, add);
        }
    });

    private ItemEvents() {
    }

    @FunctionalInterface
    public interface ModifyAttributes {
        void modify(ItemStack stack, EquipmentSlot slot, BiConsumer<Attribute, AttributeModifier> add);
    }
}
