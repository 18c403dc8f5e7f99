/*
 * Runs WorldGuard region operations on behalf of a player and reports each outcome to that player
 * by chat message. Every public method first resolves the region manager for the world the player
 * is standing in. It then either creates a cuboid region or edits a region's member list. When
 * that world has no manager, or the named region is absent, the method messages the player and
 * returns without changing anything.
 */
package org.bridezo.skworldguard.manager;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CustomRegionManager {

    /**
     * WorldGuard plugin handle, fetched once when the object is constructed.
     */
    private final WorldGuardPlugin worldGuard;

    public CustomRegionManager() {
        this.worldGuard = WorldGuardPlugin.inst();
    }

    public void createRegion(Player player, String regionId, Location loc1, Location loc2) {
        RegionManager regionManager = getRegionManager(player);
        if (regionManager == null) {
            player.sendMessage("Could not get region manager.");
            return;
        }

        // Convert locations to BlockVector3
        BlockVector3 min = BlockVector3.at(loc1.getX(), loc1.getY(), loc1.getZ());
        BlockVector3 max = BlockVector3.at(loc2.getX(), loc2.getY(), loc2.getZ());

        // The corners may be any two opposite points. The cuboid region sorts them into its own
        // minimum and maximum.
        ProtectedRegion region = new ProtectedCuboidRegion(regionId, min, max);
        regionManager.addRegion(region);
        player.sendMessage("Region " + regionId + " created.");
    }

    public void addMember(Player player, String regionId, String memberName) {
        RegionManager regionManager = getRegionManager(player);
        if (regionManager == null) {
            player.sendMessage("Could not get region manager.");
            return;
        }

        ProtectedRegion region = regionManager.getRegion(regionId);
        if (region == null) {
            player.sendMessage("Region not found.");
            return;
        }

        // Adds the entry by name, not by UUID. The stored entry is the given text, and the player
        // does not need to be online.
        region.getMembers().addPlayer(memberName);
        player.sendMessage("Added " + memberName + " to region " + regionId + ".");
    }

    public void removeMember(Player player, String regionId, String memberName) {
        RegionManager regionManager = getRegionManager(player);
        if (regionManager == null) {
            player.sendMessage("Could not get region manager.");
            return;
        }

        ProtectedRegion region = regionManager.getRegion(regionId);
        if (region == null) {
            player.sendMessage("Region not found.");
            return;
        }

        // Removes the name entry only, so a member who was added by UUID is not matched by this
        // call.
        region.getMembers().removePlayer(memberName);
        player.sendMessage("Removed " + memberName + " from region " + regionId + ".");
    }

    /**
     * Returns null when WorldGuard keeps no region manager for the player's current world. Every
     * caller checks for this before doing anything.
     */
    private RegionManager getRegionManager(Player player) {
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        return container.get(BukkitAdapter.adapt(player.getWorld()));
    }

}
