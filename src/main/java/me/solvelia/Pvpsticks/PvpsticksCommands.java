/*
 * Handles the /stick command, where the first argument picks which stick the player gets. The
 * knockback, fire, sharpness and arrow branches each run the same sequence: a permission check,
 * then an optional charge through the plugin's economy, then plugin.addStickToInv with the
 * matching shared stick item. The "command" branch joins the remaining arguments into one string,
 * stores it on plugin.CommandStok via setCommand and adds that item to the inventory. An
 * unrecognised first argument returns false so Bukkit shows the command's usage text.
 */
package me.solvelia.Pvpsticks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class PvpsticksCommands implements CommandExecutor {
	/**
	 * Gives access to the config, the economy hook and the stick items that the event handlers
	 * also use.
	 */
	private Pvpsticks plugin;

	public PvpsticksCommands(Pvpsticks plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// This check comes before the sender-type check, so console senders with no arguments also
		// get the parameter list instead of the player-only message.
		if (args.length == 0) {
			sender.sendMessage("Invalid parameter. Valid: knockback, fire, sharpness, arrow" + ", command and help");
			return true;
		}
		// Every branch below casts sender to Player, and this early return is what makes those
		// casts valid.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use /stick");
			return true;
		}
		if (args[0].equals("knockback")) { //stick knockback
			Player player = (Player) sender;
			if (player.hasPermission("stick.knockback")) {
				// A charge is taken only when the config flag and economyEnabled are both true;
				// otherwise the stick is handed out for free.
				if (plugin.getConfig().getBoolean("economy.deposit-on-command") && plugin.economyEnabled) {
					// The balance is compared with the cost before withdrawing. For example, with
					// a balance of 10.0 and costs.knockback of 10.0 the check passes and leaves
					// 0.0, while a balance of 9.99 only gets the message and no stick.
					if (plugin.economy.getBalance(player.getName()) >= plugin.getConfig().getDouble("costs.knockback")) {
						plugin.economy.withdrawPlayer(player.getName(), plugin.getConfig().getDouble("costs.knockback"));
						plugin.addStickToInv(player, plugin.KnockbackStok, "knockback");
					} else {
						player.sendMessage("You don't have enough money! :(");
					}
				} else {
					plugin.addStickToInv(player, plugin.KnockbackStok, "knockback");
				}
			} else {
				sender.sendMessage("You don't have permssion for /stick knockback");
			}
			return true;
		}
		else if (args[0].equals("fire")) { // stick fire
			Player player = (Player) sender;
			if (player.hasPermission("stick.fire")) {
				if (plugin.getConfig().getBoolean("economy.deposit-on-command") && plugin.economyEnabled) {
					if (plugin.economy.getBalance(player.getName()) >= plugin.getConfig().getDouble("costs.fire")) {
						plugin.economy.withdrawPlayer(player.getName(), plugin.getConfig().getDouble("costs.fire"));
						plugin.addStickToInv(player, plugin.FireStok, "fire");
					} else {
						player.sendMessage("You don't have enough money! :(");
					}
				} else {
					plugin.addStickToInv(player, plugin.FireStok, "fire");
				}
			} else {
				sender.sendMessage("You don't have permssion for /stick fire");
			}
			return true;
		}
		else if (args[0].equals("sharpness")){ // stick sharpness
			Player player = (Player) sender;
			if (player.hasPermission("stick.sharpness")) {
				if (plugin.getConfig().getBoolean("economy.deposit-on-command") && plugin.economyEnabled) {
					if (plugin.economy.getBalance(player.getName()) >= plugin.getConfig().getDouble("costs.sharpness")) {
						plugin.economy.withdrawPlayer(player.getName(), plugin.getConfig().getDouble("costs.sharpness"));
						plugin.addStickToInv(player, plugin.SharpnessStok, "sharpness");
					} else {
						player.sendMessage("You don't have enough money! :(");
					}
				} else {
					plugin.addStickToInv(player, plugin.SharpnessStok, "sharpness");
				}
			} else {
				sender.sendMessage("You don't have permssion for /stick sharpness");
			}
			return true;
		}
		else if (args[0].equals("arrow")){ // stick arrow
			Player player = (Player) sender;
			if (player.hasPermission("stick.arrow")) {
				if (plugin.getConfig().getBoolean("economy.deposit-on-command") && plugin.economyEnabled) {
					if (plugin.economy.getBalance(player.getName()) >= plugin.getConfig().getDouble("costs.arrow")) {
						plugin.economy.withdrawPlayer(player.getName(), plugin.getConfig().getDouble("costs.arrow"));
						plugin.addStickToInv(player, plugin.ArrowStok, "arrow");
					} else {
						player.sendMessage("You don't have enough money! :(");
					}
				} else {
					plugin.addStickToInv(player, plugin.ArrowStok, "arrow");
				}
			} else {
				sender.sendMessage("You don't have permssion for /stick arrow");
			}
			return true;
		}
		else if (args[0].equals("command")){ // stick command
			Player player = (Player) sender;
			if (player.hasPermission("stick.command")) {
				// args[0] is the subcommand itself, so at least one further word is needed to form
				// a command.
				if (args.length >= 2) {
					PlayerInventory inventory = player.getInventory();
					List<String> commandList = new ArrayList<String>();
					String command = "";
					// For example, "/stick command say hi" gives args [command, say, hi], and the
					// loops build "say hi " with a trailing space.
					for (int i = 1; i < args.length; i++) {
					commandList.add(args[i]);
					}
					for (String s : commandList) command += s + " ";
					// The result is written back to the shared plugin.CommandStok field, so that
					// field always holds the most recently set command. No economy charge applies
					// here.
					plugin.CommandStok = plugin.setCommand(plugin.CommandStok, command);
					inventory.addItem(plugin.CommandStok);
					return true;
				} else {
					sender.sendMessage("Wrong arguments! Use /stick command <command here>");
				}
			} else {
				sender.sendMessage("You don't have permssion for /stick command <command>");
			}
			return true;
		}
		else if(args[0].equals("help")) { // stick help
			Player player = (Player) sender;
			if (player.hasPermission("stick.help")) {
				sender.sendMessage("Available commands:");
				sender.sendMessage("/stick help: shows this help");
				sender.sendMessage("/stick knockback: A stick with Knockback II");
				sender.sendMessage("/stick fire: A stick with Fire Aspect II");
				sender.sendMessage("/stick sharpness: A stick with Sharpness II");
				sender.sendMessage("/stick arrow: A stick that shoots arrow on right click");
				sender.sendMessage("/stick command <command>: A stick with a command that will be executed on rigth click");
			} else {
				sender.sendMessage("You don't have permssion for /stick help");
			}
			return true;
		}
		// Returning false lets Bukkit send the usage message defined for the command.
		return false;
	}

}
