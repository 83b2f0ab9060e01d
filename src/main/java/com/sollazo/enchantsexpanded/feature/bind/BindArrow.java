/*
 * Per-arrow Bind chain state that BindFeature casts arrows to: redirects left, first-shot damage,
 * redirect flag, IDs already hit, and the pickup stack.
 */
package com.sollazo.enchantsexpanded.feature.bind;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

public interface BindArrow {

    int getRemainingRedirects();

    void setRemainingRedirects(int remainingRedirects);

    double getOriginalDamage();

    void setOriginalDamage(double originalDamage);

    boolean isRedirect();

    void setRedirect(boolean redirect);

    Set<Integer> getHitIds();

    ItemStack getPickupStack();

}
