// Stand-in for the Bukkit API: the enchantments the plugins use.
package org.bukkit.enchantments;

public enum Enchantment {
	THORNS
}
