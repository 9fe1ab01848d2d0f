// Stand-in for the Bukkit API: some of the game's biomes.
package org.bukkit.block;

public enum Biome {
	PLAINS, FOREST, DESERT, JUNGLE, TAIGA, TAIGA_HILLS, ICE_MOUNTAINS, ICE_PLAINS, SWAMPLAND, EXTREME_HILLS, OCEAN
}
