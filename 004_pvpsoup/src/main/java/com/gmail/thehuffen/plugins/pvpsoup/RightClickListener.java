/*
 * Lets a hurt player drink mushroom soup by right-clicking air or a block. The health gain is
 * capped at the maximum, and the soup becomes one empty bowl.
 */
package com.gmail.thehuffen.plugins.pvpsoup;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class RightClickListener implements Listener {
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
		// Full health fails the last check, so a healthy player keeps the soup.
		if((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && p.getItemInHand().getType() == Material.MUSHROOM_SOUP && p.getHealth() < p.getMaxHealth()){
			// Three and a half hearts, never past the maximum
			p.setHealth(Math.min(p.getHealth() + 7, p.getMaxHealth()));
			p.setItemInHand(new ItemStack(Material.BOWL, 1));
		}
	}

}
