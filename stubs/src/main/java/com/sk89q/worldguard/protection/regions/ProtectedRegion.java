// Stand-in for WorldGuard's ProtectedRegion: an id with its members, owners and flag values.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.HashMap;
import java.util.Map;

public abstract class ProtectedRegion {

    private final String id;
    private final DefaultDomain members = new DefaultDomain();
    private final DefaultDomain owners = new DefaultDomain();
    private final Map<Flag<?>, Object> flags = new HashMap<>();

    protected ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public DefaultDomain getMembers() {
        return members;
    }

    public DefaultDomain getOwners() {
        return owners;
    }

    /**
     * A null value is stored as an entry here, while WorldGuard removes the flag instead.
     */
    public <V> void setFlag(Flag<V> flag, V value) {
        flags.put(flag, value);
    }

    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return (V) flags.get(flag);
    }
}
