/*
 * Loads the EnchantmentControl plugin from a config written line by line. The tests then check the
 * saved config, the lore that enchanting and /cenchant put on alice's held item, and what a hit
 * prints and does. They also cover the reload command and the public API. A listener registered
 * after the load records each CustomEnchantHitEvent in hits, so tests can count how many events
 * one hit fires.
 */
package com.gmail.thehuffen.plugins.customenchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gmail.thehuffen.plugins.customenchants.api.CustomEnchantHitEvent;
import com.gmail.thehuffen.plugins.customenchants.api.CustomEnchantment;
import com.gmail.thehuffen.plugins.customenchants.api.EnchantmentAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class EnchantmentControlTest {

	/**
	 * Written before each load, so every test starts from exactly the config it names.
	 */
	private static final Path CONFIG = Paths.get("plugins/EnchantmentControl/config.yml");

	private Server server;
	private final List<CustomEnchantHitEvent> hits = new ArrayList<CustomEnchantHitEvent>();

	// The plugin as the stand-in server loads it from this config, with alice and bob online.
	private void start(String... config) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Each string becomes one YAML line; flow maps such as {name: B, chance: 1.0} keep a whole
		// enchantment on one line.
		Files.write(CONFIG, Arrays.asList(config), StandardCharsets.UTF_8);
		server = new Server();
		server.load(new File("target/classes"));
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onHit(CustomEnchantHitEvent event) {
				hits.add(event);
			}
		}, null);
		server.console("join alice");
		server.console("join bob");
	}

	/**
	 * Lore of the item alice holds, or null when that item has no meta at all.
	 */
	private List<String> lore() {
		ItemMeta meta = server.getPlayer("alice").getItemInHand().getItemMeta();
		return meta == null ? null : meta.getLore();
	}

	@Test
	public void enableFillsMissingKeysAndSavesThem() throws Exception {
		// The count of 2 makes the plugin complete custom0 and create custom1, but no custom2. A
		// section left out entirely gets every default, as custom0's potionlist does. A section
		// given only in part, like custom0's fire, is kept as written.
		start("custom-enchantments: 2", "custom0:", "  name: Venom", "  potions: 1", "  fire:", "    use: true");
		YamlConfiguration saved = new YamlConfiguration();
		saved.load(CONFIG.toFile());
		assertEquals("Venom", saved.getString("custom0.name"));
		assertEquals("I", saved.getString("custom0.tier"));
		assertEquals("INCREASE_DAMAGE", saved.getString("custom0.potionlist.potion0.type"));
		assertEquals(100, saved.getInt("custom0.potionlist.potion0.chance-per-hit"));
		assertFalse(saved.contains("custom0.potionlist.potion1"));
		assertFalse(saved.contains("custom0.fire.time"));
		assertEquals(100, saved.getInt("custom1.fire.time"));
		assertEquals(15, saved.getInt("custom1.requirements.max-level"));
		assertFalse(saved.contains("custom2"));
	}

	@Test
	public void enchantingAddsLoreByChanceLevelAndPermission() throws Exception {
		// Five enchantments that always roll. Only Venom allows level 30, since the others keep
		// the default maximum level of 15.
		start("enchantable: true", "custom-enchantments: 5", "custom0: {name: Venom, chance: 1.0, requirements: {min-level: 10, max-level: 30}}",
				"custom1: {name: B, chance: 1.0}", "custom2: {name: C, chance: 1.0}", "custom3: {name: D, chance: 1.0}", "custom4: {name: E, chance: 1.0}");
		server.console("give alice DIAMOND_SWORD");
		server.console("enchant alice 30");
		// No lore appears without the econtrol.enchant permission.
		assertNull(lore());
		server.console("perm alice econtrol.enchant");
		server.console("enchant alice 30");
		assertEquals(Arrays.asList("§7Venom I"), lore());
		server.console("give alice WOOD_AXE");
		server.console("enchant alice 12");
		// All five fit level 12, yet only the first four are expected on the axe.
		assertEquals(Arrays.asList("§7Venom I", "§7B I", "§7C I", "§7D I"), lore());
		// No lore is expected on a bowl, on a gold sword at level 1, or on any item once
		// enchantable is set false at runtime.
		server.console("give alice BOWL");
		server.console("enchant alice 12");
		assertNull(lore());
		server.console("give alice GOLD_SWORD");
		server.console("enchant alice 1");
		assertNull(lore());
		Main.getInstance().getConfig().set("enchantable", false);
		server.console("enchant alice 12");
		assertNull(lore());
	}

	@Test
	public void hitAppliesEveryConfiguredEffectThenFiresOneEvent() throws Exception {
		// One enchantment using every effect type; applies-to picks whether alice, the attacker,
		// or bob, the victim, receives each one.
		start("custom-enchantments: 1", "custom0:", "  name: Venom", "  potions: 2", "  sounds: 1", "  effects: 1",
				"  potionlist:", "    potion0: {type: POISON, time: 40, amplifier: 0, chance-per-hit: 100, applies-to: victim}",
				"    potion1: {type: SPEED, time: 60, amplifier: 1, chance-per-hit: 100, applies-to: player}",
				"  fire: {use: true, time: 80, applies-to: victim}", "  lightning: {strike: true, effect: false, applies-to: victim}",
				"  extra-damage: {use: true, damage: 3, applies-to: player}");
		// Bare-handed, the hit prints nothing.
		assertEquals("", server.console("hit alice bob"));
		server.console("give alice IRON_SWORD");
		server.console("alice /cenchant custom0");
		// The sound, the visual effect and the lightning are printed at bob's position in world,
		// 0,64,0.
		assertEquals("sound GLASS at world 0,64,0 volume 5.0 pitch 5.0\neffect POTION_BREAK at world 0,64,0 data 2\n"
				+ "lightning strikes world 0,64,0\n", server.console("hit alice bob"));
		assertEquals("bob: health 18.0, fire ticks 80, effects [POISON 0 for 40], holding 0 AIR:0 enchantments {}\n", server.console("show bob"));
		// Alice takes the extra damage because it applies to the player: 20 - 3 = 17.
		assertTrue(server.console("show alice").startsWith("alice: health 17.0, fire ticks 0, effects [SPEED 1 for 60]"));
		// However many effects apply, the hit fires just one event, naming the attacker, the
		// victim and the enchantment.
		assertEquals(1, hits.size());
		assertEquals("alice", hits.get(0).getDamager().getName());
		assertEquals("bob", hits.get(0).getEntity().getName());
		assertEquals("[Venom I]", hits.get(0).getEnchantments().toString());
	}

	@Test
	public void cenchantAddsThornsAndTheLine() throws Exception {
		start("custom-enchantments: 1");
		server.console("give alice STONE_SWORD");
		// Besides the lore line, the command puts THORNS at level 1 on the item.
		assertEquals("[alice] §eAdded enchantment §aCustom I§e!\n", server.console("alice /cenchant custom0"));
		assertEquals(Arrays.asList("§7Custom I"), lore());
		assertTrue(server.console("show alice").contains("enchantments {THORNS=1}"));
		assertTrue(server.console("alice /cenchant").startsWith("[alice] §7Enchant a sword with a custom enchantment from the config!\n"));
		// The console is not a player, and it is answered with the usage line instead.
		assertEquals("[console] /cenchant <custom0, custom1, ...>\n", server.console("/cenchant custom0"));
	}

	@Test
	public void creloadReadsTheFileAndHandlesEachHitOnce() throws Exception {
		// One sound configured, so each handled hit prints one GLASS line.
		start("custom-enchantments: 1", "custom0: {sounds: 1}");
		server.console("give alice DIAMOND_AXE");
		server.console("alice /cenchant custom0");
		// Raising the count to 2 lets the reload fill in custom1 with the default name Custom.
		Files.write(CONFIG, Arrays.asList("custom-enchantments: 2", "custom0: {sounds: 1}"), StandardCharsets.UTF_8);
		assertTrue(server.console("alice /creload").endsWith("[alice] §eReloaded Enchantment Control!\n"));
		// A second reload, from the console, must not make the plugin handle a hit twice: one
		// sound line and one event.
		server.console("/creload");
		assertEquals("Custom", Main.getInstance().getConfig().getString("custom1.name"));
		assertEquals("sound GLASS at world 0,64,0 volume 5.0 pitch 5.0\n", server.console("hit alice bob"));
		assertEquals(1, hits.size());
	}

	@Test
	public void apiAddsOnlyValidEnchantments() throws Exception {
		start("custom-enchantments: 1");
		ItemStack item = new ItemStack(Material.IRON_AXE, 1);
		CustomEnchantment valid = new CustomEnchantment("custom0");
		CustomEnchantment invalid = new CustomEnchantment("custom1");
		// custom1 is not configured when the count is 1, so adding it leaves the item without
		// meta.
		EnchantmentAPI.addEnchant(item, invalid);
		assertFalse(item.hasItemMeta());
		assertFalse(EnchantmentAPI.hasEnchant(item, valid));
		EnchantmentAPI.addEnchant(item, valid);
		assertEquals(Arrays.asList("§7Custom I"), item.getItemMeta().getLore());
		// A valid enchantment adds both the lore line and THORNS 1, and hasEnchant then finds it.
		assertTrue(item.toString().endsWith("enchantments {THORNS=1}"));
		assertTrue(EnchantmentAPI.hasEnchant(item, valid));
		assertFalse(EnchantmentAPI.hasEnchant(item, invalid));
	}
}
