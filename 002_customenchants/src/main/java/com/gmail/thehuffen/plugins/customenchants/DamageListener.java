/*
 * Turns configured custom enchantments into on-hit effects when a player strikes a living entity.
 * For each config entry customN, the handler checks whether the held item's lore has the exact
 * line that EnchantListener.addLore writes for that entry. On a match it applies the entry's
 * potions, sounds, visual effects, fire, lightning and extra damage, in that order. Every matched
 * entry is collected and, once all effects have run, announced to other plugins as one
 * CustomEnchantHitEvent. All settings are read from the config on each hit, so values loaded by a
 * reload apply to the next hit.
 */
package com.gmail.thehuffen.plugins.customenchants;

import com.gmail.thehuffen.plugins.customenchants.api.CustomEnchantHitEvent;
import com.gmail.thehuffen.plugins.customenchants.api.CustomEnchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DamageListener implements Listener {
	
	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		if(event.getDamager() == null || event.getEntity() == null)
			return;
		// Only a Player damager counts, so a hit dealt through a projectile or by a mob, whose
		// damager is that entity, triggers nothing.
		if(event.getDamager() instanceof Player && event.getEntity() instanceof LivingEntity) {
			LivingEntity damagee = (LivingEntity) event.getEntity();
			Player player = (Player) event.getDamager();
			// Gets one CustomEnchantment per matching config entry and is handed to the hit event
			// at the end; it stays empty when the item has no lore.
			List<CustomEnchantment> ench = new ArrayList<CustomEnchantment>();
			if(player.getItemInHand() != null) {
				if(player.getItemInHand().hasItemMeta() && player.getItemInHand().getItemMeta().hasLore()) {
					// Entries are numbered from custom0 up to custom-enchantments minus one; with
					// a count of 3 the loop checks custom0, custom1 and custom2.
					for(int count = 0; count < Main.getInstance().getConfig().getInt("custom-enchantments"); count++) {
						String s = Main.getInstance().getConfig().getString("custom" + count + ".name");
						String tier = Main.getInstance().getConfig().getString("custom" + count + ".tier");
						int potions = Main.getInstance().getConfig().getInt("custom" + count + ".potions");
						int effects = Main.getInstance().getConfig().getInt("custom" + count + ".effects");
						int sounds = Main.getInstance().getConfig().getInt("custom" + count + ".sounds");
						if(player.getItemInHand().getItemMeta().getLore().contains("§7" + s + " " + tier)) {
							ench.add(new CustomEnchantment("custom" + count));
							for(int effect = 0; effect < potions; effect++) {
								String type = Main.getInstance().getConfig().getString("custom" + count + ".potionlist.potion" + effect + ".type");
								int time = Main.getInstance().getConfig().getInt("custom" + count + ".potionlist.potion" + effect + ".time");
								int ampl = Main.getInstance().getConfig().getInt("custom" + count + ".potionlist.potion" + effect + ".amplifier");
								int chance = Main.getInstance().getConfig().getInt("custom" + count + ".potionlist.potion" + effect + ".chance-per-hit");
								String appliesto = Main.getInstance().getConfig().getString("custom" + count + ".potionlist.potion" + effect + ".applies-to");
								if(appliesto.equalsIgnoreCase("victim")) {
									// nextInt(100) yields 0 to 99, so chance-per-hit is a percent:
									// 100 always applies, 25 applies on rolls 0 to 24, and 0 never
									// applies.
									if(new Random().nextInt(100) < chance) {
										damagee.addPotionEffect(new PotionEffect(PotionEffectType.getByName(type), time, ampl));
									}
								}
								// applies-to is compared without regard to case; a value other
								// than victim or player applies the potion to no one.
								if(appliesto.equalsIgnoreCase("player")) {
									if(new Random().nextInt(100) < chance) {
										player.addPotionEffect(new PotionEffect(PotionEffectType.getByName(type), time, ampl));
									}
								}
							}
							for(int effect = 0; effect < sounds; effect++) {
								String type = Main.getInstance().getConfig().getString("custom" + count + ".soundlist.sound" + effect + ".type");
								int vol = Main.getInstance().getConfig().getInt("custom" + count + ".soundlist.sound" + effect + ".volume");
								int pitch = Main.getInstance().getConfig().getInt("custom" + count + ".soundlist.sound" + effect + ".pitch");
								// Plays at the victim's location, and the integer volume and pitch
								// are widened to float.
								damagee.getWorld().playSound(damagee.getLocation(), Sound.valueOf(type), vol, pitch);
							}
							for(int effect = 0; effect < effects; effect++) {
								String type = Main.getInstance().getConfig().getString("custom" + count + ".effectlist.effect" + effect + ".type");
								int data = Main.getInstance().getConfig().getInt("custom" + count + ".effectlist.effect" + effect + ".data");
								damagee.getWorld().playEffect(damagee.getLocation(), Effect.valueOf(type), data);
							}
							if(Main.getInstance().getConfig().getBoolean("custom" + count + ".fire.use")) {
								if(Main.getInstance().getConfig().getString("custom" + count + ".fire.applies-to").equalsIgnoreCase("victim")) {
									// Sets the burn time in ticks, replacing any fire time the
									// entity already had.
									damagee.setFireTicks(Main.getInstance().getConfig().getInt("custom" + count + ".fire.time"));
								} else if(Main.getInstance().getConfig().getString("custom" + count + ".fire.applies-to").equalsIgnoreCase("player")) {
									player.setFireTicks(Main.getInstance().getConfig().getInt("custom" + count + ".fire.time"));
								}
							}
							if(Main.getInstance().getConfig().getBoolean("custom" + count + ".lightning.strike")) {
								// With effect true the strike is only visual; with it false a real
								// bolt lands, which can deal damage and start fires.
								if(Main.getInstance().getConfig().getBoolean("custom" + count + ".lightning.effect")) {
									if(Main.getInstance().getConfig().getString("custom" + count + ".lightning.applies-to").equalsIgnoreCase("player")) {
										player.getWorld().strikeLightningEffect(player.getLocation());
									} else if(Main.getInstance().getConfig().getString("custom" + count + ".lightning.applies-to").equalsIgnoreCase("victim")) {
										damagee.getWorld().strikeLightningEffect(damagee.getLocation());
									}
								} else {
									if(Main.getInstance().getConfig().getString("custom" + count + ".lightning.applies-to").equalsIgnoreCase("player")) {
										player.getWorld().strikeLightning(player.getLocation());
									} else if(Main.getInstance().getConfig().getString("custom" + count + ".lightning.applies-to").equalsIgnoreCase("victim")) {
										damagee.getWorld().strikeLightning(damagee.getLocation());
									}
								}
							}
							// applies-to is checked before use, so both keys must be set for extra
							// damage to land; it is dealt as a separate hit on top of the
							// triggering one.
							if(Main.getInstance().getConfig().getString("custom" + count + ".extra-damage.applies-to").equalsIgnoreCase("victim")) {
								if(Main.getInstance().getConfig().getBoolean("custom" + count + ".extra-damage.use")) {
									damagee.damage(Main.getInstance().getConfig().getInt("custom" + count + ".extra-damage.damage"));
								}
							} else if(Main.getInstance().getConfig().getString("custom" + count + ".extra-damage.applies-to").equalsIgnoreCase("player")) {
								if(Main.getInstance().getConfig().getBoolean("custom" + count + ".extra-damage.use")) {
									player.damage(Main.getInstance().getConfig().getInt("custom" + count + ".extra-damage.damage"));
								}
							}
						}
					}
				}
			}
			// Fired after every effect above has been applied, so the effects happen whatever the
			// event's listeners do.
			if(ench.size() > 0) {
				CustomEnchantHitEvent cEvent = new CustomEnchantHitEvent(player, damagee, ench);
				Bukkit.getServer().getPluginManager().callEvent(cEvent);
			}
		}
	}	
}
