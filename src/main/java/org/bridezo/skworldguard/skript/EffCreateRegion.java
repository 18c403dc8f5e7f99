/*
 * Creates a WorldGuard cuboid region through the Skript syntax "create region %string% from
 * %location% to %location%". execute turns both locations into block vectors and adds a region
 * with the given id to the manager of the first location's world. Nothing is logged: a null input
 * or a missing manager simply means no region is created.
 */
package org.bridezo.skworldguard.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class EffCreateRegion extends Effect {

    private Expression<String> regionId;
    private Expression<Location> loc1;
    private Expression<Location> loc2;

    @Override
    protected void execute(Event event) {
        String id = regionId.getSingle(event);
        Location pos1 = loc1.getSingle(event);
        Location pos2 = loc2.getSingle(event);

        if (id != null && pos1 != null && pos2 != null) {
            // Only the coordinates of pos2 are read; its world is never consulted. Both corners
            // therefore land in pos1's world.
            BlockVector3 vec1 = BlockVector3.at(pos1.getX(), pos1.getY(), pos1.getZ());
            BlockVector3 vec2 = BlockVector3.at(pos2.getX(), pos2.getY(), pos2.getZ());

            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            // Unlike the other effects, the world here comes from the first corner rather than
            // from the server's first world.
            RegionManager regionManager = container.get(BukkitAdapter.adapt(pos1.getWorld()));
            if (regionManager != null) {
                // The corners may be given in either order, because the cuboid region sorts them
                // into its minimum and maximum points.
                ProtectedCuboidRegion region = new ProtectedCuboidRegion(id, vec1, vec2);
                regionManager.addRegion(region);
            }
        }
    }

    @Override
    public String toString(Event event, boolean debug) {
        return "create region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        // Order follows the pattern: region id, then the first corner, then the second corner.
        this.regionId = (Expression<String>) expressions[0];
        this.loc1 = (Expression<Location>) expressions[1];
        this.loc2 = (Expression<Location>) expressions[2];
        return true;
    }
}
