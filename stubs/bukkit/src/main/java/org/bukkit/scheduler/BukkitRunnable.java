/* Stand-in of the Bukkit API: a task that schedules itself. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized BukkitTask runTask(JavaPlugin plugin) {
		return runTaskLater(plugin, 0);
	}

	public synchronized BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
		task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
		return task;
	}

	public synchronized BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
		return task;
	}

	public synchronized BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		// Schedules on the main thread like runTaskTimer, unlike Bukkit, which runs it off that
		// thread.
		return runTaskTimer(plugin, delay, period);
	}

	public synchronized void cancel() {
		task.cancel();
	}
}
