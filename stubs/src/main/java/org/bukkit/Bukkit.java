// Stand-in for the Minecraft server API's Bukkit: the loaded worlds, the online players and the server log, in memory.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static final List<World> worlds = new ArrayList<>();
    private static final Map<String, Player> players = new HashMap<>();
    private static final Logger logger = Logger.getLogger("Server");

    private Bukkit() {
    }

    /** The loaded worlds in load order; world 0 is the main world. */
    public static List<World> getWorlds() {
        return Collections.unmodifiableList(worlds);
    }

    /** The online player of exactly that name, ignoring case, else null. */
    public static Player getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public static Logger getLogger() {
        return logger;
    }

    /** The loaded world of that name, else null. */
    public static World getWorld(String name) {
        for (World world : worlds) {
            // Case matters here, unlike the server, which ignores case in world names.
            if (world.getName().equals(name)) {
                return world;
            }
        }
        return null;
    }

    /** Host's part: loads the world of that name, or gives it when it is loaded already. */
    public static World loadWorld(String name) {
        World world = getWorld(name);
        if (world == null) {
            world = new World(name);
            worlds.add(world);
        }
        return world;
    }

    /** Host's part: puts a player of that name online in the world. */
    public static Player join(String name, World world) {
        Player player = new Player(name, world);
        players.put(name.toLowerCase(Locale.ROOT), player);
        return player;
    }
}
