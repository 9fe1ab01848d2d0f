// Stand-in for the Bukkit API: a player, with permissions and the item in hand; messages print.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {

	private boolean op;
	private final Set<String> permissions = new HashSet<>();
	private ItemStack hand = new ItemStack(Material.AIR, 0);

	public Player(String name, Location location) {
		super(name, location);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	/**
	 * Unlike Bukkit, nothing reaches a client: messages and inventory updates only print to the
	 * server output.
	 */
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + getName() + "] " + message);
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public void updateInventory() {
		Bukkit.getServer().print("[" + getName() + "] inventory updated");
	}
}
