// Stand-in for the Bukkit API: the kinds of click a PlayerInteractEvent reports.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
