/*
 * Registers this Bukkit plugin as a Skript addon and binds seven Skript effect syntaxes to their
 * effect classes when the server enables it. onEnable sets the static instance first, so other
 * code can reach the plugin through getInstance, which returns null before enabling.
 */
package org.bridezo.skworldguard;

import ch.njol.skript.Skript;
import ch.njol.skript.SkriptAddon;

import org.bukkit.plugin.java.JavaPlugin;
import org.bridezo.skworldguard.skript.EffAddMember;
import org.bridezo.skworldguard.skript.EffAddOwner;
import org.bridezo.skworldguard.skript.EffCreateRegion;
import org.bridezo.skworldguard.skript.EffDeleteRegion;
import org.bridezo.skworldguard.skript.EffRemoveMember;
import org.bridezo.skworldguard.skript.EffRemoveOwner;
import org.bridezo.skworldguard.skript.EffSetFlag;

public final class Skworldguard extends JavaPlugin {

    /**
     * Set once in onEnable and read through getInstance.
     */
    private static Skworldguard instance;
    private SkriptAddon addon;

    @Override
    public void onEnable() {
        instance = this;

        // Skript Addon registrieren
        addon = Skript.registerAddon(this);

        // Skript-Effekte registrieren
        registerEffects();

        // Nachricht im Log
        getLogger().info("Skworldguard has been enabled and Skript effects have been registered.");
    }

    @Override
    public void onDisable() {
        getLogger().info("Skworldguard has been disabled!");
    }

    // Methode zum Registrieren der Effekte
    private void registerEffects() {
        Skript.registerEffect(EffCreateRegion.class, "create region %string% from %location% to %location%");
        Skript.registerEffect(EffAddMember.class, "add %string% as member to region %string%");
        Skript.registerEffect(EffAddOwner.class, "add %string% as owner to region %string%");
        // This shorter pattern is the member removal. Owner removal is told apart only by the
        // extra "as owner" words.
        Skript.registerEffect(EffRemoveMember.class, "remove %string% from region %string%");
        Skript.registerEffect(EffRemoveOwner.class, "remove %string% as owner from region %string%");
        Skript.registerEffect(EffSetFlag.class, "set flag %string% of region %string% to %string%");
        Skript.registerEffect(EffDeleteRegion.class, "delete region %string%");
    }

    public static Skworldguard getInstance() {
        return instance;
    }
}
