// Stand-in for WorldGuard's RegionManager: one world's regions by id, kept in memory.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

public class RegionManager {

    private final Map<String, ProtectedRegion> regions = new HashMap<>();

    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    public void removeRegion(String id) {
        regions.remove(id);
    }

    /** The regions live in memory only, so there is nothing to write. */
    public void saveChanges() throws StorageException {
    }
}
