// Stand-in for Skript's Effect: what an addon's effect implements, and the call that runs it.
package ch.njol.skript.lang;

import ch.njol.util.Kleenean;

import org.bukkit.event.Event;

public abstract class Effect {

    protected abstract void execute(Event event);

    public abstract String toString(Event event, boolean debug);

    public abstract boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult);

    /** Runs the effect for the event. */
    public void run(Event event) {
        execute(event);
    }
}
