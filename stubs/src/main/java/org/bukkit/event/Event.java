// Stand-in for the Minecraft server API's Event: what a script line runs with.
package org.bukkit.event;

/**
 * Concrete here, while Bukkit's Event is abstract.
 */
public class Event {
}
