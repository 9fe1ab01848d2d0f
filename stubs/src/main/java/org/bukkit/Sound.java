// Stand-in for the Bukkit API: a few of the game's sounds.
package org.bukkit;

public enum Sound {
	GLASS, EXPLODE, LEVEL_UP
}
