// Stand-in for Skript: registers addons, records effect patterns, and turns a script line into an initialised effect.
package ch.njol.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public final class Skript {

    private static final Pattern PLACEHOLDER = Pattern.compile("%(string|location)%");
    private static final String TEXT = "\"([^\"]*)\"";
    private static final String NUMBER = "(-?\\d+(?:\\.\\d+)?)";
    private static final String LOCATION = "location at " + NUMBER + ", " + NUMBER + ", " + NUMBER + " in world " + TEXT;

    private record Syntax(Class<? extends Effect> type, String pattern, int index) {
    }

    private static final List<Syntax> effects = new ArrayList<>();

    private Skript() {
    }

    /**
     * The plugin argument is ignored and no addon is recorded, while Skript itself keeps each
     * registered addon.
     */
    public static SkriptAddon registerAddon(JavaPlugin plugin) {
        return new SkriptAddon();
    }

    /**
     * There is no check that registration is still open, while Skript throws when effects are
     * registered after its registration phase.
     */
    public static void registerEffect(Class<? extends Effect> type, String... patterns) {
        for (int i = 0; i < patterns.length; i++) {
            effects.add(new Syntax(type, patterns[i], i));
        }
    }

    /**
     * The effect of the first registered pattern that the whole line matches, initialised with one
     * expression per placeholder; null when no pattern matches or init refuses.
     */
    public static Effect parseEffect(String line) {
        for (Syntax syntax : effects) {
            List<Object> values = match(syntax.pattern(), line);
            if (values == null) {
                continue;
            }
            Expression<?>[] expressions = new Expression<?>[values.size()];
            for (int i = 0; i < expressions.length; i++) {
                Object value = values.get(i);
                expressions[i] = event -> value;
            }
            try {
                Effect effect = syntax.type().getDeclaredConstructor().newInstance();
                return effect.init(expressions, syntax.index(), Kleenean.FALSE, new SkriptParser.ParseResult()) ? effect : null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The placeholders' values in order, or null when the line does not match the pattern. */
    private static List<Object> match(String pattern, String line) {
        Matcher placeholder = PLACEHOLDER.matcher(pattern);
        StringBuilder regex = new StringBuilder();
        List<String> types = new ArrayList<>();
        int end = 0;
        // Only %string% and %location% become groups here; optional brackets, choices and other
        // types are matched as literal text, unlike Skript's pattern syntax.
        while (placeholder.find()) {
            regex.append(Pattern.quote(pattern.substring(end, placeholder.start())));
            regex.append(placeholder.group(1).equals("string") ? TEXT : LOCATION);
            types.add(placeholder.group(1));
            end = placeholder.end();
        }
        regex.append(Pattern.quote(pattern.substring(end)));
        Matcher matcher = Pattern.compile(regex.toString()).matcher(line);
        if (!matcher.matches()) {
            return null;
        }
        List<Object> values = new ArrayList<>();
        int group = 1;
        for (String type : types) {
            if (type.equals("string")) {
                values.add(matcher.group(group++));
                continue;
            }
            World world = Bukkit.getWorld(matcher.group(group + 3));
            if (world == null) {
                return null;
            }
            values.add(new Location(world, Double.parseDouble(matcher.group(group)),
                    Double.parseDouble(matcher.group(group + 1)), Double.parseDouble(matcher.group(group + 2))));
            group += 4;
        }
        return values;
    }
}
