// Stand-in for a Minecraft server: loads plugin jars and plays the host's part from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final StringBuilder output = new StringBuilder();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, LivingEntity> mobs = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<ShapelessRecipe> recipes = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> print("[console] " + message);
	private boolean running = true;
	// Each plugin's class loader sees the plugins loaded before it, as if it depended on them.
	private ClassLoader classes = Server.class.getClassLoader();

	public Server() {
		// Each new Server replaces the static one here, where Bukkit's setServer throws once a
		// server is set. That is what lets the tests build a fresh server per case.
		Bukkit.server = this;
		worlds.put("world", new World("world", 0, null));
	}

	// java -jar <this jar> <plugin jar>...: then one console line a line of standard input.
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		for (String path : args) {
			server.load(new File(path));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			server.console(line);
		}
		if (server.running) {
			server.console("stop");
		}
	}

	public JavaPlugin load(File file) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(this, file, classes);
		classes = plugin.getClass().getClassLoader();
		plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().get("version"));
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
		return plugin;
	}

	public void print(String text) {
		System.out.println(text);
		output.append(text).append('\n');
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Returns nothing here, where Bukkit's addRecipe returns whether the recipe was added.
	 */
	public void addRecipe(ShapelessRecipe recipe) {
		recipes.add(recipe);
	}

	// Its remove drops the recipe from the server.
	@SuppressWarnings("unchecked")
	public Iterator<Recipe> recipeIterator() {
		return (Iterator<Recipe>) (Iterator<? extends Recipe>) recipes.iterator();
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Throws for a name that is not online and matches only the exact name. Bukkit's getPlayer
	 * returns null instead and also accepts the start of a name.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	// Runs one console line and returns what it printed.
	public String console(String line) {
		int start = output.length();
		try {
			run(line.trim().split("\\s+"), line.trim());
		} catch (Exception e) {
			print("[server] " + e);
		}
		return output.substring(start);
	}

	private void run(String[] words, String line) throws Exception {
		switch (words[0]) {
		case "join":
			players.put(words[1], new Player(words[1], new Location(getWorld("world"), 0, 64, 0)));
			pluginManager.callEvent(new PlayerLoginEvent(getPlayer(words[1])));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(getPlayer(words[1])));
			players.remove(words[1]);
			break;
		case "op":
			getPlayer(words[1]).setOp(true);
			break;
		case "perm":
			getPlayer(words[1]).addPermission(words[2]);
			break;
		case "hit":
		case "shoot":
			LivingEntity attacker = entity(words[1]);
			LivingEntity victim = entity(words[2]);
			EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(words[0].equals("hit") ? attacker : new Projectile(attacker), victim);
			pluginManager.callEvent(hit);
			if (!hit.isCancelled()) {
				victim.damage(1);
			}
			break;
		case "give":
			String[] item = words[2].split(":");
			getPlayer(words[1]).setItemInHand(new ItemStack(Material.valueOf(item[0].toUpperCase()), 1, item.length > 1 ? Short.parseShort(item[1]) : 0));
			break;
		case "enchant":
			pluginManager.callEvent(new EnchantItemEvent(getPlayer(words[1]), getPlayer(words[1]).getItemInHand(), Integer.parseInt(words[2])));
			break;
		case "craft":
			craft(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		case "use":
			pluginManager.callEvent(new PlayerInteractEvent(getPlayer(words[1]), Action.RIGHT_CLICK_AIR));
			break;
		case "show":
			Player player = getPlayer(words[1]);
			print(player.getName() + ": health " + player.getHealth() + ", fire ticks " + player.getFireTicks() + ", effects "
					+ player.getActivePotionEffects() + ", holding " + player.getItemInHand());
			break;
		case "wait":
			for (long tick = Math.round(Double.parseDouble(words[1]) * 20); tick > 0; tick--) {
				Thread.sleep(50);
				scheduler.tick();
			}
			break;
		case "world":
			World world = new World(words[1], words.length > 3 ? Long.parseLong(words[3]) : new Random().nextLong(),
					plugins.get(words[2]).getDefaultWorldGenerator(words[1], ""));
			worlds.put(words[1], world);
			print("world " + words[1] + " seed " + world.getSeed());
			break;
		case "chunk":
			print(getWorld(words[1]).generate(Integer.parseInt(words[2]), Integer.parseInt(words[3])));
			break;
		case "stop":
			for (JavaPlugin plugin : plugins.values()) {
				plugin.onDisable();
			}
			running = false;
			break;
		default:
			if (line.startsWith("/")) {
				dispatch(console, line);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(getPlayer(words[0]), line.substring(words[0].length()).trim());
				pluginManager.callEvent(command);
				if (!command.isCancelled()) {
					dispatch(command.getPlayer(), command.getMessage());
				}
			} else if (!line.isEmpty()) {
				print("[server] unknown line: " + line);
			}
		}
	}

	// A player if one of that name is online, else a mob of that name.
	private LivingEntity entity(String name) {
		return players.containsKey(name) ? players.get(name) : mobs.computeIfAbsent(name, mob -> new LivingEntity(mob, new Location(getWorld("world"), 0, 64, 0)));
	}

	private void dispatch(CommandSender sender, String message) {
		String[] words = message.substring(1).split("\\s+");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : plugins.values()) {
			Map<?, ?> commands = (Map<?, ?>) plugin.getDescription().get("commands");
			if (commands != null && commands.containsKey(label)) {
				if (!plugin.onCommand(sender, new Command(label), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					Map<?, ?> command = (Map<?, ?>) commands.get(label);
					if (command != null && command.get("usage") != null) {
						sender.sendMessage(command.get("usage").toString());
					}
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	// The first recipe whose ingredients are exactly these: the player holds its result.
	private void craft(Player player, String[] items) {
		List<String> wanted = new ArrayList<>();
		for (String item : items) {
			wanted.add(item.toUpperCase() + (item.contains(":") ? "" : ":0"));
		}
		Collections.sort(wanted);
		for (ShapelessRecipe recipe : recipes) {
			List<String> ingredients = recipe.getIngredientList();
			Collections.sort(ingredients);
			if (ingredients.equals(wanted)) {
				CraftItemEvent event = new CraftItemEvent(player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					player.setItemInHand(recipe.getResult());
				}
				return;
			}
		}
		print("nothing to craft");
	}
}
