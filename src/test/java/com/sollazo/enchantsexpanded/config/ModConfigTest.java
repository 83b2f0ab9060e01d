package com.sollazo.enchantsexpanded.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The config as the Fabric start loads it from the loader's config dir, then as reloaded. */
class ModConfigTest {
    private static Path file;

    @BeforeAll
    static void start() throws Exception {
        Path dir = Files.createTempDirectory("config");
        System.setProperty("host.configDir", dir.toString());
        file = dir.resolve("enchants_expanded.json");
        Launcher.boot();
    }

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
        assertEquals(ModConfig.Config.DEFAULTS, load(Files.readString(file)));
    }

    @Test
    void valuesAreUsedAndMissingKeysKeepDefaults() throws Exception {
        ModConfig.Config config = load("{\"reflection\": {\"chance\": 1.0, \"bogus\": 3}, \"nope\": {}}");
        assertEquals(1.0, config.reflection().chance());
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
            assertEquals(ModConfig.Config.DEFAULTS, load(bad), bad);
            assertEquals(bad, Files.readString(file));
        }
    }
}
