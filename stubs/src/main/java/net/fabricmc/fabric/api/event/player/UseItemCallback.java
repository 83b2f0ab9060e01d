// Stand-in for Fabric API's UseItemCallback: only what enchants_expanded uses.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** First result that isn't PASS wins; else PASS with an empty stack. */
@FunctionalInterface
public interface UseItemCallback {
    Event<UseItemCallback> EVENT = EventFactory.createArrayBacked(UseItemCallback.class,
            listeners -> (player, level, hand) -> {
                for (UseItemCallback l : listeners) {
                    InteractionResultHolder<ItemStack> r = l.interact(player, level, hand);
                    if (r.getResult() != InteractionResult.PASS) return r;
                }
                return InteractionResultHolder.pass(ItemStack.EMPTY);
            });

    InteractionResultHolder<ItemStack> interact(Player player, Level world, InteractionHand hand);
}
