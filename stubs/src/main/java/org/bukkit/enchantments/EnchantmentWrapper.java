// Stand-in for Bukkit's EnchantmentWrapper: an enchantment made from its id.
package org.bukkit.enchantments;

public class EnchantmentWrapper extends Enchantment {
	public EnchantmentWrapper(int id) { super(id); }
}
