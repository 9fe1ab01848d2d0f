/*
 * Loads the PvPSoup plugin from a written config with alice online. The tests check soup healing,
 * the configured crafting recipes, the inventory update one tick after crafting and the reload
 * command. Crafting goes through Server.craft, which matches a recipe's ingredients against the
 * listed items in any order.
 */
package com.gmail.thehuffen.plugins.pvpsoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.Test;

public class PvPSoupTest {

	private static final Path CONFIG = Paths.get("plugins/PvPSoup/config.yml");

	private Server server;
	private Player alice;

	// The plugin as the stand-in server loads it from this config, with alice online.
	private void start(String config) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Written before the load, so the plugin enables with these recipe switches.
		Files.write(CONFIG, config.getBytes());
		server = new Server();
		server.load(new File("target/classes"));
		server.console("join alice");
		alice = server.getPlayer("alice");
	}

	@Test
	public void soupHealsSevenOnceAndOnlyTheHurt() throws Exception {
		start("chocolate-milk: true\ncacti-juice: true\n");
		server.console("give alice MUSHROOM_SOUP");
		server.console("use alice");
		// At full health the soup is kept.
		assertEquals(Material.MUSHROOM_SOUP, alice.getItemInHand().getType());
		alice.damage(10);
		server.console("use alice");
		// 20 - 10 + 7 = 17, and the soup is now a bowl that heals nothing.
		assertEquals(17, alice.getHealth(), 0);
		assertEquals(Material.BOWL, alice.getItemInHand().getType());
		server.console("use alice");
		assertEquals(17, alice.getHealth(), 0);
		server.console("give alice MUSHROOM_SOUP");
		server.console("use alice");
		// 17 + 7 = 24 is capped at the maximum of 20.
		assertEquals(20, alice.getHealth(), 0);
	}

	@Test
	public void recipesFollowTheConfig() throws Exception {
		start("chocolate-milk: true\ncacti-juice: false\n");
		// With cacti-juice off there is no cactus recipe. INK_SACK:3 names the item data that the
		// chocolate milk recipe is matched on.
		assertEquals("nothing to craft\n", server.console("craft alice CACTUS BOWL CACTUS"));
		server.console("craft alice BOWL INK_SACK:3");
		assertTrue(server.console("show alice").contains("holding 1 MUSHROOM_SOUP:0 name §fChocolate Milk"));
	}

	@Test
	public void craftingUpdatesTheInventoryOneTickLater() throws Exception {
		start("chocolate-milk: true\ncacti-juice: true\n");
		assertEquals("", server.console("craft alice CACTUS BOWL CACTUS"));
		// Nothing is printed while crafting; the update shows after one tick, 0.05 s.
		assertEquals("[alice] inventory updated\n", server.console("wait 0.05"));
	}

	@Test
	public void reloadReadsTheConfigAgain() throws Exception {
		start("chocolate-milk: true\ncacti-juice: false\n");
		// Another plugin's recipe
		server.addRecipe(new ShapelessRecipe(new ItemStack(Material.PUMPKIN, 1)).addIngredient(1, Material.SAND));
		Files.write(CONFIG, "chocolate-milk: false\ncacti-juice: true\n".getBytes());
		// From the console the reload prints no [console] line, while alice gets the banner.
		assertFalse(server.console("/pvpsoup").contains("[console]"));
		assertTrue(server.console("alice /pvpsoup").endsWith("[alice] §6|---------------------------------------|\n"
				+ "[alice] §6|   Successfully reloaded PvPSoup!      |\n[alice] §6|---------------------------------------|\n"));
		// The reload swapped the recipes: chocolate milk is gone, and cacti juice now crafts.
		assertEquals("nothing to craft\n", server.console("craft alice INK_SACK:3 BOWL"));
		server.console("craft alice CACTUS CACTUS BOWL");
		assertTrue(server.console("show alice").contains("name §fCacti Juice"));
		assertEquals("[alice] inventory updated\n", server.console("wait 0.05"));
		alice.damage(10);
		server.console("use alice");
		assertEquals(17, alice.getHealth(), 0);
		// The other plugin's recipe must survive the reload.
		server.console("craft alice SAND");
		assertEquals(Material.PUMPKIN, alice.getItemInHand().getType());
	}
}
