// Stand-in for Bukkit's static server access: the console's players, commands, permissions, services, scheduler and events.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, PluginCommand> commands = new HashMap<>();
	public static final Map<String, Object> permissionDefaults = new HashMap<>();
	public static PrintStream out;
	private static PluginManager pluginManager;
	private static ServicesManager servicesManager;
	private static BukkitScheduler scheduler;

	public static void reset(PrintStream console) {
		out = console;
		players.clear();
		commands.clear();
		permissionDefaults.clear();
		pluginManager = new PluginManager();
		servicesManager = new ServicesManager();
		scheduler = new BukkitScheduler();
	}

	public static PluginManager getPluginManager() { return pluginManager; }

	public static ServicesManager getServicesManager() { return servicesManager; }

	public static BukkitScheduler getScheduler() { return scheduler; }

	/**
	 * Returns nothing here, unlike Bukkit's broadcast, which returns how many received the
	 * message.
	 */
	public static void broadcast(String message, String permission) {
		for (Player player : players.values()) if (player.hasPermission(permission)) player.sendMessage(message);
	}

	/**
	 * Returns nothing here, unlike Bukkit's dispatchCommand, which reports success as a boolean.
	 */
	public static void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0]);
		if (command == null) sender.sendMessage("Unknown command.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
