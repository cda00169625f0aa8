// Stand-in for Vault's Economy: balances kept by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String player) { return balances.getOrDefault(player, 0.0); }

	/**
	 * Returns nothing here, unlike Vault's withdrawPlayer, which returns an EconomyResponse.
	 */
	public void withdrawPlayer(String player, double amount) { balances.merge(player, -amount, Double::sum); }

	public void depositPlayer(String player, double amount) { balances.merge(player, amount, Double::sum); }
}
