// Stand-in for the Bukkit API: block and item types with the game's numeric ids.
package org.bukkit;

/**
 * Only these types exist here, far fewer than in Bukkit's Material.
 */
public enum Material {
	AIR(0), GRASS(2), DIRT(3), WATER(8), LAVA(10), SAND(12), LOG(17), LEAVES(18), GLASS(20), LONG_GRASS(31),
	YELLOW_FLOWER(37), RED_ROSE(38), MOSSY_COBBLESTONE(48), SNOW(78), CACTUS(81), PUMPKIN(86),
	IRON_AXE(258), IRON_SWORD(267), WOOD_SWORD(268), WOOD_AXE(271), STONE_SWORD(272), STONE_AXE(275),
	DIAMOND_SWORD(276), DIAMOND_AXE(279), BOWL(281), MUSHROOM_SOUP(282), GOLD_SWORD(283), GOLD_AXE(286), INK_SACK(351);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
