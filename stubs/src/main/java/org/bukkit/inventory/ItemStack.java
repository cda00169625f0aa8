// Stand-in for Bukkit's ItemStack: an item's type id, unsafe enchantments and lore.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final int type;
	private final Map<Enchantment, Integer> enchantments = new HashMap<>();
	private List<String> lore;

	public ItemStack(int type) { this.type = type; }

	public int getTypeId() { return type; }

	public Map<Enchantment, Integer> getEnchantments() { return Map.copyOf(enchantments); }

	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

	public void removeEnchantment(Enchantment enchantment) { enchantments.remove(enchantment); }

	public boolean hasItemMeta() { return lore != null; }

	public ItemMeta getItemMeta() { return type == 0 ? null : new ItemMeta(lore); }

	/**
	 * A null meta throws here and nothing is returned, unlike Bukkit's setItemMeta, which accepts
	 * null to clear the meta and returns a boolean.
	 */
	public void setItemMeta(ItemMeta meta) { lore = meta.getLore(); }

	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && enchantments.equals(other.enchantments) && Objects.equals(lore, other.lore);
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.enchantments.putAll(enchantments);
		copy.lore = lore;
		return copy;
	}
}
