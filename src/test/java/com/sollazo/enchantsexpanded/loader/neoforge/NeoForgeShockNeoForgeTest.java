package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeShock;

/** {@link ForgeLikeShock} on the NeoForge client. */
class NeoForgeShockNeoForgeTest extends ForgeLikeShock {
}
