// Stand-in for WorldGuard's ProtectedCuboidRegion: a box between its minimum and maximum corner.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

public class ProtectedCuboidRegion extends ProtectedRegion {

    private final BlockVector3 minimumPoint;
    private final BlockVector3 maximumPoint;

    /** The corners may come in any order. */
    public ProtectedCuboidRegion(String id, BlockVector3 a, BlockVector3 b) {
        super(id);
        minimumPoint = BlockVector3.at(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        maximumPoint = BlockVector3.at(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public BlockVector3 getMinimumPoint() {
        return minimumPoint;
    }

    public BlockVector3 getMaximumPoint() {
        return maximumPoint;
    }
}
