/*
 * Plugin entry point that fills in missing config defaults, publishes itself through getInstance
 * and registers the damage and enchant listeners. onEnable walks every customN entry and writes
 * default values for absent keys and sections, so the listeners find a value for each key written
 * here. The creload command rereads the file, then runs onDisable and onEnable. The cenchant
 * command lets a player put an entry's lore line on the held item by hand.
 */
package com.gmail.thehuffen.plugins.customenchants;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set near the end of onEnable and cleared in onDisable; the listeners read the config through
	 * it.
	 */
	private static Main instance;

	public static Main getInstance() {
		return instance;
	}

	public void onEnable() {
		// Writes the bundled config only when no file exists yet, so edits made on the server are
		// kept.
		saveDefaultConfig();

		if(!getConfig().contains("custom-enchantments"))
			getConfig().set("custom-enchantments", 0);
		saveConfig();

		// The count is read after its default is written, so a missing key gives zero entries and
		// the loop is skipped.
		for(int count = 0; count < getConfig().getInt("custom-enchantments"); count++) {
			if(!getConfig().contains("custom" + count + ".name"))
				getConfig().set("custom" + count + ".name", "Custom");
			if(!getConfig().contains("custom" + count + ".tier"))
				getConfig().set("custom" + count + ".tier", "I");
			if(!getConfig().contains("custom" + count + ".potions"))
				getConfig().set("custom" + count + ".potions", 0);
			if(!getConfig().contains("custom" + count + ".sounds"))
				getConfig().set("custom" + count + ".sounds", 0);
			if(!getConfig().contains("custom" + count + ".effects"))
				getConfig().set("custom" + count + ".effects", 0);
			// The list length comes from the potions value just defaulted, so potions 2 fills
			// potion0 and potion1; the sound and effect loops below work the same way.
			for(int effect = 0; effect < getConfig().getInt("custom" + count + ".potions"); effect++) {
				if(!getConfig().contains("custom" + count + ".potionlist.potion" + effect + ".type"))
					getConfig().set("custom" + count + ".potionlist.potion" + effect + ".type", "INCREASE_DAMAGE");
				if(!getConfig().contains("custom" + count + ".potionlist.potion" + effect + ".time"))
					getConfig().set("custom" + count + ".potionlist.potion" + effect + ".time", 50);
				if(!getConfig().contains("custom" + count + ".potionlist.potion" + effect + ".amplifier"))
					getConfig().set("custom" + count + ".potionlist.potion" + effect + ".amplifier", 1);
				if(!getConfig().contains("custom" + count + ".potionlist.potion" + effect + ".chance-per-hit"))
					getConfig().set("custom" + count + ".potionlist.potion" + effect + ".chance-per-hit", 100);
				if(!getConfig().contains("custom" + count + ".potionlist.potion" + effect + ".applies-to"))
					getConfig().set("custom" + count + ".potionlist.potion" + effect + ".applies-to", "victim");
			}
			for(int effect = 0; effect < getConfig().getInt("custom" + count + ".sounds"); effect++) {
				if(!getConfig().contains("custom" + count + ".soundlist.sound" + effect + ".type"))
					getConfig().set("custom" + count + ".soundlist.sound" + effect + ".type", "GLASS");
				if(!getConfig().contains("custom" + count + ".soundlist.sound" + effect + ".volume"))
					getConfig().set("custom" + count + ".soundlist.sound" + effect + ".volume", 5);
				if(!getConfig().contains("custom" + count + ".soundlist.sound" + effect + ".pitch"))
					getConfig().set("custom" + count + ".soundlist.sound" + effect + ".pitch", 5);
			}
			for(int effect = 0; effect < getConfig().getInt("custom" + count + ".effects"); effect++) {
				if(!getConfig().contains("custom" + count + ".effectlist.effect" + effect + ".type"))
					getConfig().set("custom" + count + ".effectlist.effect" + effect + ".type", "POTION_BREAK");
				if(!getConfig().contains("custom" + count + ".effectlist.effect" + effect + ".data"))
					getConfig().set("custom" + count + ".effectlist.effect" + effect + ".data", 2);
			}
			// These four sections are checked as a whole: a section that already exists is left as
			// it is, even if some of its keys are absent.
			if(!getConfig().contains("custom" + count + ".extra-damage")) {
				getConfig().set("custom" + count + ".extra-damage.use", false);
				getConfig().set("custom" + count + ".extra-damage.damage", 1);
				getConfig().set("custom" + count + ".extra-damage.applies-to", "victim");
			}
			if(!getConfig().contains("custom" + count + ".fire")) {
				getConfig().set("custom" + count + ".fire.use", false);
				getConfig().set("custom" + count + ".fire.time", 100);
				getConfig().set("custom" + count + ".fire.applies-to", "victim");
			}
			if(!getConfig().contains("custom" + count + ".lightning")) {
				getConfig().set("custom" + count + ".lightning.strike", false);
				getConfig().set("custom" + count + ".lightning.effect", false);
				getConfig().set("custom" + count + ".lightning.applies-to", "victim");
			}
			if(!getConfig().contains("custom" + count + ".requirements")) {
				getConfig().set("custom" + count + ".requirements.min-level", 0);
				getConfig().set("custom" + count + ".requirements.max-level", 15);
			}
			if(!getConfig().contains("custom" + count + ".chance")) {
				getConfig().set("custom" + count + ".chance", 0.01);
			}
			saveConfig();
		}
		
		// Assigned after the defaults are written and before the listeners are registered, so no
		// handler runs while the instance is null.
		instance = this;
		getLogger().info("+----------------------------------------+");
		getLogger().info("|   Enchantment Control is now running!  |");
		getLogger().info("+----------------------------------------+");
		getServer().getPluginManager().registerEvents(new DamageListener(), this);
		getServer().getPluginManager().registerEvents(new EnchantListener(), this);
	}

	public void onDisable() {
		instance = null;
		// onEnable registers both listeners again, so /creload must drop the old ones first.
		HandlerList.unregisterAll(this);
		getLogger().info("+----------------------------------------------+");
		getLogger().info("|   Enchantment Control is no longer running!  |");
		getLogger().info("+----------------------------------------------+");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("creload")) {
			// Rereading the file first lets the onEnable call below fill defaults into the freshly
			// loaded config.
			reloadConfig();
			onDisable();
			onEnable();
			sender.sendMessage("§eReloaded Enchantment Control!");
			return true;
		}
		// The creload branch above runs for any sender, the console included; cenchant needs a
		// player because it works on the item in hand.
		if(sender instanceof Player) {
			Player s = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("cenchant")) {
				if(args.length < 1) {
					s.sendMessage("§7Enchant a sword with a custom enchantment from the config!");
				} else if(args.length == 1) {
					ItemStack item = s.getItemInHand();
					// args[0] is a top-level key such as custom0. Any key that exists is accepted; an
					// empty hand has no item meta for the lore, so it gets nothing.
					if(getConfig().contains(args[0]) && item.getType() != Material.AIR) {
						// The item also gets Thorns at level 1, added without the usual checks on
						// level and item type.
						item.addUnsafeEnchantment(Enchantment.THORNS, 1);
						EnchantListener.addLore(item, "§7" + getConfig().getString(args[0] + ".name"), getConfig().getString(args[0] + ".tier"));
						s.sendMessage("§eAdded enchantment §a" + getConfig().getString(args[0] + ".name") + " " + getConfig().getString(args[0] + ".tier") + "§e!");
					}
					// Returns true whenever exactly one argument is given, even when the key is
					// unknown or the hand is empty.
					return true;
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text; this covers cenchant with no
		// arguments (after the hint), with more than one argument, or sent by a non-player.
		return false;
	}
}
