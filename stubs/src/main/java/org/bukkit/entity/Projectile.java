// Stand-in for the Bukkit API: an arrow and whoever shot it.
package org.bukkit.entity;

public class Projectile extends Entity {

	private final LivingEntity shooter;

	public Projectile(LivingEntity shooter) {
		super("arrow", shooter.getLocation());
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}
}
