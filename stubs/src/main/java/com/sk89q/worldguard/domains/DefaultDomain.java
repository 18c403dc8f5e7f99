// Stand-in for WorldGuard's DefaultDomain: the players of a region's members or owners, by UUID and by name, kept apart.
package com.sk89q.worldguard.domains;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class DefaultDomain {

    private final Set<UUID> uniqueIds = new HashSet<>();
    private final Set<String> names = new HashSet<>();

    public void addPlayer(UUID uniqueId) {
        uniqueIds.add(uniqueId);
    }

    public void addPlayer(String name) {
        names.add(name);
    }

    public void removePlayer(UUID uniqueId) {
        uniqueIds.remove(uniqueId);
    }

    public void removePlayer(String name) {
        names.remove(name);
    }

    public boolean contains(UUID uniqueId) {
        return uniqueIds.contains(uniqueId);
    }

    public boolean contains(String name) {
        return names.contains(name);
    }
}
