// Stand-in for the Bukkit API: a velocity; nothing here reads its parts.
package org.bukkit.util;

public class Vector {
}
