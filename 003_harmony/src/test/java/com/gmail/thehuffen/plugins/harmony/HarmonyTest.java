/*
 * Loads the Harmony plugin on a fresh Server before each test and checks its world generator, its
 * populator and its Tree. The terrain helper builds world w through the world console line with a
 * given seed and generates chunk 0,0 as block sections. The populator test generates chunks
 * through the chunk console line and compares biomes and blocks before and after.
 */
package com.gmail.thehuffen.plugins.harmony;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Random;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.junit.Before;
import org.junit.Test;

public class HarmonyTest {

	private Server server;
	private Main harmony;

	@Before
	public void start() throws Exception {
		server = new Server();
		// load returns the enabled plugin, so the cast gives the plugin's own Main.
		harmony = (Main) server.load(new File("target/classes"));
	}

	private byte[][] terrain(long seed) {
		server.console("world w Harmony " + seed);
		// The Random passed is unseeded, so identical output for one seed must come from the world
		// seed alone.
		return harmony.getDefaultWorldGenerator("w", "").generateBlockSections(server.getWorld("w"), new Random(), 0, 0, null);
	}

	@Test
	public void terrainComesFromTheSeededNoise() {
		byte[][] chunk = terrain(42);
		int dirt = 0;
		// i is y << 8 | z << 4 | x, so i & 4095 is the index within section y >> 4.
		for (int i = 0; i < 65536; i++) {
			int y = i >> 8;
			int id = chunk[y >> 4] == null ? 0 : chunk[y >> 4][i & 4095];
			if (y == 0) {
				assertEquals(Material.LAVA.getId(), id);
			} else if (y == 1) {
				assertEquals(Material.GLASS.getId(), id);
			} else if (y > 123) {
				assertEquals(0, id);
			} else if (id == Material.DIRT.getId()) {
				dirt++;
			} else {
				assertEquals((y < 64 ? Material.WATER : Material.AIR).getId(), id);
			}
		}
		// Dirt may fill part, but not all, of the 122 layers from y 2 to 123, which hold 122 × 256
		// blocks per chunk.
		assertTrue(dirt > 0 && dirt < 122 * 256);
		// The same seed gives the same chunk; another seed must give a different one.
		assertTrue(Arrays.deepEquals(chunk, terrain(42)));
		assertFalse(Arrays.deepEquals(chunk, terrain(7)));
	}

	@Test
	public void populatorCoversExposedDirtAndTurnsColdBiomesToDesert() {
		Set<Biome> cold = EnumSet.of(Biome.TAIGA, Biome.TAIGA_HILLS, Biome.ICE_MOUNTAINS, Biome.ICE_PLAINS, Biome.SWAMPLAND, Biome.EXTREME_HILLS, Biome.OCEAN);
		server.console("world w Harmony 42");
		World world = server.getWorld("w");
		int changed = 0;
		// Chunks 4 and 5 at chunk z 3 cover block z 48 to 63; biomes are read before each chunk is
		// generated.
		for (int chunkX = 4; chunkX < 6; chunkX++) {
			Biome[] before = new Biome[256];
			for (int i = 0; i < 256; i++) {
				before[i] = world.getBiome(chunkX * 16 + (i & 15), 48 + (i >> 4));
			}
			String summary = server.console("chunk w " + chunkX + " 3");
			// Only chunk 4 is expected to hold logs and long grass.
			assertTrue(chunkX == 5 || summary.contains("LOG=") && summary.contains("LONG_GRASS="));
			for (int i = 0; i < 256; i++) {
				int x = chunkX * 16 + (i & 15);
				int z = 48 + (i >> 4);
				Biome after = world.getBiome(x, z);
				assertEquals(cold.contains(before[i]) ? Biome.DESERT : before[i], after);
				changed += after == before[i] ? 0 : 1;
				for (int y = 0; y < 124; y++) {
					Material type = world.getBlockAt(x, y, z).getType();
					Material above = world.getBlockAt(x, y + 1, z).getType();
					// No dirt is left open to air, sand lies only at y 61 to 65, and grass at y
					// 123 carries snow.
					assertFalse(type == Material.DIRT && above == Material.AIR);
					assertTrue(type != Material.SAND || y > 60 && y < 66);
					assertTrue(y < 123 || type != Material.GRASS || above == Material.SNOW);
				}
			}
		}
		assertTrue(changed > 0);
	}

	@Test
	public void treeStandsOnTheGroundWhereThereIsRoom() {
		World world = server.getWorld("world");
		world.getBlockAt(0, 10, 0).setType(Material.DIRT);
		Location location = new Location(world, 0, 100, 0);
		// From y 100, toGround stops on the air just above the dirt at y 10 and moves the location
		// there too.
		assertEquals(11, GrassPopulator.toGround(location));
		assertEquals(11, location.getBlockY());
		Tree tree = new Tree();
		tree.setWoodType((byte) 2);
		tree.setLeafType((byte) 1);
		tree.generate(location);
		int[] counts = count(world, 0);
		// The trunk is 4 to 6 logs; the leaves are two 7 × 7 and two 5 × 5 layers, 98 + 50 = 148
		// blocks.
		assertTrue(counts[0] >= 4 && counts[0] <= 6);
		assertEquals(2 * 49 + 2 * 25, counts[1]);
		world.getBlockAt(20, 12, 0).setType(Material.DIRT);
		// Dirt at y 12 sits right above the spot at y 11, so none of this tree's blocks are
		// expected.
		tree.generate(new Location(world, 20, 11, 0));
		assertArrayEquals(new int[] { 0, 0 }, count(world, 20));
	}

	// Logs of wood data 2 and leaves of leaf data 1 around x, 0 from y 11 up.
	private int[] count(World world, int x) {
		int[] counts = new int[2];
		for (int cx = x - 3; cx <= x + 3; cx++) {
			for (int cz = -3; cz <= 3; cz++) {
				for (int y = 11; y < 24; y++) {
					Block block = world.getBlockAt(cx, y, cz);
					counts[0] += block.getType() == Material.LOG && block.getData() == 2 ? 1 : 0;
					counts[1] += block.getType() == Material.LEAVES && block.getData() == 1 ? 1 : 0;
				}
			}
		}
		return counts;
	}
}
