// Stand-in for Bukkit's BukkitScheduler: runs delayed tasks when the console's clock reaches their tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private record Task(long tick, Runnable task) {}

	private final List<Task> tasks = new ArrayList<>();
	private long now;
	private int ids;

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(now + delay, task));
		return ++ids;
	}

	/**
	 * Ticks pass only when this is called, unlike Bukkit, whose server advances them itself.
	 */
	public void advance(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			List<Task> due = tasks.stream().filter(t -> t.tick <= now).toList();
			tasks.removeAll(due);
			due.forEach(t -> t.task.run());
		}
	}
}
