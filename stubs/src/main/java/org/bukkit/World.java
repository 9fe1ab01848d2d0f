// Stand-in for the Bukkit API and a server's world: blocks, biomes and chunk generation, no entities.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class World {

	private final String name;
	private final long seed;
	private final ChunkGenerator generator;
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, Biome> biomes = new HashMap<>();

	public World(String name, long seed, ChunkGenerator generator) {
		this.name = name;
		this.seed = seed;
		this.generator = generator;
	}

	public String getName() {
		return name;
	}

	public long getSeed() {
		return seed;
	}

	public int getMaxHeight() {
		return 256;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block());
	}

	// Each chunk's biome is picked from the seed and the chunk's coordinates.
	public Biome getBiome(int x, int z) {
		Biome[] all = Biome.values();
		return biomes.getOrDefault(x + "," + z, all[Math.floorMod(Objects.hash(seed, x >> 4, z >> 4), all.length)]);
	}

	public void setBiome(int x, int z, Biome biome) {
		biomes.put(x + "," + z, biome);
	}

	// A plain tree: five logs and a leaf block on top, where all six blocks are air.
	public boolean generateTree(Location location, TreeType type) {
		for (int y = 0; y < 6; y++) {
			if (getBlockAt(location.getBlockX(), location.getBlockY() + y, location.getBlockZ()).getType() != Material.AIR) {
				return false;
			}
		}
		for (int y = 0; y < 6; y++) {
			getBlockAt(location.getBlockX(), location.getBlockY() + y, location.getBlockZ()).setType(y < 5 ? Material.LOG : Material.LEAVES);
		}
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
	}

	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().print("effect " + effect + " at " + location + " data " + data);
	}

	public void strikeLightning(Location location) {
		Bukkit.getServer().print("lightning strikes " + location);
	}

	public void strikeLightningEffect(Location location) {
		Bukkit.getServer().print("lightning effect at " + location);
	}

	/**
	 * Generates the chunk with the world's generator and its populators, and tells how many blocks
	 * of each material and columns of each biome it holds.
	 */
	public String generate(int chunkX, int chunkZ) {
		Random random = new Random(seed);
		byte[][] sections = generator.generateBlockSections(this, random, chunkX, chunkZ, null);
		for (int section = 0; section < sections.length; section++) {
			for (int i = 0; sections[section] != null && i < 4096; i++) {
				if (sections[section][i] != 0) {
					getBlockAt(chunkX * 16 + (i & 15), section * 16 + (i >> 8), chunkZ * 16 + (i >> 4 & 15)).setType(Material.getMaterial(sections[section][i]));
				}
			}
		}
		for (BlockPopulator populator : generator.getDefaultPopulators(this)) {
			populator.populate(this, random, new Chunk(this, chunkX, chunkZ));
		}
		Map<Material, Integer> materials = new TreeMap<>();
		Map<Biome, Integer> columns = new TreeMap<>();
		for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
			for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
				columns.merge(getBiome(x, z), 1, Integer::sum);
				for (int y = 0; y < getMaxHeight(); y++) {
					materials.merge(getBlockAt(x, y, z).getType(), 1, Integer::sum);
				}
			}
		}
		return "chunk " + chunkX + "," + chunkZ + " blocks " + materials + " biomes " + columns;
	}
}
