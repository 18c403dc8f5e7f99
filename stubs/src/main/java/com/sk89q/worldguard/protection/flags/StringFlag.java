// Stand-in for WorldGuard's StringFlag: a flag holding a text, not a state flag.
package com.sk89q.worldguard.protection.flags;

public class StringFlag extends Flag<String> {

    public StringFlag(String name) {
        super(name);
    }
}
