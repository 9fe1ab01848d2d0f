// Stand-in for the Bukkit API: static access to the running stand-in server.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static void broadcastMessage(String message) {
		server.print("[broadcast] " + message);
	}
}
