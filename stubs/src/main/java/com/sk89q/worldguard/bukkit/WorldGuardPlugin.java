// Stand-in for WorldGuard's server plugin: the one loaded instance.
package com.sk89q.worldguard.bukkit;

public final class WorldGuardPlugin {

    private static final WorldGuardPlugin instance = new WorldGuardPlugin();

    public static WorldGuardPlugin inst() {
        return instance;
    }
}
