/*
 * Drives the AntiCombatLog plugin through console lines on a fresh Server per test. Each test then
 * checks what was printed and the plugin's static Main.Tag map, which holds "true" or "false" for
 * each player name. Most tests go through start, which clears the saved config so the plugin
 * writes its defaults, loads the compiled classes and brings alice and bob online. The test for
 * players already online builds its server by hand so that the joins come before the load.
 */
package com.gmail.thehuffen.plugins.anticombatlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.Test;

public class AntiCombatLogTest {

    /**
     * The tag message each player is sent under the default config, with its § colour code.
     */
    private static final String TAGGED = "§cYou are in combat! Logging out now kills you.";

    private Server server;

    // The plugin as the stand-in server loads it, with the default config and alice and bob online.
    private void start(Listener first) throws Exception {
        // The reload test writes this file, so deleting it keeps one test's settings out of the
        // next.
        new File("plugins/AntiCombatLog/config.yml").delete();
        server = new Server();
        // A listener given here is registered before the plugin loads; null adds none.
        if (first != null) {
            server.getPluginManager().registerEvents(first, null);
        }
        server.load(new File("target/classes"));
        server.console("join alice");
        server.console("join bob");
    }

    @Test
    public void hitTagsBothPlayersWithOneMessage() throws Exception {
        start(null);
        // The victim is told first, then the attacker. The second hit, between two players already
        // tagged, prints nothing more.
        assertEquals("[bob] " + TAGGED + "\n[alice] " + TAGGED + "\n", server.console("hit alice bob"));
        assertEquals("", server.console("hit bob alice"));
        assertEquals("true", Main.Tag.get("alice"));
        assertEquals("true", Main.Tag.get("bob"));
    }

    @Test
    public void mobsTagOnlyWithTagByMobs() throws Exception {
        start(null);
        // With the default config, hits from or on mobs tag no one. Bob's arrow at alice below
        // tags alice but leaves bob, the shooter, untagged.
        server.console("hit zombie alice");
        server.console("shoot skeleton alice");
        server.console("hit bob zombie");
        assertEquals("false", Main.Tag.get("alice"));
        assertEquals("false", Main.Tag.get("bob"));
        server.console("shoot bob alice");
        assertEquals("true", Main.Tag.get("alice"));
        assertEquals("false", Main.Tag.get("bob"));
        // A config change made at runtime applies to the next hit without a reload.
        Main.getInstance().getConfig().set("tag-by-mobs", true);
        server.console("hit bob zombie");
        assertEquals("true", Main.Tag.get("bob"));
        server.console("join carol");
        server.console("shoot skeleton carol");
        assertEquals("true", Main.Tag.get("carol"));
    }

    @Test
    public void cancelledHitTagsNoOne() throws Exception {
        start(new Listener() {
            @EventHandler
            public void cancel(EntityDamageByEntityEvent event) {
                event.setCancelled(true);
            }
        });
        // The earlier listener cancels the hit, so the plugin sends no message and the server
        // deals no damage.
        assertEquals("", server.console("hit alice bob"));
        assertEquals("false", Main.Tag.get("bob"));
    }

    @Test
    public void emptyTagMessageTagsSilently() throws Exception {
        start(null);
        Main.getInstance().getConfig().set("tag-message", "");
        assertEquals("", server.console("hit alice bob"));
        assertEquals("true", Main.Tag.get("bob"));
    }

    @Test
    public void tagEndsTagTimeAfterTheLastHit() throws Exception {
        start(null);
        // With a one second tag, the shot at 0.5 s refreshes only bob's time, so at 1.2 s alice's
        // tag has run out. At the 20 tick mark, bob's TagOff finds about 500 ms left and
        // reschedules itself 500 / 50 + 1 = 11 ticks later, so bob is free by 1.7 s.
        Main.getInstance().getConfig().set("tag-time", 1);
        server.console("hit alice bob");
        server.console("wait 0.5");
        server.console("shoot alice bob");
        server.console("wait 0.7");
        assertEquals("false", Main.Tag.get("alice"));
        assertEquals("true", Main.Tag.get("bob"));
        server.console("wait 0.5");
        assertEquals("false", Main.Tag.get("bob"));
    }

    @Test
    public void taggedPlayerWhoQuitsDies() throws Exception {
        start(null);
        server.console("join carol");
        server.console("hit alice bob");
        // A tagged player who quits is killed and the death is broadcast; carol, never tagged,
        // quits with no output.
        assertEquals("bob died\n[broadcast] §cbob logged out in combat and died.\n", server.console("quit bob"));
        assertEquals("", server.console("quit carol"));
        // As with raised maximum health: 20 damage would leave her alive
        server.getPlayer("alice").setHealth(40);
        assertEquals("alice died\n[broadcast] §calice logged out in combat and died.\n", server.console("quit alice"));
    }

    @Test
    public void playersOnlineBeforeTheEnableAreTagged() throws Exception {
        new File("plugins/AntiCombatLog/config.yml").delete();
        server = new Server();
        // Both join before the plugin is enabled, yet the first hit still tags and messages them.
        server.console("join dave");
        server.console("join erin");
        server.load(new File("target/classes"));
        assertEquals("[erin] " + TAGGED + "\n[dave] " + TAGGED + "\n", server.console("hit dave erin"));
    }

    @Test
    public void reloadNeedsThePermissionAndNoArguments() throws Exception {
        start(null);
        // The plugin only reads this new file when the command reloads it.
        Files.write(Paths.get("plugins/AntiCombatLog/config.yml"), "tag-message: Fight!\ntag-time: 10\n".getBytes());
        // Without anticombatlog.reload the command answers as if unknown, and with the permission
        // an extra argument gets the same answer.
        assertEquals("[alice] Unknown command\n", server.console("alice /anticombatlog"));
        server.console("perm alice anticombatlog.reload");
        assertEquals("[alice] Unknown command\n", server.console("alice /anticombatlog now"));
        // Server.dispatch lowercases the label, so the mixed-case command still reaches the
        // plugin.
        assertEquals("[alice] §7AntiCombatLog v1.2 config reloaded.\n", server.console("alice /AntiCombatLog"));
        assertTrue(server.console("hit alice bob").contains("[bob] Fight!"));
    }
}
