/*
 * Boots with the enchdesc mod id listed in host.mods and checks that a Vigor III book's tooltip is
 * only its name and enchantment, so the description lines are left out when that mod is present.
 */
package com.sollazo.enchantsexpanded.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 32 with the enchdesc mod loaded: it describes enchantments, so the mod adds nothing. */
class EnchdescLoadedClientTest {
    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.configDir", Files.createTempDirectory("config").toString());
        System.setProperty("host.mods", "enchdesc");
        Launcher.boot();
    }

    @Test
    void aBookShowsOnlyItsNameAndEnchantments() {
        assertEquals(List.of("Enchanted Book", "Vigor III"), DescriptionsClientTest.bookTooltip());
    }
}
