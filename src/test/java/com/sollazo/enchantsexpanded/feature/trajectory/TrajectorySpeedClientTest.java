/*
 * Boots a world and wraps the client receiver on the Trajectory speed channel. Each payload is
 * noted as "key=ratio" in received, then passed on to the mod's own receiver in a rebuilt buffer.
 * The test fires plain and Trajectory bows and a Trajectory crossbow, and checks the growing list
 * after each step, so the list only ever gains entries.
 */
package com.sollazo.enchantsexpanded.feature.trajectory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.impl.networking.Channels;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18, server half: shots from Trajectory weapons send their measured speed ratio to the client. */
class TrajectorySpeedClientTest {
    /**
     * Payloads that reached the client, in arrival order, each as "key=ratio".
     */
    private static final List<String> received = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        // What reaches the client on the channel is noted, then handed on to the mod's receiver.
        ClientPlayNetworking.PlayChannelHandler receiver = Channels.CLIENT.get(TrajectorySpeed.SPEED_PACKET);
        Channels.CLIENT.put(TrajectorySpeed.SPEED_PACKET, (client, handler, buf, sender) -> {
            String key = buf.readUtf(TrajectorySpeed.MAX_KEY_LENGTH);
            float ratio = buf.readFloat();
            received.add(key + "=" + ratio);
            // Reading moved past the payload in buf, so a new buffer is written with the same
            // string, length limit and float, in the order the receiver reads them.
            FriendlyByteBuf again = PacketByteBufs.create();
            again.writeUtf(key, TrajectorySpeed.MAX_KEY_LENGTH);
            again.writeFloat(ratio);
            receiver.receive(client, handler, again, sender);
        });
    }

    @Test
    void bowAndCrossbowShotsOfAFallingPlayerSendTheStockRatioAndPlainWeaponsNothing() {
        // No ground here: the player falls while drawing, so the launch carries the fall.
        use(new ItemStack(Items.BOW), 20);
        assertEquals(List.of(), received);
        use(enchanted(Items.BOW), 20);
        // The downward speed shows the player was falling at the moment of release, yet the
        // reported ratio is 1.0.
        assertTrue(Launcher.player.getDeltaMovement().y < -0.5);
        assertEquals(List.of("minecraft:bow|minecraft:arrow=1.0"), received);
        ItemStack crossbow = enchanted(Items.CROSSBOW);
        use(crossbow, 25);
        // Twenty-five ticks load the crossbow and the right-click fires it, adding the crossbow's
        // entry after the bow's.
        rightClick(crossbow);
        assertEquals(List.of("minecraft:bow|minecraft:arrow=1.0", "minecraft:crossbow|minecraft:air=1.0"), received);
    }

    private static ItemStack enchanted(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.enchant(ModEnchantments.TRAJECTORY, 1);
        return stack;
    }

    private static void use(ItemStack stack, int ticks) {
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        // Inventory slot 1 gets 64 arrows for both weapons to draw on.
        Launcher.player.getInventory().items.set(1, new ItemStack(Items.ARROW, 64));
        rightClick(stack);
        Launcher.tick(ticks);
        Launcher.player.releaseUsingItem();
    }

    private static void rightClick(ItemStack stack) {
        Launcher.player.gameMode.useItem(Launcher.player, Launcher.level, stack, InteractionHand.MAIN_HAND);
    }
}
