// Stand-in for Skript's Expression: a script value, read for an event.
package ch.njol.skript.lang;

import org.bukkit.event.Event;

@FunctionalInterface
public interface Expression<T> {

    T getSingle(Event event);
}
