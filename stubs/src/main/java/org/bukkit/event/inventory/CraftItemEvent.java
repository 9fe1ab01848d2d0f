// Stand-in for the Bukkit API: a player takes the result of a recipe.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class CraftItemEvent extends Event {

	private final Player player;

	public CraftItemEvent(Player player) {
		this.player = player;
	}

	public Player getWhoClicked() {
		return player;
	}
}
