// Stand-in for WorldGuard's Flags: a few built-in flags, and the look-up of a flag by name.
package com.sk89q.worldguard.protection.flags;

public final class Flags {

    public static final StateFlag BUILD = new StateFlag("build");
    public static final StateFlag PVP = new StateFlag("pvp");
    public static final StringFlag GREET_MESSAGE = new StringFlag("greeting");

    private Flags() {
    }

    /** The registry's flag of that name, ignoring case, else null. */
    public static Flag<?> fuzzyMatchFlag(FlagRegistry registry, String name) {
        for (Flag<?> flag : registry.getAll()) {
            if (flag.getName().equalsIgnoreCase(name)) {
                return flag;
            }
        }
        return null;
    }
}
