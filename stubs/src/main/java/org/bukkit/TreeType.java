// Stand-in for the Bukkit API: the kinds of tree a world can grow.
package org.bukkit;

public enum TreeType {
	TREE, BIG_TREE
}
