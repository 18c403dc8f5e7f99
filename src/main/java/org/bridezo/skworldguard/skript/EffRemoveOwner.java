/*
 * Removes a player from a region's owners through the Skript syntax "remove %string% as owner from
 * region %string%". execute finds the region in the first loaded world and resolves the name to an
 * online player. It removes that player's UUID from the owner list and saves the region store. A
 * null input does nothing, and a missing manager, region or player only writes a warning to the
 * server log.
 */
package org.bridezo.skworldguard.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EffRemoveOwner extends Effect {

    /**
     * Second placeholder of the pattern, so init reads it from index 1.
     */
    private Expression<String> regionId;
    private Expression<String> owner;

    @Override
    protected void execute(Event event) {
        String regionIdStr = regionId.getSingle(event);
        String ownerName = owner.getSingle(event);

        if (regionIdStr != null && ownerName != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Uses the first world in Bukkit's list regardless of where the script event happened.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0)));
            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionIdStr);
                if (region != null) {
                    // Only online players are found by this lookup, so an offline owner cannot be
                    // removed through this effect.
                    Player player = Bukkit.getPlayerExact(ownerName);
                    if (player != null) {
                        UUID uuid = player.getUniqueId();
                        DefaultDomain owners = region.getOwners();
                        // Works by UUID. An owner entry that was stored as a plain name is not
                        // matched and stays in place.
                        owners.removePlayer(uuid);
                        try {
                            // Saves straight after the change. A StorageException propagates
                            // unchecked, and the success log is then skipped.
                            regionManager.saveChanges();
                        } catch (StorageException e) {
                            throw new RuntimeException(e);
                        }
                        Bukkit.getLogger().info("Spieler " + ownerName + " (UUID: " + uuid + ") wurde als Owner von der Region " + regionIdStr + " entfernt.");
                    } else {
                        Bukkit.getLogger().warning("Spieler " + ownerName + " konnte nicht gefunden werden.");
                    }
                } else {
                    Bukkit.getLogger().warning("Region " + regionIdStr + " konnte nicht gefunden werden.");
                }
            } else {
                Bukkit.getLogger().warning("RegionManager konnte nicht abgerufen werden.");
            }
        }
    }

    @Override
    public String toString(Event event, boolean debug) {
        return "remove owner from region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        this.regionId = (Expression<String>) expressions[1];
        // The owner name comes first in the pattern, which puts it at index 0.
        this.owner = (Expression<String>) expressions[0];
        return true;
    }
}
