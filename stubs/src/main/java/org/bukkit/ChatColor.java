// Stand-in for Bukkit's ChatColor: the colour codes that chat text carries.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), BLUE('9'), AQUA('b'), RED('c');

	private final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }
}
