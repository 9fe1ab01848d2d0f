// Stand-in for the Bukkit API: what a world generator plugin hands the server.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {

	public interface BiomeGrid {
	}

	// Sections of 4096 block ids, indexed (y & 15) << 8 | z << 4 | x; a null section is air.
	public abstract byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes);

	public List<BlockPopulator> getDefaultPopulators(World world) {
		return new ArrayList<>();
	}
}
