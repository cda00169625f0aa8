/*
 * Reacts to three Bukkit events. It cancels block breaks for players without stick.breakblock. On
 * interaction, it fires arrows from the arrow stick with a per-player cooldown kept in
 * "ArrowShoot" metadata, or runs the command stored in a held item's lore. Separately,
 * right-clicking a sign whose first line contains "[pvpsticks]" gives the stick named on line two,
 * charging for it when economy.deposit-on-sign-click and economyEnabled are both set. When such a
 * sign is written, it is recoloured and, with economy on, price lines are added.
 */
package me.solvelia.Pvpsticks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class PvpsticksEventHandlers implements Listener {
	private Pvpsticks plugin;

	public PvpsticksEventHandlers(Pvpsticks plugin) {
		this.plugin = plugin;
	}

	// Cancel block break
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// This applies to every block and every player lacking the permission, independent of any
		// stick.
		if (!(event.getPlayer().hasPermission("stick.breakblock"))) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(
					ChatColor.RED + "You cannot break any block!");
		}
	}

	/**
	 * HIGH priority makes this run after LOW and NORMAL listeners for the same event.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerUse(PlayerInteractEvent event) {
		final Player p = event.getPlayer();
		// To shoot an arrow from a stick with right click
		if (p.getItemInHand().isSimilar(plugin.ArrowStok)) { // is it the right
																// stick?
			// shoot unless the ArrowShoot flag is cleared (it is unset after a restart), then clear it for 20 ticks
			if (p.getMetadata("ArrowShoot").isEmpty() || p.getMetadata("ArrowShoot").get(0).asBoolean()) {
				event.getPlayer().launchProjectile(Arrow.class);
				p.setMetadata("ArrowShoot", new FixedMetadataValue(plugin,
						false));
				// After 20 ticks (about one second at the normal 20 ticks per second) the flag is
				// set back to true, so at most one arrow fires per second per player.
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					public void run() {
						p.setMetadata("ArrowShoot", new FixedMetadataValue(plugin, true));
					}
				}, 20L);
			}
		}

		// Command Stick
		else if (plugin.getLore(p.getItemInHand()) != null
				&& plugin.getLore(p.getItemInHand()).get(0)
						.charAt(0) == '/') {
			List<String> LoreArrayList = new ArrayList<String>();
			LoreArrayList.addAll(plugin.getLore(p.getItemInHand()));
			String Lore = "";
			// Lore lines are joined with spaces, so lore ["/spawn"] becomes "/spawn ". Passing
			// this to chat with a leading slash makes the player run it as a command.
			for (String s : LoreArrayList)
				Lore += s + " ";
			p.chat(Lore);
			// Only players holding the stick.command permission receive this notice.
			Bukkit.broadcast(p.getName()
					+ " used a command stick with the command " + Lore,
					"stick.command");
		}

		// SIGNS
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK
				&& (event.getClickedBlock().getType() == Material.SIGN_POST || event
						.getClickedBlock().getType() == Material.WALL_SIGN)) {
			// The cast is valid because the block type was just checked to be one of the two sign
			// materials.
			Sign sign = (Sign) event.getClickedBlock().getState();
			// contains rather than equals is used because sign creation prefixes ChatColor codes
			// to the stored line, so an exact match would fail.
			if (sign.getLine(0).contains("[pvpsticks]")) {
				// Each stick type is checked with its own if, and only this branch needs the
				// sign-specific stick.sign.* permission.
				if (sign.getLine(1).contains("knockback")) {
					if (p.hasPermission("stick.sign.knockback")) {
						if (plugin.getConfig().getBoolean(
								"economy.deposit-on-sign-click")
								&& plugin.economyEnabled) {
							if (plugin.economy.getBalance(p.getName()) >= plugin.getConfig().getDouble("costs.knockback")) {
								plugin.economy.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("costs.knockback"));
								plugin.addStickToInv(p, plugin.KnockbackStok,"knockback");
							} else {
								p.sendMessage("You don't have enough money! :(");
							}
						} else {
							plugin.addStickToInv(p, plugin.KnockbackStok,"knockback");
						}
					} else {
						p.sendMessage("You don't have permission for the knockback stick sign");
					}
				}
				if (sign.getLine(1).contains("fire")) {
					if (p.hasPermission("stick.sign.fire")) {
						if (plugin.getConfig().getBoolean("economy.deposit-on-sign-click") && plugin.economyEnabled) {
							p.sendMessage("CLICK");
							if (plugin.economy.getBalance(p.getName()) >= plugin.getConfig().getDouble("costs.fire")) {
								p.sendMessage(""+ -plugin.getConfig().getDouble("costs.fire"));
								plugin.economy.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("costs.fire"));
								plugin.addStickToInv(p, plugin.FireStok, "fire");
							} else {
								p.sendMessage("You don't have enough money! :(");
							}
						} else {
							plugin.addStickToInv(p, plugin.FireStok,"fire");
						}
					} else {
						p.sendMessage("You don't have permission for the fire stick sign");
					}
				}
				// Same flow as knockback, keyed on sharpness.
				if (sign.getLine(1).contains("sharpness")) {
					if (p.hasPermission("stick.sign.sharpness")) {
						if (plugin.getConfig().getBoolean("economy.deposit-on-sign-click") && plugin.economyEnabled) {
							if (plugin.economy.getBalance(p.getName()) >= plugin.getConfig().getDouble("costs.sharpness")) {
								plugin.economy.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("costs.sharpness"));
								plugin.addStickToInv(p, plugin.SharpnessStok, "sharpness");
							} else {
								p.sendMessage("You don't have enough money! :(");
							}
						} else {
							plugin.addStickToInv(p, plugin.SharpnessStok,"sharpness");
						}
					} else {
						p.sendMessage("You don't have permission for the sharpness stick sign");
					}
				}
				// Same flow, keyed on arrow.
				if (sign.getLine(1).contains("arrow")) {
					if (p.hasPermission("stick.sign.arrow")) {
						if (plugin.getConfig().getBoolean("economy.deposit-on-sign-click") && plugin.economyEnabled) {
							if (plugin.economy.getBalance(p.getName()) >= plugin.getConfig().getDouble("costs.arrow")) {
								plugin.economy.withdrawPlayer(p.getName(),plugin.getConfig().getDouble("costs.arrow"));
								plugin.addStickToInv(p, plugin.ArrowStok,"arrow");
							} else {
								p.sendMessage("You don't have enough money! :(");
							}
						} else {
							plugin.addStickToInv(p, plugin.ArrowStok,"arrow");
						}
					} else {
						p.sendMessage("You don't have permission for the arrow stick sign");
					}
				}
			}
		}
	}

	// Make Sign
	@EventHandler
	public void Sign(SignChangeEvent event) {

		// This compares the line as the player typed it, before any colouring is added.
		if (event.getLine(0).equalsIgnoreCase("[pvpsticks]")) {
			// Lowercasing keeps the stored name in line with the lowercase costs.<name> config
			// keys and with the contains checks made on click.
			String line2 = event.getLine(1).toLowerCase();
			if (line2.equalsIgnoreCase("knockback")
					|| line2.equalsIgnoreCase("fire")
					|| line2.equalsIgnoreCase("sharpness")
					|| line2.equalsIgnoreCase("arrow")) {
				event.setLine(0, ChatColor.BLUE + event.getLine(0));
				if (plugin.economyEnabled) {
					event.setLine(1, ChatColor.DARK_AQUA + line2);
					// For example, with costs.fire of 25.0 this line reads "for 25.0" and the next
					// reads "money". Without economy, lines three and four are left as typed.
					event.setLine(
							2,
							ChatColor.DARK_AQUA
									+ "for "
									+ plugin.getConfig().getDouble(
											"costs." + line2));
					event.setLine(3, ChatColor.DARK_AQUA + "money");
				} else {
					event.setLine(1, ChatColor.DARK_AQUA + line2);
				}
				event.getPlayer().sendMessage(
						ChatColor.AQUA + "Clickable sign made!");
			} else if (!(line2.equalsIgnoreCase("knockback")
					|| line2.equalsIgnoreCase("fire")
					|| line2.equalsIgnoreCase("sharpness") || line2
						.equalsIgnoreCase("arrow"))) {
				event.getPlayer()
						.sendMessage(
								"First rule was correct, but second rule only allows knockback, sharpness, fire or arrow");
			}
		}
	}

}
