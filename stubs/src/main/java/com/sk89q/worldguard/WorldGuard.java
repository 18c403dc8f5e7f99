// Stand-in for WorldGuard's entry point: one region container and one flag registry, in memory.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.flags.FlagRegistry;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public final class WorldGuard {

    private static final WorldGuard instance = new WorldGuard();

    private final Platform platform = new Platform();
    /**
     * Only three flags exist here, while WorldGuard registers all of its built-in flags.
     */
    private final FlagRegistry flagRegistry = new FlagRegistry(Flags.BUILD, Flags.PVP, Flags.GREET_MESSAGE);

    public static WorldGuard getInstance() {
        return instance;
    }

    public Platform getPlatform() {
        return platform;
    }

    public FlagRegistry getFlagRegistry() {
        return flagRegistry;
    }

    public static final class Platform {

        private final RegionContainer regionContainer = new RegionContainer();

        public RegionContainer getRegionContainer() {
            return regionContainer;
        }
    }
}
