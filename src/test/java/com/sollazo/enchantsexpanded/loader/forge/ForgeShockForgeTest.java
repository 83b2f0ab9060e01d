package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.loader.ForgelikeShock;

/** {@link ForgelikeShock} on the Forge client. */
class ForgeShockForgeTest extends ForgelikeShock {
}
