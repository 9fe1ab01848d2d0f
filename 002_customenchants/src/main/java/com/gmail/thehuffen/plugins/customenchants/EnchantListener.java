/*
 * Randomly adds custom enchantment lore lines to swords and axes enchanted at an enchanting table.
 * The number of rolls grows with the level cost, each roll tries every config entry against its
 * chance and level range, and addLore writes the line that DamageListener looks for on hit.
 */
package com.gmail.thehuffen.plugins.customenchants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantListener implements Listener {
	
	@EventHandler
	public void onItemEnchant(EnchantItemEvent event) {
		Random random = new Random();
		ItemStack item = event.getItem();
		if(item.getType().equals(Material.WOOD_SWORD) || item.getType().equals(Material.STONE_SWORD) || item.getType().equals(Material.IRON_SWORD) || item.getType().equals(Material.DIAMOND_SWORD) || item.getType().equals(Material.GOLD_SWORD)
				|| item.getType().equals(Material.WOOD_AXE) || item.getType().equals(Material.STONE_AXE) || item.getType().equals(Material.IRON_AXE) || item.getType().equals(Material.DIAMOND_AXE) || item.getType().equals(Material.GOLD_AXE)) {
			// Half the level cost, rounded down, gives the number of rounds: cost 30 gives 15, and
			// cost 1 gives none.
			for(int count = 0; count < event.getExpLevelCost() / 2; count++) {
				if(Main.getInstance().getConfig().getBoolean("enchantable") && event.getEnchanter().hasPermission("econtrol.enchant")) {
					for(int ench = 0; ench < Main.getInstance().getConfig().getInt("custom-enchantments"); ench++) {
						int min = Main.getInstance().getConfig().getInt("custom" + ench + ".requirements.min-level");
						int max = Main.getInstance().getConfig().getInt("custom" + ench + ".requirements.max-level");
						double chance = Main.getInstance().getConfig().getDouble("custom" + ench + ".chance");
						// nextDouble returns a value in [0,1), so a chance of 0.01 passes about
						// once per hundred rolls and 1 always passes.
						if(random.nextDouble() < chance) {
							// Both bounds are inclusive: with min 0 and max 15, a cost of 15
							// qualifies and 16 does not.
							if(event.getExpLevelCost() >= min && event.getExpLevelCost() <= max) {
								String s = Main.getInstance().getConfig().getString("custom" + ench + ".name");
								String tier = Main.getInstance().getConfig().getString("custom" + ench + ".tier");
								addLore(item, "§7" + s, tier);
							}
						}
					}
				}
			}
		}
	}

	// Adds the enchantment line unless the item already has it; at most four lore lines.
	public static void addLore(ItemStack i, String s, String tier) {
		ItemMeta meta = i.getItemMeta();
		if(meta.hasLore()) {
			List<String> lore = meta.getLore();
			// Matching on the name plus a space means an existing line of any tier of the same
			// enchantment blocks a new one.
			for(String ench : lore)
				if(ench.startsWith(s + " ")) return;
			if(lore.size() < 4) {
				lore.add(s + " " + tier);
				meta.setLore(lore);
				i.setItemMeta(meta);
			}
		} else {
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(s + " " + tier);
			meta.setLore(lore);
			i.setItemMeta(meta);
		}
	}
}
