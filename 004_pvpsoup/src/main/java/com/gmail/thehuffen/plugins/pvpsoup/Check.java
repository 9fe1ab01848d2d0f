/*
 * Resends a player's inventory to their client one server tick after construction, using a delayed
 * synchronous task.
 */
package com.gmail.thehuffen.plugins.pvpsoup;

import org.bukkit.entity.Player;

public class Check implements Runnable {
	
	Player player;
	
	public Check(Player p){
		Pvpsoup.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Pvpsoup.getInstance(), this, 1L);
		player = p;
	}
	
	public void run(){
		player.updateInventory();
	}
}
