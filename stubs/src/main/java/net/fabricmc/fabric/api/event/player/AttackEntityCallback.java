// Stand-in for Fabric API's AttackEntityCallback: only what enchants_expanded uses.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import org.jetbrains.annotations.Nullable;

/** First non-PASS result wins; PASS lets the attack go on. */
@FunctionalInterface
public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = EventFactory.createArrayBacked(AttackEntityCallback.class,
            listeners -> (player, level, hand, entity, hit) -> {
                for (AttackEntityCallback l : listeners) {
                    InteractionResult r = l.interact(player, level, hand, entity, hit);
                    if (r != InteractionResult.PASS) return r;
                }
                return InteractionResult.PASS;
            });

    InteractionResult interact(Player player, Level world, InteractionHand hand, Entity entity, @Nullable EntityHitResult hitResult);
}
