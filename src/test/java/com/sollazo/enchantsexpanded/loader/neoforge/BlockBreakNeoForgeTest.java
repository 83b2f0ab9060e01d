package com.sollazo.enchantsexpanded.loader.neoforge;

import com.sollazo.enchantsexpanded.loader.ForgeLikeBreaks;

/** Runs on the NeoForge start. */
class BlockBreakNeoForgeTest extends ForgeLikeBreaks {
}
