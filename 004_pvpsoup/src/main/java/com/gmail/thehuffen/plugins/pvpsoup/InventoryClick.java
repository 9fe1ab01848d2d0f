/*
 * Listens for crafting and queues a one-tick-later inventory resend, through Check, for whoever
 * clicked the craft result.
 */
package com.gmail.thehuffen.plugins.pvpsoup;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

public class InventoryClick implements Listener {
	
	@EventHandler
	public void onCraftItem(CraftItemEvent event){
		Player p = (Player) event.getWhoClicked();
		// The constructor schedules the inventory update itself.
		new Check(p);
	}

}
