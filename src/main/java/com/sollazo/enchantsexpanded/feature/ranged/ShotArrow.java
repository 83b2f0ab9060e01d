package com.sollazo.enchantsexpanded.feature.ranged;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

/**
     * Per-shot state carried by the arrow entity: the weapon that fired it and
     * the ids of entities already hit by its volley.
     */
    public interface ShotArrow {
        ItemStack getShotWeapon();
        void setShotWeapon(ItemStack weapon);

        /**
         * May be null; callers then skip volley tracking. Entries are entity ids from getId.
         */
        Set<Integer> getVolleyHits();
        void setVolleyHits(Set<Integer> volleyHits);
}
