/*
 * Carries the data of a custom-enchantment hit: the attacking player, the living target and the
 * list of custom enchantments involved, which listeners read through getters. Both the instance
 * method and the static method return one shared handler list, as Bukkit's event system requires
 * of each event class.
 */
package com.gmail.thehuffen.plugins.customenchants.api;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEnchantHitEvent extends Event{
	
	private static final HandlerList handlers = new HandlerList();
	private Player p;
	private LivingEntity e;
	private List<CustomEnchantment> ench;
	
	
	public CustomEnchantHitEvent(Player p, LivingEntity target, List<CustomEnchantment> ench){
		this.p = p;
		this.e = target;
		this.ench = ench;
	}
	public Player getDamager(){
		return p;
	}
	public LivingEntity getEntity(){
		return e;
	}
	public List<CustomEnchantment> getEnchantments(){
		return ench;
	}
	
	public HandlerList getHandlers() {
        return handlers;
    }
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
