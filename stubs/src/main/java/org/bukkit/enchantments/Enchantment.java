// Stand-in for Bukkit's Enchantment: an enchantment known by its id.
package org.bukkit.enchantments;

public class Enchantment {
	private final int id;

	public Enchantment(int id) { this.id = id; }

	public boolean equals(Object other) { return other instanceof Enchantment e && e.id == id; }

	public int hashCode() { return id; }

	public String toString() { return String.valueOf(id); }
}
