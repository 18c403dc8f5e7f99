/*
 * Deletes a region through the Skript syntax "delete region %string%". It removes the region with
 * that id from the first loaded world's region manager, saves the store and logs the deletion. A
 * null id does nothing, and a missing manager only logs a warning.
 */
package org.bridezo.skworldguard.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.StorageException;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

public class EffDeleteRegion extends Effect {

    private Expression<String> regionId;

    @Override
    protected void execute(Event event) {
        String regionIdStr = regionId.getSingle(event);

        if (regionIdStr != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Deletion always targets the first world in Bukkit's list, so an id defined only in
            // another world is not removed there.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0)));
            if (regionManager != null) {
                // The result of removeRegion is not inspected, so the info log below is written
                // whether or not a region with that id existed.
                regionManager.removeRegion(regionIdStr);
                try {
                    // The save runs after the removal. If it throws, the exception propagates
                    // unchecked and the info log is skipped.
                    regionManager.saveChanges();
                } catch (StorageException e) {
                    throw new RuntimeException(e);
                } // Änderungen speichern
                Bukkit.getLogger().info("Region " + regionIdStr + " wurde gelöscht.");
            } else {
                Bukkit.getLogger().warning("RegionManager konnte nicht abgerufen werden.");
            }
        }
    }

    @Override
    public String toString(Event event, boolean debug) {
        return "delete region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        // The pattern has a single placeholder, so the id is at index 0.
        this.regionId = (Expression<String>) expressions[0];
        return true;
    }
}
