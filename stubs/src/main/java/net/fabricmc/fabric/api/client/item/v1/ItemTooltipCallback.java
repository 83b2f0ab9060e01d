// Stand-in for Fabric API's ItemTooltipCallback: only what enchants_expanded uses.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Every listener may add to the mutable tooltip lines. */
@FunctionalInterface
public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = EventFactory.createArrayBacked(ItemTooltipCallback.class, listeners -> (stack, flag, lines) -> {
        for (ItemTooltipCallback l : listeners) l.getTooltip(stack, flag, lines);
    });

    void getTooltip(ItemStack stack, TooltipFlag context, List<Component> lines);
}
