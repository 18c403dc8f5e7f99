/*
 * Runs the plugin's Skript effects and its region manager end to end. The setup loads two worlds,
 * puts Steve in world and Alex in nether, routes server and plugin log messages into one list, and
 * enables the plugin once. Each test then turns a script line into an effect through
 * Skript.parseEffect, runs it, and reads the result back from WorldGuard's region container, the
 * log list or captured chat. Worlds, players, regions and the log are static and shared by all
 * tests, so each test uses its own region ids and mostly checks the log with contains.
 */
package org.bridezo.skworldguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.njol.skript.Skript;
import ch.njol.skript.lang.Effect;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bridezo.skworldguard.manager.CustomRegionManager;
import org.bridezo.skworldguard.skript.EffAddMember;
import org.bridezo.skworldguard.skript.EffAddOwner;
import org.bridezo.skworldguard.skript.EffCreateRegion;
import org.bridezo.skworldguard.skript.EffDeleteRegion;
import org.bridezo.skworldguard.skript.EffRemoveMember;
import org.bridezo.skworldguard.skript.EffRemoveOwner;
import org.bridezo.skworldguard.skript.EffSetFlag;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Enables the plugin as the server does and runs script lines through the Skript stand-in. */
class SkworldguardTest {

    /**
     * Holds the message text of every record logged through either logger, across all tests, and
     * is never cleared; a count is safe only for a message that a single test produces, such as
     * the missing-region line.
     */
    private static final List<String> log = new ArrayList<>();
    /**
     * Set once in enable and read by every test; world is loaded first, so it is the first entry
     * of Bukkit.getWorlds().
     */
    private static World world;
    private static World nether;
    private static Player steve;
    private static Player alex;
    private static Skworldguard plugin;

    @BeforeAll
    static void enable() {
        world = Bukkit.loadWorld("world");
        nether = Bukkit.loadWorld("nether");
        steve = Bukkit.join("Steve", world);
        // Alex is online in nether so the CustomRegionManager test can show it works in the
        // player's own world rather than the first one.
        alex = Bukkit.join("Alex", nether);
        // The same handler goes on both loggers because the plugin's logger is named after its
        // class and is not a child of the server logger, so neither would see the other's records.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Bukkit.getLogger().addHandler(handler);
        // The handler must be on the plugin's logger before onEnable runs, or the enable message
        // would be missed.
        plugin = new Skworldguard();
        plugin.getLogger().addHandler(handler);
        plugin.onEnable();
    }

    /**
     * Gives null when no registered pattern matches the whole line or the chosen effect's init
     * refuses it.
     */
    private static Effect parse(String line) {
        return Skript.parseEffect(line);
    }

    /**
     * Fails with the line itself as the message when it does not parse; an empty Event is enough
     * because each parsed expression returns its fixed value whatever event it gets.
     */
    private static void run(String line) {
        Effect effect = parse(line);
        assertNotNull(effect, line);
        effect.run(new Event());
    }

    /**
     * Both corners are in the given world, so the 0,0,0 to 9,9,9 box lands in that world's
     * manager.
     */
    private static void create(String id, World in) {
        run("create region \"" + id + "\" from location at 0, 0, 0 in world \"" + in.getName()
                + "\" to location at 9, 9, 9 in world \"" + in.getName() + "\"");
    }

    /**
     * The container makes an empty manager for a world on first use, so an unknown id gives null
     * rather than an exception.
     */
    private static ProtectedRegion region(World in, String id) {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(in)).getRegion(id);
    }

    /**
     * Turns a corner into a list so a whole point is compared in one assertEquals.
     */
    private static List<Integer> corner(BlockVector3 vector) {
        return List.of(vector.getX(), vector.getY(), vector.getZ());
    }

    /**
     * Each pattern is checked only by the effect class it parses to; init accepts these lines even
     * though region b and player a do not exist.
     */
    @Test
    void enableRegistersEachEffectAndDisableLogs() {
        assertTrue(log.contains("Skworldguard has been enabled and Skript effects have been registered."));
        assertInstanceOf(EffCreateRegion.class, parse("create region \"a\" from location at 1, 2, 3 in world \"world\" to location at 4, 5, 6 in world \"world\""));
        assertInstanceOf(EffAddMember.class, parse("add \"a\" as member to region \"b\""));
        assertInstanceOf(EffAddOwner.class, parse("add \"a\" as owner to region \"b\""));
        assertInstanceOf(EffRemoveMember.class, parse("remove \"a\" from region \"b\""));
        assertInstanceOf(EffRemoveOwner.class, parse("remove \"a\" as owner from region \"b\""));
        assertInstanceOf(EffSetFlag.class, parse("set flag \"a\" of region \"b\" to \"c\""));
        assertInstanceOf(EffDeleteRegion.class, parse("delete region \"a\""));
        plugin.onDisable();
        assertTrue(log.contains("Skworldguard has been disabled!"));
    }

    @Test
    void createRegionSpansTheCornersInTheFirstLocationsWorld() {
        // The corners lie in different worlds, and the region is stored only under nether, the
        // first location's world. 10.7 becomes block 10 and the cuboid sorts each axis, giving a
        // minimum of (-5, 60, 3) and a maximum of (10, 64, 10).
        run("create region \"j2\" from location at 10.7, 64, 10 in world \"nether\" to location at -5, 60, 3 in world \"world\"");
        ProtectedCuboidRegion region = (ProtectedCuboidRegion) region(nether, "j2");
        assertEquals(List.of(-5, 60, 3), corner(region.getMinimumPoint()));
        assertEquals(List.of(10, 64, 10), corner(region.getMaximumPoint()));
        assertNull(region(world, "j2"));
    }

    @Test
    void addMemberAndAddOwnerJoinTheOnlinePlayersUuid() {
        create("j3", world);
        UUID uuid = steve.getUniqueId();
        // Ste is only a prefix of Steve, so neither effect finds a player and nothing is added.
        run("add \"Ste\" as member to region \"j3\"");
        run("add \"Ste\" as owner to region \"j3\"");
        assertFalse(region(world, "j3").getMembers().contains(uuid));
        assertFalse(region(world, "j3").getOwners().contains(uuid));
        // The lower-case name still matches, because the player look-up ignores case; becoming a
        // member does not make Steve an owner.
        run("add \"steve\" as member to region \"j3\"");
        assertTrue(region(world, "j3").getMembers().contains(uuid));
        assertFalse(region(world, "j3").getOwners().contains(uuid));
        run("add \"Steve\" as owner to region \"j3\"");
        assertTrue(region(world, "j3").getOwners().contains(uuid));
    }

    @Test
    void removeAsOwnerLeavesTheMemberAndRemoveLeavesTheOwner() {
        create("j5", world);
        UUID uuid = steve.getUniqueId();
        // Steve is put in both sets directly by UUID, so each removal below can be seen to touch
        // only its own set.
        region(world, "j5").getMembers().addPlayer(uuid);
        region(world, "j5").getOwners().addPlayer(uuid);
        // Partial names again match no player, so both entries stay.
        run("remove \"Ste\" as owner from region \"j5\"");
        run("remove \"Ste\" from region \"j5\"");
        assertTrue(region(world, "j5").getOwners().contains(uuid));
        assertTrue(region(world, "j5").getMembers().contains(uuid));
        run("remove \"Steve\" as owner from region \"j5\"");
        assertFalse(region(world, "j5").getOwners().contains(uuid));
        assertTrue(region(world, "j5").getMembers().contains(uuid));
        // Owner status is restored so the plain remove can be shown to leave it alone.
        region(world, "j5").getOwners().addPlayer(uuid);
        run("remove \"Steve\" from region \"j5\"");
        assertFalse(region(world, "j5").getMembers().contains(uuid));
        assertTrue(region(world, "j5").getOwners().contains(uuid));
    }

    @Test
    void setFlagSetsOnlyAKnownStateFlagToAllowOrDeny() {
        create("j7", world);
        run("set flag \"pvp\" of region \"j7\" to \"deny\"");
        assertEquals(StateFlag.State.DENY, region(world, "j7").getFlag(Flags.PVP));
        run("set flag \"nosuch\" of region \"j7\" to \"allow\"");
        assertTrue(log.contains("Flag nosuch konnte nicht gefunden werden."));
        run("set flag \"greeting\" of region \"j7\" to \"allow\"");
        assertNull(region(world, "j7").getFlag(Flags.GREET_MESSAGE));
        assertTrue(log.contains("Flag greeting kann nicht als StateFlag interpretiert werden."));
        run("set flag \"pvp\" of region \"j7\" to \"maybe\"");
        assertTrue(log.contains("Wert maybe ist für Flag pvp ungültig."));
        assertEquals(StateFlag.State.DENY, region(world, "j7").getFlag(Flags.PVP));
    }

    @Test
    void deleteRegionRemovesItFromWorldZero() {
        create("j8", world);
        // The region was made in world, the first loaded world.
        run("delete region \"j8\"");
        assertNull(region(world, "j8"));
        assertTrue(log.contains("Region j8 wurde gelöscht."));
    }

    @Test
    void regionManagerWorksByNameInThePlayersWorldAndAnswersInChat() {
        CustomRegionManager manager = new CustomRegionManager();
        // System.out is swapped because the player's chat is printed there; restoring it in
        // finally keeps later output visible even when an assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream chat = new ByteArrayOutputStream();
        System.setOut(new PrintStream(chat, true));
        try {
            // The corners are given high first, and the region is made in nether, Alex's world,
            // not in world.
            manager.createRegion(alex, "j9", new Location(nether, 5, 5, 5), new Location(nether, 0, 0, 0));
            // Bob is not online, yet he is added and removed by name, which the domain keeps apart
            // from UUIDs.
            manager.addMember(alex, "j9", "Bob");
            assertTrue(region(nether, "j9").getMembers().contains("Bob"));
            manager.removeMember(alex, "j9", "Bob");
            assertFalse(region(nether, "j9").getMembers().contains("Bob"));
        } finally {
            System.setOut(out);
        }
        assertNull(region(world, "j9"));
        assertTrue(chat.toString().contains("Removed Bob from region j9."));
    }

    @Test
    void nothingChangesForAMissingRegionOrAnOfflinePlayer() {
        // Each of the three effects logs the same not-found line once, and none of them creates
        // the region.
        run("add \"Steve\" as member to region \"missing\"");
        run("add \"Steve\" as owner to region \"missing\"");
        run("set flag \"pvp\" of region \"missing\" to \"deny\"");
        assertEquals(3, log.stream().filter("Region missing konnte nicht gefunden werden."::equals).count());
        assertNull(region(world, "missing"));

        create("offline", world);
        // Herobrine never joined, so the look-up fails, the failure is logged and no name is
        // stored.
        run("add \"Herobrine\" as member to region \"offline\"");
        assertTrue(log.contains("Spieler Herobrine konnte nicht gefunden werden."));
        assertFalse(region(world, "offline").getMembers().contains("Herobrine"));
    }

    @Test
    void memberEffectSearchesWorldZeroOnly() {
        // The same id exists in both worlds, which shows which world the member effect searches.
        create("twin", world);
        create("twin", nether);
        // Alex is online in nether, yet only the copy in world, the first loaded world, gains him.
        run("add \"Alex\" as member to region \"twin\"");
        assertTrue(region(world, "twin").getMembers().contains(alex.getUniqueId()));
        assertFalse(region(nether, "twin").getMembers().contains(alex.getUniqueId()));
    }

    @Test
    void regionManagerDoesNotRemoveAMemberAddedByUuid() {
        create("byuuid", world);
        // The effect stores Steve by UUID.
        run("add \"Steve\" as member to region \"byuuid\"");
        // The manager removes by name, as the Bob test shows, and the name set is separate from
        // the UUID set, so the UUID entry survives.
        new CustomRegionManager().removeMember(steve, "byuuid", "Steve");
        assertTrue(region(world, "byuuid").getMembers().contains(steve.getUniqueId()));
    }
}
