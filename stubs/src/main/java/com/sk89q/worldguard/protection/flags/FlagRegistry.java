// Stand-in for WorldGuard's flag registry: the flags that names can be matched against.
package com.sk89q.worldguard.protection.flags;

import java.util.List;

public class FlagRegistry {

    private final List<Flag<?>> flags;

    public FlagRegistry(Flag<?>... flags) {
        this.flags = List.of(flags);
    }

    public List<Flag<?>> getAll() {
        return flags;
    }
}
