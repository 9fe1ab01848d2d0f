// Stand-in for the Bukkit API: a few of the game's visual effects.
package org.bukkit;

public enum Effect {
	POTION_BREAK, SMOKE, MOBSPAWNER_FLAMES
}
