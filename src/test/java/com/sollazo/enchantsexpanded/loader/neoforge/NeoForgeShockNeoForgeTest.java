package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.loader.ForgelikeShock;

/** {@link ForgelikeShock} on the NeoForge client. */
class NeoForgeShockNeoForgeTest extends ForgelikeShock {
}
