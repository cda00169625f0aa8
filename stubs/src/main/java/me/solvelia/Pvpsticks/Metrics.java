// Stand-in for the MCStats client: nothing can be sent from here, so it sends nothing.
package me.solvelia.Pvpsticks;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {}

	public void start() {}
}
