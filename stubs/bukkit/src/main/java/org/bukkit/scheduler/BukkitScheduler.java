/* Stand-in of the Bukkit API: the scheduler, driven by ticks (20 a second); async tasks run in tick order too. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int nextId = 1;

	private class Task implements BukkitTask {
		final int id = nextId++;
		final JavaPlugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(JavaPlugin plugin, Runnable runnable, long delay, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.period = period;
			this.nextRun = currentTick + Math.max(1, delay);
		}

		public void cancel() {
			tasks.remove(this);
		}
	}

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(plugin, task, delay, Math.max(1, period));
		tasks.add(t);
		return t;
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		Task t = new Task(plugin, task, delay, 0);
		tasks.add(t);
		return t;
	}

	/**
	 * Runs on the ticking thread one tick later, unlike Bukkit, which runs it on another thread.
	 */
	public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	/** Lets ticks pass, running each task that falls due (in the order they fall due) while its plug-in is enabled. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (!tasks.contains(task) || task.nextRun > currentTick) {
					continue;
				}
				if (task.period > 0) {
					task.nextRun += task.period;
				} else {
					tasks.remove(task);
				}
				if (!task.plugin.isEnabled()) {
					tasks.remove(task);
					continue;
				}
				try {
					task.runnable.run();
				} catch (Throwable t) {
					task.plugin.getLogger().log(java.util.logging.Level.WARNING, "Plugin " + task.plugin.getDescription().getName() + " generated an exception while executing task " + task.id, t);
				}
			}
		}
	}
}
