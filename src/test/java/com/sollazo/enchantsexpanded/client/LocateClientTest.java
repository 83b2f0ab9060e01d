/*
 * Checks Locate on the client alone: with the enchanted helmet, a fresh sneak press makes nearby
 * creatures glow, red for the slime and green for the horse, plays an amethyst chime and shows a
 * Locate row, while a far slime and an armor stand stay plain. Releasing sneak ends the glow but
 * the row keeps its 10s, and a press during the cooldown or one held through its end does nothing
 * until sneak is pressed anew. sneak() sets the key and runs one tick; hud() returns the texts
 * drawn into a 480 by 270 frame.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 6: Locate on the client: sneaking with the helmet makes nearby creatures glow, then a cooldown. */
class LocateClientTest {
    private static Minecraft client;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        client = Launcher.client;
        ItemStack helmet = new ItemStack(Items.LEATHER_HELMET);
        helmet.enchant(ModEnchantments.LOCATE, 1);
        client.player.setItemSlot(EquipmentSlot.HEAD, helmet);
    }

    @Test
    void sneakingMakesNearbyCreaturesGlowRedOrGreenWithAChimeAndAnActiveRowThenACooldown() throws Exception {
        Slime enemy = add(new Slime(client.level), 5, 5);
        Horse horse = add(new Horse(client.level), -5, 3);
        // 40 blocks out, expected to be beyond the glow's reach.
        Slime far = add(new Slime(client.level), 40, 0);
        // An armor stand only about 2.8 blocks away, so its exclusion is not down to distance.
        ArmorStand stand = add(new ArmorStand(client.level, 0, 0, 0), 2, 2);

        sneak(true);
        assertTrue(client.shouldEntityAppearGlowing(enemy) && client.shouldEntityAppearGlowing(horse));
        assertFalse(client.shouldEntityAppearGlowing(far) || client.shouldEntityAppearGlowing(stand));
        assertEquals(0xFF3B3B, enemy.getTeamColor());
        assertEquals(0x3BFF6A, horse.getTeamColor());
        assertTrue(client.getSoundManager().played.stream().anyMatch(s -> s.toString().contains("block.amethyst_block.chime")));
        Thread.sleep(300);
        assertEquals(List.of("Locate", "10s"), hud());

        sneak(false);
        assertFalse(client.shouldEntityAppearGlowing(enemy));
        // 0xFFFFFF is the plain team colour once the glow stops.
        assertEquals(0xFFFFFF, enemy.getTeamColor());
        assertEquals(List.of("Locate", "10s"), hud());
        // 200 ticks are the 10 s shown, letting that time run out before the next test.
        Launcher.tick(200);
    }

    @Test
    void aPressDuringTheCooldownOrHeldThroughItsEndDoesNothingAndTheActiveTimeRunsOut() {
        Slime enemy = add(new Slime(client.level), 3, 3);
        sneak(true);
        Launcher.tick(200); // the 10 s run out while sneaking
        assertFalse(client.shouldEntityAppearGlowing(enemy));
        sneak(false);
        // A fresh press right after the active time ended falls inside the cooldown, so nothing
        // glows.
        sneak(true);
        assertFalse(client.shouldEntityAppearGlowing(enemy));
        Launcher.tick(200); // held through the end of the cooldown
        assertFalse(client.shouldEntityAppearGlowing(enemy));
        sneak(false);
        sneak(true);
        // Only a press made after the cooldown ended turns the glow back on.
        assertTrue(client.shouldEntityAppearGlowing(enemy));
        sneak(false);
        Launcher.tick(200);
    }

    private static <T extends Entity> T add(T entity, double x, double z) {
        entity.setPos(x, 0.0, z);
        client.level.addFreshEntity(entity);
        return entity;
    }

    private static void sneak(boolean down) {
        client.options.keyShift.setDown(down);
        Launcher.tick(1);
    }

    private static List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(480, 270);
        client.gui.render(graphics, 0.0F);
        return graphics.texts.stream().map(GuiGraphics.DrawnText::text).toList();
    }
}
