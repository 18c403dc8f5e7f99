// Stand-in for the Minecraft server API's Player: a name, a UUID and a world; chat goes to standard output.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;

public class Player {

    private final String name;
    /**
     * Random for each object, unlike a player's lasting UUID.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final World world;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return world;
    }

    public void sendMessage(String message) {
        System.out.println("[chat to " + name + "] " + message);
    }
}
