/*
 * Static helpers that mark items with custom enchantments through lore text. Adding a valid
 * enchantment puts level-1 Thorns on the item and passes the grey-prefixed name and the tier to
 * EnchantListener.addLore. Detection scans the lore lines for the enchantment name.
 */
package com.gmail.thehuffen.plugins.customenchants.api;

import com.gmail.thehuffen.plugins.customenchants.EnchantListener;
import com.gmail.thehuffen.plugins.customenchants.Main;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnchantmentAPI {
	
	public static void addEnchant(ItemStack item, CustomEnchantment ench){
		if(ench.isValid){
			item.addUnsafeEnchantment(Enchantment.THORNS, 1);
			EnchantListener.addLore(item, "§7" + ench.getName(), ench.getTier());
		}
	}
	/**
	 * Matches by substring, so any lore line containing the name counts, and an invalid
	 * enchantment is never reported as present.
	 */
	public static boolean hasEnchant(ItemStack item, CustomEnchantment ench){
		if(item.hasItemMeta()){
			ItemMeta im = item.getItemMeta();
			if(im.hasLore()){
				for(String s:im.getLore()){
					if(s.contains(ench.getName())){
						if(ench.isValid){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	private int getEnchantmentLevel(ItemStack item, String enchant){
		int level = 1;
		if(item.hasItemMeta()){
			ItemMeta im = item.getItemMeta();
			List<String> lore = im.getLore();
			for(String s:lore){
				if(s.contains(Main.getInstance().getConfig().getString(enchant + ".name"))){
					// Suffix order matters: "IV" is tested before "V", because a line ending in
					// "IV" also ends with "V". Likewise "IX" is tested before "X".
					if(s.endsWith("IV")){
						return 4;
					} else if(s.endsWith("V")){
						return 5;
					} else if(s.endsWith("VI")){
						return 6;
					} else if(s.endsWith("VII")){
						return 7;
					} else if(s.endsWith("VIII")){
						return 8;
					} else if(s.endsWith("III")){
						return 3;
					} else if(s.endsWith("II")){
						return 2;
					} else if(s.endsWith("I")){
						return 1;
					} else if(s.endsWith("IX")){
						return 9;
					} else if(s.endsWith("X")){
						return 10;
					}
				}
			}
		}
		return level;
	}
}
