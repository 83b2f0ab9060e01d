/*
 * Boots a client and server once through Launcher and checks how ability cooldowns reach the
 * player: a Shock hit draws a timed pill in the HUD that chimes once when ready, a running
 * cooldown is shown again with its remaining time after a rejoin, and a client without the mod's
 * channel gets action bar messages instead. hud() draws the GUI into a fresh 480 by 270
 * GuiGraphics and keeps its recorded texts, and chimes() counts the note block chimes the client
 * has played. All tests share the one booted Launcher and its players.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 31: cooldowns reach the HUD (or the action bar), chime when ready and come back on rejoin. */
class CooldownHudClientTest {
    @BeforeAll
    static void start() throws Exception {
        // Each test class sets this before booting, so it boots with its own empty temp config
        // directory.
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        Launcher.boot();
    }

    @Test
    void aShockCooldownShowsAPillBottomRightThatChimesOnceWhenReady() throws Exception {
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, shockSword());
        Launcher.player.attack(slime());
        Launcher.tick(1);
        Thread.sleep(300); // the pill slides in on the wall clock
        GuiGraphics hud = hud();
        // 480 wide: the 108 px pill sits 6 px from the right and bottom edges.
        assertTrue(hud.texts.stream().anyMatch(t -> t.text().equals("Shock") && t.x() == 373 && t.y() == 251), hud.texts.toString());
        // 15s is the Shock cooldown straight after the hit, shown in whole seconds.
        assertTrue(texts(hud).contains("15s"), hud.texts.toString());

        // Counted before the wait, so the check below sees exactly one new chime.
        int chimes = chimes();
        // 300 ticks are 15 s at 20 ticks a second, the whole cooldown, so the pill turns to Ready.
        Launcher.tick(300);
        assertTrue(texts(hud()).contains("Ready"));
        // One more draw after Ready, so a chime played on every frame would count as more than
        // one.
        hud();
        assertEquals(chimes + 1, chimes());
    }

    @Test
    void aRunningCooldownIsDroppedOnDisconnectAndResentOnJoin() throws Exception {
        Launcher.player.setItemSlot(EquipmentSlot.MAINHAND, shockSword());
        Launcher.player.attack(slime());
        Launcher.client.disconnect();
        // 100 ticks away are 5 s, so 10 s of the 15 s remain when the player rejoins.
        Launcher.tick(100);
        Launcher.join();
        Launcher.tick(1);
        Thread.sleep(300);
        List<String> shown = texts(hud());
        assertTrue(shown.contains("Shock") && shown.contains("10.0s"), shown.toString());

        // Run out while away: not shown again.
        Launcher.client.disconnect();
        // 200 ticks are 10 s, enough to cover what was left, so the cooldown ends while the player
        // is away.
        Launcher.tick(200);
        Launcher.join();
        Launcher.tick(1);
        Thread.sleep(300);
        assertTrue(!texts(hud()).contains("Shock"));
    }

    @Test
    void aClientWithoutTheChannelGetsTheActionBarAndAStunShowsAnActiveRowUntilItsEndPacket() throws Exception {
        // A second player placed on a bare Connection; the test expects it to lack the mod's
        // channel, so its cooldown text lands in shownMessages instead of a HUD.
        ServerPlayer other = new ServerPlayer(Launcher.server, Launcher.level, UUID.randomUUID());
        Launcher.server.getPlayerList().placeNewPlayer(new Connection(PacketFlow.SERVERBOUND), other);
        other.setItemSlot(EquipmentSlot.MAINHAND, shockSword());
        other.attack(Launcher.player);
        assertEquals("Shock on cooldown: 15s", other.shownMessages.get(0).getString());

        Launcher.tick(1);
        Thread.sleep(300);
        List<String> shown = texts(hud());
        // The hit stuns the launcher's player for 2.0 s, shown as an active row in that player's
        // HUD.
        assertTrue(shown.contains("Stunned") && shown.contains("2.0s"), shown.toString());
        int chimes = chimes();
        Launcher.tick(41); // the stun ends; the server sends its zero-tick packet
        Thread.sleep(300);
        hud();
        assertTrue(!texts(hud()).contains("Stunned"));
        // A stun ending must not play a chime.
        assertEquals(chimes, chimes());

        Launcher.tick(300);
        // After 15 s the action bar reports the cooldown as ready.
        assertEquals("Shock is ready", other.shownMessages.get(other.shownMessages.size() - 1).getString());
    }

    private static ItemStack shockSword() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(ModEnchantments.SHOCK, 1);
        return sword;
    }

    private static Slime slime() {
        Slime slime = new Slime(Launcher.level);
        slime.setPos(1.0, 0.0, 0.0);
        Launcher.level.addFreshEntity(slime);
        return slime;
    }

    private static GuiGraphics hud() {
        GuiGraphics graphics = new GuiGraphics(480, 270);
        Launcher.client.gui.render(graphics, 0.0F);
        return graphics;
    }

    private static List<String> texts(GuiGraphics graphics) {
        return graphics.texts.stream().map(GuiGraphics.DrawnText::text).toList();
    }

    private static int chimes() {
        return (int) Launcher.client.getSoundManager().played.stream()
                .filter(sound -> sound.toString().contains("block.note_block.chime")).count();
    }
}
