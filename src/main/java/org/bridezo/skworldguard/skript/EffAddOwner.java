/*
 * Makes a player an owner of a region through the Skript syntax "add %string% as owner to region
 * %string%". execute resolves the named region in the first loaded world and finds the online
 * player by exact name. It adds that player's UUID to the region's owner list and then saves the
 * region store. Null inputs are ignored without a message, and every other failed lookup ends with
 * a warning in the server log.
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

public class EffAddOwner extends Effect {

    /**
     * Second placeholder in the pattern, so init reads it from index 1.
     */
    private Expression<String> regionId;
    private Expression<String> owner;

    @Override
    protected void execute(Event event) {
        String regionIdStr = regionId.getSingle(event);
        String ownerName = owner.getSingle(event);

        if (regionIdStr != null && ownerName != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Looks up regions only in the first world in Bukkit's list, regardless of the event's
            // world.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0)));
            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionIdStr);
                if (region != null) {
                    // Matches only players who are online, so a name belonging to an offline
                    // player goes to the warning branch and no owner is added.
                    Player player = Bukkit.getPlayerExact(ownerName);
                    if (player != null) {
                        UUID uuid = player.getUniqueId();
                        DefaultDomain owners = region.getOwners();
                        // Stored by UUID, so the ownership survives a later name change of that
                        // player.
                        owners.addPlayer(uuid);
                        try {
                            // Saves right after the change. A StorageException surfaces as an
                            // unchecked exception, and the info log below is then not written.
                            regionManager.saveChanges();
                        } catch (StorageException e) {
                            throw new RuntimeException(e);
                        }
                        Bukkit.getLogger().info("Spieler " + ownerName + " (UUID: " + uuid + ") wurde als Owner zur Region " + regionIdStr + " hinzugefügt.");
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
        return "add owner to region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        // The name comes before the region id in the pattern, which gives this index order.
        this.regionId = (Expression<String>) expressions[1];
        this.owner = (Expression<String>) expressions[0];
        return true;
    }
}
