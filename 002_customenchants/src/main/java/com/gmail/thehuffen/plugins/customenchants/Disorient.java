/*
 * Runnable that, when the scheduler runs it, sets a stored living entity's velocity to a stored
 * vector.
 */
package com.gmail.thehuffen.plugins.customenchants;

import org.bukkit.entity.LivingEntity;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

class Disorient extends BukkitRunnable {
	
	LivingEntity player;
	Vector vector;
	
	public Disorient(LivingEntity p, Vector v) {
		
		player = p;
		vector = v;
		
	}
	
	public void run() {
		
		player.setVelocity(vector);
		
	}

}
