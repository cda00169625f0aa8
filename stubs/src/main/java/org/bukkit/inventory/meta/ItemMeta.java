// Stand-in for Bukkit's ItemMeta: an item's lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	private List<String> lore;

	public ItemMeta(List<String> lore) { this.lore = lore; }

	public List<String> getLore() { return lore == null ? null : List.copyOf(lore); }

	public void setLore(List<String> lore) { this.lore = List.copyOf(lore); }
}
