/*
 * Adds a player to a region's members through the Skript syntax "add %string% as member to region
 * %string%". init stores the two parsed expressions. execute evaluates them for each event and
 * looks up the region in the first loaded world. It then adds the online player with that exact
 * name to the region's members by UUID and saves the region store. A failed lookup only writes a
 * warning to the server log, and a null name or region id does nothing at all.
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

public class EffAddMember extends Effect {

    /**
     * Filled from the second placeholder of the pattern, so init reads it from index 1.
     */
    private Expression<String> regionId;
    private Expression<String> member;

    @Override
    protected void execute(Event event) {
        String regionIdStr = regionId.getSingle(event);
        String memberName = member.getSingle(event);

        // Either expression may evaluate to null, for example when a variable is unset. The effect
        // then returns without logging anything.
        if (regionIdStr != null && memberName != null) {
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Always uses the first entry of Bukkit's world list, whatever world the event
            // happened in. Regions defined only in other worlds report as not found.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0)));
            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionIdStr);
                if (region != null) {
                    // Bukkit.getPlayerExact looks up online players only, so an offline name is
                    // logged as not found and nothing is added.
                    Player player = Bukkit.getPlayerExact(memberName);
                    if (player != null) {
                        UUID uuid = player.getUniqueId();
                        DefaultDomain members = region.getMembers();
                        members.addPlayer(uuid);
                        try {
                            // Writes the region store right away. If it throws a StorageException,
                            // the exception is rethrown unchecked: the member stays added in
                            // memory, but the success log below is skipped.
                            regionManager.saveChanges();
                        } catch (StorageException e) {
                            throw new RuntimeException(e);
                        }
                        Bukkit.getLogger().info("Spieler " + memberName + " (UUID: " + uuid + ") wurde als Mitglied zur Region " + regionIdStr + " hinzugefügt.");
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
        return "add member to region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        this.regionId = (Expression<String>) expressions[1];
        // The player name is the first placeholder in the pattern, so it sits at index 0.
        this.member = (Expression<String>) expressions[0];
        return true;
    }
}
