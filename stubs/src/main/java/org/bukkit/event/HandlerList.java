// Stand-in for the Bukkit API: handlers are kept by the plugin manager; this only removes a plugin's.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class HandlerList {

	public static void unregisterAll(JavaPlugin plugin) {
		Bukkit.getServer().getPluginManager().unregisterEvents(plugin);
	}
}
