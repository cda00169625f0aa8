// Stand-in for Bukkit's PlayerInventory: 36 item slots, four armour slots and the held slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] items = new ItemStack[36];
	private final ItemStack[] armour = new ItemStack[4];
	private int held;

	public void clear() {
		Arrays.fill(items, null);
		Arrays.fill(armour, null);
	}

	/**
	 * Fills empty slots only and silently drops overflow, unlike Bukkit's addItem, which stacks
	 * similar items and returns leftovers.
	 */
	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			int free = Arrays.asList(items).indexOf(null);
			if (free >= 0) items[free] = stack.clone();
		}
	}

	public ItemStack getItem(int slot) { return items[slot]; }

	public ItemStack[] getArmorContents() { return armour.clone(); }

	public void setBoots(ItemStack boots) { armour[0] = boots; }

	public void setLeggings(ItemStack leggings) { armour[1] = leggings; }

	public void setChestplate(ItemStack chestplate) { armour[2] = chestplate; }

	public void setHelmet(ItemStack helmet) { armour[3] = helmet; }

	public void setHeldItemSlot(int slot) { held = slot; }

	public ItemStack getItemInHand() { return items[held] == null ? new ItemStack(0) : items[held]; }
}
