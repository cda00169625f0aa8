// Stand-in for Bukkit's Player: a console player with permissions, an inventory and metadata.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;

public class Player implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();
	private boolean op;

	public Player(String name) { this.name = name; }

	public String getName() { return name; }

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public void setPermission(String permission, boolean value) { permissions.put(permission, value); }

	public boolean hasPermission(String permission) {
		if (permissions.containsKey(permission)) return permissions.get(permission);
		String given = String.valueOf(Bukkit.permissionDefaults.get(permission));
		if (given.equals("true") || given.equals("false")) return Boolean.parseBoolean(given);
		return given.equals("not op") ? !op : op;
	}

	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	public List<MetadataValue> getMetadata(String key) { return metadata.getOrDefault(key, List.of()); }

	/**
	 * Replaces every value under the key, unlike Bukkit, which keeps one value per owning plug-in.
	 */
	public void setMetadata(String key, MetadataValue value) { metadata.put(key, List.of(value)); }

	public void sendMessage(String message) { Bukkit.out.println("[" + name + "] " + message); }

	public void chat(String message) {
		if (message.startsWith("/")) Bukkit.dispatchCommand(this, message.substring(1));
		else Bukkit.out.println("<" + name + "> " + message);
	}

	/**
	 * Only prints and returns null, unlike Bukkit, which spawns the projectile and returns it.
	 */
	public <T> T launchProjectile(Class<T> type) {
		Bukkit.out.println(name + " launched " + type.getSimpleName());
		return null;
	}
}
