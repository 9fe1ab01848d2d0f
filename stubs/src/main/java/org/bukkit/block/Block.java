// Stand-in for the Bukkit API: one block of a world, with its type and data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private Material type = Material.AIR;
	private byte data;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	// No sky or block light is simulated: only air is lit.
	public byte getLightLevel() {
		return (byte) (type == Material.AIR ? 15 : 0);
	}
}
