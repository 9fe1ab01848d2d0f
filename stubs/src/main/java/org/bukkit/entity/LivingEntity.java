// Stand-in for the Bukkit API: a mob or a player, with health (max 20), fire, potion effects and velocity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {

	private double health = 20;
	private int fireTicks;
	private final List<PotionEffect> effects = new ArrayList<>();
	private Vector velocity;

	public LivingEntity(String name, Location location) {
		super(name, location);
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Unlike Bukkit, which throws IllegalArgumentException for health below 0 or above the
	 * maximum, this clamps negative values to 0 and accepts any higher value.
	 */
	public void setHealth(double health) {
		boolean alive = this.health > 0;
		this.health = Math.max(health, 0);
		if (alive && this.health == 0) {
			Bukkit.getServer().print(getName() + " died");
		}
	}

	public double getMaxHealth() {
		return 20;
	}

	public void damage(double amount) {
		setHealth(health - amount);
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public List<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
