package com.sollazo.enchantsexpanded.loader.forge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeBreaks;

/** Runs on the Forge start. */
class BlockBreakForgeTest extends ForgeLikeBreaks {
}
