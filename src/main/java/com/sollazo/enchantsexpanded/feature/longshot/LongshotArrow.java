/*
 * Lets an arrow carry its firing point and Longshot level.
 */
package com.sollazo.enchantsexpanded.feature.longshot;

import net.minecraft.world.phys.Vec3;

/**
 * 远射：射离点与等级挂在箭矢上。
 */
public interface LongshotArrow {
    void setLongshot(Vec3 origin, int level);

    Vec3 getLongshotOrigin();

    int getLongshotLevel();
}
