package com.sollazo.enchantsexpanded.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.effect.ModEffects;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/**
 * Shock on the Forge or NeoForge client (see the subclasses): a mob's Shock hit stuns the player, whose
 * attack the loader's attack event then refuses while the HUD shows the Stunned row sent over the
 * cooldown channel; the player's own Shock hit shows its cooldown row.
 */
public abstract class ForgeLikeShock {
    @Test
    void aShockStunRefusesTheStunnedPlayersAttackAndTheHudShowsTheRows() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
        ServerPlayer player = Launcher.player;
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(ModEnchantments.SHOCK, 1);
        Slime mob = new Slime(Launcher.level);
        mob.setPos(1.0, 0.0, 0.0);
        mob.setItemSlot(EquipmentSlot.MAINHAND, sword.copy());
        Launcher.level.addFreshEntity(mob);
        Launcher.tick(1);

        mob.doHurtTarget(player);
        assertTrue(player.hasEffect(ModEffects.STUNNED));
        float health = mob.getHealth();
        player.attack(mob);
        assertEquals(health, mob.getHealth(), "the stunned player's attack is refused");
        assertEquals(List.of("Stunned"), hudRows());

        Launcher.tick(41);
        assertFalse(player.hasEffect(ModEffects.STUNNED));
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        Launcher.tick(20);
        player.attack(mob);
        assertTrue(mob.getHealth() < health, "after the stun the attack lands");
        assertTrue(mob.hasEffect(ModEffects.STUNNED));
        assertTrue(hudRows().contains("Shock"), "the player's Shock cooldown row");
    }

    /** The labels of the cooldown HUD's rows in a frame once new rows have slid in (wall-clock animation). */
    private static List<String> hudRows() throws InterruptedException {
        Thread.sleep(250);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        Launcher.client.gui.render(graphics, 0.0F);
        return graphics.texts.stream().map(GuiGraphics.DrawnText::text).filter(t -> !t.matches("[\\d.]+s")).toList();
    }
}
