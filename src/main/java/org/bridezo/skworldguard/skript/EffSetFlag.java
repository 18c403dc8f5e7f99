/*
 * Sets a state flag on a region through the Skript syntax "set flag %string% of region %string% to
 * %string%". execute finds the region in the first loaded world and resolves the flag name against
 * WorldGuard's flag registry. For state flags only, it turns the value text into a StateFlag.State
 * and sets it on the region. Each failure along the way writes a warning to the server log and
 * leaves the region unchanged: a missing manager, region or flag, a flag of another type, or an
 * unparsable value. The failures are checked in that order.
 */
package org.bridezo.skworldguard.skript;

import ch.njol.skript.lang.Effect;
import ch.njol.skript.lang.Expression;
import ch.njol.skript.lang.SkriptParser;
import ch.njol.util.Kleenean;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;

public class EffSetFlag extends Effect {

    /**
     * Filled in pattern order by init: flag name at index 0, region id at index 1, value at index
     * 2.
     */
    private Expression<String> flagName;
    private Expression<String> regionId;
    private Expression<String> flagValue;

    @Override
    protected void execute(Event event) {
        String flagNameStr = flagName.getSingle(event);
        String regionIdStr = regionId.getSingle(event);
        String flagValueStr = flagValue.getSingle(event);

        // If any of the three values is null, for example from an unset variable, the effect
        // returns without a log message.
        if (flagNameStr != null && regionIdStr != null && flagValueStr != null) {
            // Hole WorldGuard Region Container
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionManager regionManager = container.get(BukkitAdapter.adapt(Bukkit.getWorlds().get(0))); // Immer Welt 0
            if (regionManager != null) {
                ProtectedRegion region = regionManager.getRegion(regionIdStr);
                if (region != null) {
                    // Hole den Flag anhand des Namens mit fuzzyMatchFlag
                    Flag<?> flag = Flags.fuzzyMatchFlag(WorldGuard.getInstance().getFlagRegistry(), flagNameStr);
                    if (flag != null) {
                        // WorldGuard unterstützt verschiedene Flag-Typen, wir brauchen den richtigen Typ
                        if (flag instanceof StateFlag) {
                            StateFlag stateFlag = (StateFlag) flag;
                            // valueOf accepts only the enum constant names, such as "allow"
                            // becoming ALLOW after upper-casing. Any other value is logged and
                            // leaves the flag unchanged. toUpperCase uses the default locale, so
                            // in a Turkish locale "allow" does not become ALLOW.
                            StateFlag.State state;
                            try {
                                state = StateFlag.State.valueOf(flagValueStr.toUpperCase());
                            } catch (IllegalArgumentException e) {
                                Bukkit.getLogger().warning("Wert " + flagValueStr + " ist für Flag " + flagNameStr + " ungültig.");
                                return;
                            }
                            // Replaces any earlier value of this flag on the region. For example,
                            // the value "deny" becomes State.DENY and is stored in place of a
                            // previous ALLOW.
                            region.setFlag(stateFlag, state);
                            Bukkit.getLogger().info("Flag " + flagNameStr + " wurde in der Region " + regionIdStr + " auf " + flagValueStr + " gesetzt.");
                        } else {
                            Bukkit.getLogger().warning("Flag " + flagNameStr + " kann nicht als StateFlag interpretiert werden.");
                        }
                    } else {
                        Bukkit.getLogger().warning("Flag " + flagNameStr + " konnte nicht gefunden werden.");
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
        return "set flag of region";
    }

    @Override
    public boolean init(Expression<?>[] expressions, int matchedPattern, Kleenean isDelayed, SkriptParser.ParseResult parseResult) {
        // Indices follow the order of the three placeholders in the registered pattern.
        this.flagName = (Expression<String>) expressions[0];
        this.regionId = (Expression<String>) expressions[1];
        this.flagValue = (Expression<String>) expressions[2];
        return true;
    }
}
