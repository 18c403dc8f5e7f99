// Stand-in for Skript's Kleenean: a three-valued truth.
package ch.njol.util;

public enum Kleenean {
    FALSE,
    UNKNOWN,
    TRUE
}
