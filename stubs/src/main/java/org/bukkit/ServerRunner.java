// Stand-in for the server's part, and no more: loads world 0, puts players online, enables the plugin named in
// plugin.yml, runs a script file's lines through the Skript stand-in, then disables the plugin.
// Usage: java -cp target/classes:stubs/target/classes org.bukkit.ServerRunner SCRIPT [PLAYER...]
package org.bukkit;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.Effect;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public final class ServerRunner {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        World world = Bukkit.loadWorld("world");
        for (int i = 1; i < args.length; i++) {
            Bukkit.join(args[i], world);
        }

        JavaPlugin plugin = (JavaPlugin) Class.forName(mainClass()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Effect effect = Skript.parseEffect(line);
            if (effect == null) {
                System.err.println("Can't understand this line: " + line);
            } else {
                effect.run(new Event());
            }
        }
        plugin.onDisable();
    }

    private static String mainClass() throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ServerRunner.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8))) {
            return reader.lines().filter(line -> line.startsWith("main:"))
                    .map(line -> line.substring("main:".length()).strip()).findFirst().orElseThrow();
        }
    }
}
