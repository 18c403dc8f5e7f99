// Stand-in for Skript's SkriptAddon: the handle a plugin gets when it registers as an addon.
package ch.njol.skript;

/**
 * Holds no plugin, unlike Skript's SkriptAddon.
 */
public class SkriptAddon {

    SkriptAddon() {
    }
}
