package com.sollazo.enchantsexpanded.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sollazo.enchantsexpanded.client.platform.ClientEvents;
import com.sollazo.enchantsexpanded.client.platform.ClientPlatform;
import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;
import com.sollazo.enchantsexpanded.feature.trajectory.TrajectorySpeed;
import com.sollazo.enchantsexpanded.platform.event.BlockEvents;
import com.sollazo.enchantsexpanded.platform.event.ItemEvents;
import com.sollazo.enchantsexpanded.platform.event.LivingEvents;
import com.sollazo.enchantsexpanded.platform.event.PlayerEvents;
import com.sollazo.enchantsexpanded.platform.event.ServerEvents;

import host.Launcher;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Forge or NeoForge client start (see the subclasses) walked through the game: every event the
 * loader's bridges listen to reaches its relay once, refusals and cancelled events stop the action,
 * and the cooldown, trajectory_speed and double_jump channels carry their packets.
 */
public abstract class ForgeLikeRelays {
    private static final List<String> heard = new ArrayList<>();
    private static final Set<String> refuse = new HashSet<>();
    private static final Set<Object> watched = new HashSet<>();
    private static int serverTicks;
    private static int clientTicks;

    /** Registers, on the loader's game bus, a listener that cancels the death of {@code spared}. */
    protected abstract void cancelDeathOf(LivingEntity spared);

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        // Listening from before the start, so the join is heard too.
        ServerEvents.TICK_END.register(server -> serverTicks++);
        ServerEvents.STOPPED.register(server -> heard.add("stopped"));
        PlayerEvents.JOIN.register(player -> heard.add("join"));
        PlayerEvents.DISCONNECT.register(player -> heard.add("disconnect"));
        PlayerEvents.COPY_FROM.register((old, fresh, alive) -> heard.add("copy_from alive=" + alive));
        PlayerEvents.ATTACK_ENTITY.register((player, target) -> hear("attack_entity"));
        PlayerEvents.USE_ITEM.register((player, hand) -> hear("use_item"));
        PlayerEvents.USE_BLOCK.register((player, hand, hit) -> hear("use_block"));
        PlayerEvents.USE_ENTITY.register((player, hand, target) -> hear("use_entity"));
        PlayerEvents.BREAK_BLOCK_PRE.register((level, player, pos, state, entity) -> hear("break_block_pre"));
        BlockEvents.BREAK_XP.register((level, player, pos, state, tool, xp) -> {
            heard.add("break_xp " + xp);
            return xp;
        });
        LivingEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !watched.contains(entity) || hear("allow_damage"));
        LivingEvents.AFTER_DEATH.register((entity, source) -> {
            if (watched.contains(entity)) heard.add("after_death");
        });
        LivingEvents.EQUIPMENT_CHANGE.register((entity, slot, from, to) -> {
            if (watched.contains(entity)) heard.add("equipment_change " + slot);
        });
        ItemEvents.MODIFY_ATTRIBUTES.register((stack, slot, add) -> {
            if (watched.contains(stack)) heard.add("modify_attributes " + slot);
        });
        ClientEvents.TICK_END.register(client -> clientTicks++);
        ClientEvents.DISCONNECT.register(client -> heard.add("client_disconnect"));
        ClientEvents.TOOLTIP.register((stack, flag, lines) -> heard.add("tooltip"));
        ClientEvents.HUD_RENDER.register((graphics, partialTick) -> heard.add("hud_render"));
        ClientEvents.WORLD_RENDER_AFTER_TRANSLUCENT.register((pose, camera, partialTick) -> heard.add("world_render"));
        Launcher.boot();
    }

    /** Records the relay and refuses when the walk says so. */
    private static boolean hear(String relay) {
        heard.add(relay);
        return !refuse.contains(relay);
    }

    private static <T> T heard(List<String> expected, Supplier<T> action) {
        heard.clear();
        T result = action.get();
        assertEquals(expected, heard);
        return result;
    }

    private static void heard(List<String> expected, Runnable action) {
        heard(expected, () -> {
            action.run();
            return null;
        });
    }

    private static Slime mob(ItemStack held) {
        Slime mob = new Slime(Launcher.level);
        mob.setPos(1.0, 0.0, 0.0);
        mob.setItemSlot(EquipmentSlot.MAINHAND, held);
        Launcher.level.addFreshEntity(mob);
        watched.add(mob);
        return mob;
    }

    private static List<Enchantment> offered(Item item) {
        return EnchantmentHelper.getAvailableEnchantmentResults(31, new ItemStack(item), false).stream().map(e -> e.enchantment).toList();
    }

    @Test
    void everyBridgedEventReachesItsRelayAndEveryChannelCarriesItsPacket() {
        ServerPlayer player = Launcher.player;
        Minecraft client = Launcher.client;
        assertEquals(List.of("join"), heard);
        heard(List.of(), () -> Launcher.tick(1));
        assertEquals(List.of(1, 1), List.of(serverTicks, clientTicks), "TICK_END once per tick, START not relayed");

        // The enchanting table asks the loader's canApplyAtEnchantingTable: the mod's rule, not the category.
        List<Enchantment> forSword = offered(Items.IRON_SWORD);
        assertTrue(offered(new HorseArmorItem(5, "iron", new Item.Properties())).contains(ModEnchantments.PET_PROTECTION),
                "ARMOR category, horse armour rule");
        assertFalse(forSword.contains(ModEnchantments.BLESSING), "BREAKABLE category, shield rule");
        assertTrue(forSword.contains(Enchantments.SHARPNESS));

        // Attack and damage; a refusal of either leaves the target unhurt. The Shock hit starts a cooldown.
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.enchant(ModEnchantments.SHOCK, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        Slime target = mob(ItemStack.EMPTY);
        float health = target.getHealth();
        heard(List.of("attack_entity", "allow_damage"), () -> player.attack(target));
        assertTrue(target.getHealth() < health);
        for (String relay : List.of("attack_entity", "allow_damage")) {
            refuse.add(relay);
            target.invulnerableTime = 0;
            health = target.getHealth();
            heard(relay.equals("attack_entity") ? List.of(relay) : List.of("attack_entity", relay), () -> player.attack(target));
            assertEquals(health, target.getHealth(), relay + " refused");
            refuse.remove(relay);
        }

        // A player whose client announced no channels gets the action bar instead of the HUD packet.
        ServerPlayer other = new ServerPlayer(Launcher.server, Launcher.level, UUID.randomUUID());
        Launcher.server.getPlayerList().placeNewPlayer(new Connection(PacketFlow.SERVERBOUND), other);
        other.setItemSlot(EquipmentSlot.MAINHAND, sword.copy());
        other.attack(mob(ItemStack.EMPTY));
        assertEquals(List.of("Shock on cooldown: 15s"), other.shownMessages.stream().map(Component::getString).toList());

        // Death: AFTER_DEATH (LOWEST) is not reached when another listener cancelled the death, and
        // the death then drops nothing.
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        Slime spared = mob(new ItemStack(Items.STONE));
        cancelDeathOf(spared);
        Slime dying = mob(new ItemStack(Items.STONE));
        for (Slime mob : List.of(spared, dying)) mob.setHealth(0.1F);
        heard(List.of("attack_entity", "allow_damage"), () -> player.attack(spared));
        assertFalse(spared.getMainHandItem().isEmpty(), "a cancelled death drops no loot");
        heard(List.of("attack_entity", "allow_damage", "after_death"), () -> player.attack(dying));
        assertTrue(dying.getMainHandItem().isEmpty());

        // Item use: a refusal answers FAIL and the bow isn't drawn; allowed, it is, and the shot's
        // measured speed comes to the client over trajectory_speed.
        List<String> speeds = new ArrayList<>();
        ClientPlatform.network().registerReceiver(TrajectorySpeed.SPEED_PACKET, buf -> {
            String key = buf.readUtf(TrajectorySpeed.MAX_KEY_LENGTH);
            float ratio = buf.readFloat();
            return () -> speeds.add(key + "=" + ratio);
        });
        ItemStack bow = new ItemStack(Items.BOW);
        bow.enchant(ModEnchantments.TRAJECTORY, 1);
        player.setItemSlot(EquipmentSlot.MAINHAND, bow);
        player.getInventory().items.set(9, new ItemStack(Items.ARROW, 4));
        refuse.add("use_item");
        assertEquals(InteractionResult.FAIL, heard(List.of("use_item"),
                () -> player.gameMode.useItem(player, Launcher.level, bow, InteractionHand.MAIN_HAND)));
        assertFalse(player.isUsingItem());
        refuse.remove("use_item");
        assertEquals(InteractionResult.CONSUME, heard(List.of("use_item"),
                () -> player.gameMode.useItem(player, Launcher.level, bow, InteractionHand.MAIN_HAND)));
        Launcher.tick(20);
        player.releaseUsingItem();
        assertEquals(List.of("minecraft:bow|minecraft:arrow=1.0"), speeds);

        // Block use: refused → FAIL and the held bow isn't drawn.
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, -1.0, 0.5), Direction.UP, new BlockPos(0, -1, 0), false);
        refuse.add("use_block");
        assertEquals(InteractionResult.FAIL, heard(List.of("use_block"),
                () -> player.gameMode.useItemOn(player, Launcher.level, bow, InteractionHand.MAIN_HAND, hit)));
        assertFalse(player.isUsingItem());
        refuse.remove("use_block");
        heard(List.of("use_block"), () -> player.gameMode.useItemOn(player, Launcher.level, bow, InteractionHand.MAIN_HAND, hit));
        assertTrue(player.isUsingItem());
        player.stopUsingItem();

        // Entity use: a right click posts EntityInteractSpecific, then EntityInteract; a refusal of
        // the first answers FAIL and stops there.
        assertEquals(InteractionResult.PASS, heard(List.of("use_entity", "use_entity"),
                () -> player.interactOn(target, InteractionHand.MAIN_HAND)));
        refuse.add("use_entity");
        assertEquals(InteractionResult.FAIL, heard(List.of("use_entity"),
                () -> player.interactOn(target, InteractionHand.MAIN_HAND)));
        refuse.remove("use_entity");

        // Block break: a refusal keeps the block; allowed, BREAK_XP gets the event's XP.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_PICKAXE));
        BlockPos ore = new BlockPos(4, 0, 4);
        Launcher.level.setBlock(ore, Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        refuse.add("break_block_pre");
        assertFalse(heard(List.of("break_block_pre"), () -> player.gameMode.destroyBlock(ore)));
        assertTrue(Launcher.level.getBlockState(ore).is(Blocks.DIAMOND_ORE));
        refuse.remove("break_block_pre");
        heard.clear();
        player.gameMode.destroyBlock(ore);
        assertTrue(Launcher.level.getBlockState(ore).isAir());
        int xp = Integer.parseInt(heard.get(heard.size() - 1).substring("break_xp ".length()));
        assertEquals(List.of("break_block_pre", "break_xp " + xp), heard);
        assertTrue(xp >= 3 && xp <= 7, "the diamond ore's XP");

        // Equipment change, and the item attribute modifiers of the new boots.
        ItemStack boots = new ItemStack(Items.LEATHER_BOOTS);
        boots.enchant(ModEnchantments.DOUBLE_JUMP, 1);
        watched.add(boots);
        target.setItemSlot(EquipmentSlot.FEET, boots);
        heard(List.of("equipment_change FEET", "modify_attributes FEET"), () -> Launcher.tick(1));

        // double_jump (client → server): a fresh jump press in the air; the server answers with clouds.
        player.setItemSlot(EquipmentSlot.FEET, boots.copy());
        client.player.setItemSlot(EquipmentSlot.FEET, boots.copy());
        Launcher.tick(1);
        client.options.keyJump.setDown(true);
        int particles = Launcher.level.particles.size();
        Launcher.tick(2);
        client.options.keyJump.setDown(false);
        assertTrue(Launcher.level.particles.subList(particles, Launcher.level.particles.size()).stream()
                .anyMatch(p -> p.what().equals("minecraft:cloud")), "the server took the double jump");

        // The client's frame: the HUD shows the Shock cooldown row sent over the cooldown channel;
        // the world render relays once a frame, of all the stages.
        GuiGraphics graphics = new GuiGraphics(427, 240);
        heard(List.of("hud_render"), () -> client.gui.render(graphics, 0.0F));
        assertTrue(graphics.texts.stream().anyMatch(t -> t.text().equals("Shock")), graphics.texts.toString());
        heard(List.of("world_render"), () -> client.gameRenderer.renderLevel(0.0F, 0L, new PoseStack()));
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(ModEnchantments.VIGOR, 3);
        List<Component> lines = heard(List.of("tooltip"), () -> book.getTooltipLines(client.player, TooltipFlag.NORMAL));
        assertTrue(lines.size() > 1, "the descriptions went into the live tooltip lines");

        // Respawn after death; leaving the world logs the client out, then the server's player; the server stops.
        heard(List.of("copy_from alive=false"), () -> Launcher.server.getPlayerList().respawn(player, false));
        heard(List.of("client_disconnect", "disconnect"), client::disconnect);
        heard(List.of("stopped"), Launcher::stop);
    }
}
