/*
 * Runs the plugin's startup and shutdown. On enable it publishes the shared instance that Check
 * uses for scheduling, registers two listeners including the crafting one, and writes the default
 * config if none exists. It also adds two shapeless recipes that produce renamed mushroom soup,
 * each gated by a config boolean. On disable it clears the instance, unregisters this plugin's
 * listeners and removes those recipes by matching their result display names. The pvpsoup command
 * runs disable, config reload and enable in that order.
 */
package com.gmail.thehuffen.plugins.pvpsoup;

import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Pvpsoup extends JavaPlugin {
	
	/**
	 * Set in onEnable and nulled in onDisable; Check reads it to schedule its task, so it is only
	 * usable while the plugin is enabled.
	 */
	private static Pvpsoup instance;
	
	public static Pvpsoup getInstance(){
		return instance;
	}

	public void onEnable(){
		instance = this;
		getServer().getPluginManager().registerEvents(new RightClickListener(), this);
		getServer().getPluginManager().registerEvents(new InventoryClick(), this);
		saveDefaultConfig();
		getLogger().info("|----------------------------------------|");
		getLogger().info("| PvPSoup has successfully been enabled! |");
		getLogger().info("|----------------------------------------|");
		
		ItemStack result = new ItemStack(Material.MUSHROOM_SOUP, 1);
        ItemMeta cocoa = result.getItemMeta();
        // This exact name is what onDisable matches to remove the recipe, so both strings must
        // change together.
        cocoa.setDisplayName("§fChocolate Milk");
        result.setItemMeta(cocoa);
        ShapelessRecipe cocoamilk = new ShapelessRecipe(result);
        // One ink sack of data value 3 (cocoa beans) plus one bowl.
        cocoamilk.addIngredient(1, Material.INK_SACK, 3);
        cocoamilk.addIngredient(1,  Material.BOWL);
        // The recipe object is always built, but it is only added to the server when this key is
        // true.
        if (getInstance().getConfig().getBoolean("chocolate-milk")) {
            getServer().addRecipe(cocoamilk);
        }
        
        ItemStack result2 = new ItemStack(Material.MUSHROOM_SOUP, 1);
        ItemMeta cacti = result2.getItemMeta();
        // Must stay identical to the string checked in onDisable, or reloads would leave this
        // recipe registered.
        cacti.setDisplayName("§fCacti Juice");
        result2.setItemMeta(cacti);
        ShapelessRecipe cactijuice = new ShapelessRecipe(result2);
        cactijuice.addIngredient(2, Material.CACTUS);
        cactijuice.addIngredient(1,  Material.BOWL);
        if (getInstance().getConfig().getBoolean("cacti-juice")) {
            getServer().addRecipe(cactijuice);
        }
        
	}
	
	public void onDisable(){
		instance = null;
		getLogger().info("|-----------------------------------------|");
		getLogger().info("| PvPSoup has successfully been disabled! |");
		getLogger().info("|-----------------------------------------|");
		// onEnable registers both listeners and adds its recipes again, so drop the old ones
		// first; other plugins' recipes stay.
		HandlerList.unregisterAll(this);
		Iterator<Recipe> recipes = getServer().recipeIterator();
		while (recipes.hasNext()) {
			// Results with no item meta are skipped, and removal goes through the iterator so the
			// loop stays valid.
			ItemMeta meta = recipes.next().getResult().getItemMeta();
			if (meta != null && ("§fChocolate Milk".equals(meta.getDisplayName()) || "§fCacti Juice".equals(meta.getDisplayName()))) {
				recipes.remove();
			}
		}
	}
	
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // Disable drops listeners and recipes, the config is reread, and enable re-adds them from
        // it; console senders reload too but get no message.
        if (cmd.getName().equalsIgnoreCase("pvpsoup")) {
        	onDisable();
            // Reload before re-enabling so the recipes are added from the fresh config
            reloadConfig();
        	onEnable();
            if (sender instanceof Player) {
            	sender.sendMessage("§6|---------------------------------------|");
                sender.sendMessage("§6|   Successfully reloaded PvPSoup!      |");
                sender.sendMessage("§6|---------------------------------------|");
            }
            return true;
        }
        return false;
    }
	
}
