// Stand-in for the Bukkit API: a task that a plugin can schedule.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
