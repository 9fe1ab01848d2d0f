// Stand-in for the Bukkit API: a plugin's main class, loaded with plugin.yml from a jar or classes folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	private Server server;
	private Map<String, Object> description;
	private URLClassLoader loader;
	private File dataFolder;
	private YamlConfiguration config;
	private final Logger logger = Logger.getAnonymousLogger();

	// Each plugin gets its own class loader; its data folder is plugins/<name>.
	public static JavaPlugin load(Server server, File file, ClassLoader parent) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, parent);
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = description;
		plugin.loader = loader;
		plugin.dataFolder = new File("plugins", plugin.getName());
		plugin.logger.setUseParentHandlers(false);
		plugin.logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				server.print("[" + plugin.getName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return plugin;
	}

	public String getName() {
		return (String) description.get("name");
	}

	// plugin.yml as read.
	public Map<String, Object> getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Unlike Bukkit, which also sets the jar's config.yml as defaults, this reads only the data
	 * folder's file, so keys missing there read as null or 0.
	 */
	public void reloadConfig() {
		config = new YamlConfiguration();
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			config.load(file);
		}
	}

	/**
	 * Unlike Bukkit, which logs a failed save and returns, an I/O failure here escapes as
	 * UncheckedIOException.
	 */
	public void saveConfig() {
		dataFolder.mkdirs();
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	// Copies the plugin's own config.yml into its data folder when none is there.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		URL resource = loader.findResource("config.yml");
		if (!file.exists() && resource != null) {
			dataFolder.mkdirs();
			try (InputStream in = resource.openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return null;
	}
}
