package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeShock;

/** {@link ForgeLikeShock} on the Forge client. */
class ForgeShockForgeTest extends ForgeLikeShock {
}
