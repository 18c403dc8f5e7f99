/*
 * Removes a player from a region's members through the Skript syntax "remove %string% from region
 * %string%". execute finds the region in the first loaded world and resolves the name to an online
 * player. It removes that player's UUID from the member list and saves the region store. Null
 * inputs are ignored without a message, and each failed lookup is logged as a warning.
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

public class EffRemoveMember extends Effect {

    /**
     * Second placeholder in the pattern, so init reads it from index 1.
     */
    private Expression<String> regionId;
    private Expression<String> member;

    @Override
    protected void execute(Event event) {
        String regionIdStr = regionId.getSingle(event);
        String memberName = member.getSingle(event);

        if (regionIdStr != null && memberName != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Always uses the first world in Bukkit's world list, not the world where the event
            // happened.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0)));
            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionIdStr);
                if (region != null) {
                    // The name must belong to a player who is currently online. For anyone else
                    // the effect logs a warning and leaves the member list as it was.
                    Player player = Bukkit.getPlayerExact(memberName);
                    if (player != null) {
                        UUID uuid = player.getUniqueId();
                        DefaultDomain members = region.getMembers();
                        // Removal is by UUID only, so a member entry that was stored by name is
                        // left in place.
                        members.removePlayer(uuid);
                        try {
                            // Persists immediately. A StorageException is rethrown unchecked after
                            // the removal has already taken effect in memory.
                            regionManager.saveChanges();
                        } catch (StorageException e) {
                            throw new RuntimeException(e);
                        }
                        Bukkit.getLogger().info("Spieler " + memberName + " (UUID: " + uuid + ") wurde als Mitglied von der Region " + regionIdStr + " entfernt.");
                    } else {
                        Bukkit.getLogger().warning("Spieler " + memberName + " konnte nicht gefunden werden.");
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
        return "remove member from region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        this.regionId = (Expression<String>) expressions[1];
        // The member name is the first placeholder in the pattern, hence index 0.
        this.member = (Expression<String>) expressions[0];
        return true;
    }
}
