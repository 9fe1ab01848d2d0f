// Stand-in for the Bukkit API: any recipe the server keeps.
package org.bukkit.inventory;

public interface Recipe {

	ItemStack getResult();
}
