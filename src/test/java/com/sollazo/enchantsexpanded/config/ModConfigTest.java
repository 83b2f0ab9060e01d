/*
 * Checks the JSON config: a file present before boot changes Vigor's effect, an absent file is
 * written with defaults, known keys override defaults while unknown ones are ignored, and any bad
 * value makes the whole file fall back to defaults without touching it. The start file sets Vigor
 * to 2.0 health a level; later tests rewrite the same file and call ModConfig.load() directly.
 */
package com.sollazo.enchantsexpanded.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollazo.enchantsexpanded.enchantment.ModEnchantments;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The config as the Fabric start loads it from the loader's config dir, then as reloaded. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ModConfigTest {
    private static final String AT_START = "{\"vigor\": {\"healthPerLevel\": 2.0}}";
    private static Path file;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("config");
        System.setProperty("host.configDir", dir.toString());
        file = dir.resolve("enchants_expanded.json");
        Files.writeString(file, AT_START);
        Launcher.boot();
    }

    /**
     * Ordered first because the other tests overwrite the file this one relies on.
     */
    @Test
    @Order(1)
    void aFileWrittenBeforeTheStartSetsAFeaturesEffect() throws Exception {
        ItemStack chestplate = new ItemStack(new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
        chestplate.enchant(ModEnchantments.VIGOR, 3);
        Launcher.player.setItemSlot(EquipmentSlot.CHEST, chestplate);
        Launcher.tick(1);
        // 20 base health plus 3 levels at 2.0 each gives 26.
        assertEquals(26.0F, Launcher.player.getMaxHealth());
        // Loading must not rewrite a valid file.
        assertEquals(AT_START, Files.readString(file));
    }

    /**
     * Writes the JSON, reloads it, and returns the config now in use.
     */
    private static ModConfig.Config load(String json) throws Exception {
        Files.writeString(file, json);
        ModConfig.load();
        return ModConfig.get();
    }

    @Test
    void absentFileIsWrittenWithDefaults() throws Exception {
        Files.deleteIfExists(file);
        ModConfig.load();
        assertTrue(Files.exists(file));
        // Reading back the file just written must give the same defaults.
        assertEquals(ModConfig.Config.DEFAULTS, load(Files.readString(file)));
    }

    @Test
    void valuesAreUsedAndMissingKeysKeepDefaults() throws Exception {
        // chance is in range and used; the stray key 'bogus' and section 'nope' are ignored.
        ModConfig.Config config = load("{\"reflection\": {\"chance\": 1.0, \"bogus\": 3}, \"nope\": {}}");
        assertEquals(1.0, config.reflection().chance());
        // The three per-level values stay at their defaults.
        assertEquals(List.of(0.20, 0.30, 0.40), config.reflection().reflectPerLevel());
        assertEquals(ModConfig.Config.DEFAULTS.vigor(), config.vigor());
    }

    @Test
    void aBadValueRejectsTheWholeFileAndLeavesItUnchanged() throws Exception {
        for (String bad : List.of(
                "{\"vigor\": {\"healthPerLevel\": 2.0}, \"reflection\": {\"chance\": 1.5}}",
                "{\"vigor\": {\"healthPerLevel\": 2.0}, \"shock\": {\"stunSeconds\": \"two\"}}",
                "{\"vigor\": {\"healthPerLevel\": 2.0}, \"reflection\": {\"reflectPerLevel\": [0.1, 0.2]}}",
                "{\"vigor\": {\"healthPerLevel\": 2.0}, \"berserkRage\": {\"tier2Threshold\": 0.6}}")) {
            // Each file also sets Vigor to 2.0, so getting DEFAULTS shows that one bad value
            // discards the valid ones too.
            assertEquals(ModConfig.Config.DEFAULTS, load(bad), bad);
            assertEquals(bad, Files.readString(file));
        }
    }
}
