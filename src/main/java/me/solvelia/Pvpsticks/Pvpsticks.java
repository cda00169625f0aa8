/*
 * Runs a PvP kit plugin: onEnable starts metrics, merges default config, registers this class and
 * PvpsticksEventHandlers as listeners, routes /stick to PvpsticksCommands and looks up a Vault
 * Economy provider. It then pre-enchants the kit stick fields, optionally checks a release feed,
 * and warns when the config's version number differs from 160. The local onCommand and
 * addStickToInv both wipe a player's inventory, fit armour from "armour.<kind>.*" config ids and
 * give one stick. setCommand and getLore store and read a command string in an item's lore.
 */
package me.solvelia.Pvpsticks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentWrapper;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

public final class Pvpsticks extends JavaPlugin implements Listener{
	 	/**
	 	 * The three wrappers are shared by onEnable, which adds them to the kit sticks, and
	 	 * onCommand, which swaps them on stok.
	 	 */
	 	Enchantment KnockbackEnchantment = new EnchantmentWrapper(19);
	 	Enchantment FireEnchantment = new EnchantmentWrapper(20);
	 	Enchantment SharpnessEnchantment = new EnchantmentWrapper(16);
		/**
		 * A single mutable item reused by every onCommand call, so its enchantments are whatever
		 * the last kit command left.
		 */
		ItemStack stok = new ItemStack(280);
		/**
		 * onEnable gives Knockback, Fire and Sharpness sticks their enchantment at level 2 and
		 * ArrowStok its own enchantment at level 1; CommandStok gets no enchantment in this class.
		 */
		ItemStack KnockbackStok = new ItemStack(280), FireStok = new ItemStack(280), SharpnessStok = new ItemStack(280), ArrowStok = new ItemStack(280), CommandStok = new ItemStack(280);
		/**
		 * Null when no Economy provider is registered at enable time; economyEnabled records that
		 * once, so a provider registered later is not seen.
		 */
		Economy economy;
		boolean economyEnabled;
	@Override
	public void onEnable()
	{	
		// An IOException from Metrics is ignored, so the plugin keeps enabling without stats.
		try {
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
		}
		getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new PvpsticksEventHandlers(this), this);
        getCommand("stick").setExecutor(new PvpsticksCommands(this));
        // This lookup runs after registration, so listeners could be called before economy is set.
        economy = Bukkit.getServicesManager().load(Economy.class);
        economyEnabled = economy != null;
        KnockbackStok.addUnsafeEnchantment(KnockbackEnchantment, 2);
        FireStok.addUnsafeEnchantment(FireEnchantment, 2);
        SharpnessStok.addUnsafeEnchantment(SharpnessEnchantment, 2);
        // Power I sets the arrow stick apart from a plain stick, so that isSimilar matches it alone.
        ArrowStok.addUnsafeEnchantment(new EnchantmentWrapper(48), 1);
        // Any exception from the update check, such as an unparsable version number, is swallowed
        // so enabling continues.
        try {
			if(getConfig().getBoolean("pvpsticks.check-for-updates", true) == true){
				getUpdate();
			}
		} catch (Exception e1) {
		}
        // getInt yields 0 for a missing key, so a config without pvpsticks.version also triggers
        // this warning.
        if(getConfig().getInt("pvpsticks.version") != 160){
        	getLogger().warning("You have to delete the config.yml file because there is a new version available. If you are smart, mind your variables!");
        }
		getLogger().info("Pvpsticks is enabled!");
	}
	@Override
	public void onDisable() 
	{
		getLogger().info("Pvpsticks is disabled!");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) 
	{
		if(cmd.getName().equals("stick"))
		{
			// With no arguments the help is shown to any sender, console included.
			if (args.length == 0)
			{
				sender.sendMessage("Available commands:");
				sender.sendMessage("/stick: shows this help");
				sender.sendMessage("/stick knockback: A stick with Knockback II");
				sender.sendMessage("/stick fire: A stick with Fire Aspect II");
				sender.sendMessage("/stick sharpness: A stick with Sharpness II");
				return true;
			}else{
				// Checked before the kit branches because they cast the sender to Player.
				if(!(sender instanceof Player)){
					sender.sendMessage("Only players can use /stick");
					return true;
				}
				if(args[0].equals("knockback")){
        			Player player = (Player) sender;
        			PlayerInventory inventory = player.getInventory();
        			// All three are removed first so the stick carries only the chosen
        			// enchantment; otherwise running fire after knockback would leave both.
        			stok.removeEnchantment(FireEnchantment);
        			stok.removeEnchantment(KnockbackEnchantment);
        			stok.removeEnchantment(SharpnessEnchantment);
        			stok.addUnsafeEnchantment(KnockbackEnchantment, 2);
            		inventory.clear();
            		inventory.setHelmet(new ItemStack(getConfig().getInt("armour.knockback.head")));
            		inventory.setChestplate(new ItemStack(getConfig().getInt("armour.knockback.body")));
            		inventory.setLeggings(new ItemStack(getConfig().getInt("armour.knockback.legs")));
            		inventory.setBoots(new ItemStack(getConfig().getInt("armour.knockback.feet")));
            		inventory.addItem(stok);
            		return true;
        		}else if(args[0].equals("fire")){
        			Player player = (Player) sender;
        			PlayerInventory inventory = player.getInventory();
        			stok.removeEnchantment(FireEnchantment);
        			stok.removeEnchantment(KnockbackEnchantment);
        			stok.removeEnchantment(SharpnessEnchantment);
        			stok.addUnsafeEnchantment(FireEnchantment, 2);
            		inventory.clear();
            		inventory.setHelmet(new ItemStack(getConfig().getInt("armour.fire.head")));
            		inventory.setChestplate(new ItemStack(getConfig().getInt("armour.fire.body")));
            		inventory.setLeggings(new ItemStack(getConfig().getInt("armour.fire.legs")));
            		inventory.setBoots(new ItemStack(getConfig().getInt("armour.fire.feet")));
            		inventory.addItem(stok);
            		return true;
        		}else if(args[0].equals("sharpness")){
        			Player player = (Player) sender;
        			PlayerInventory inventory = player.getInventory();
        			stok.removeEnchantment(FireEnchantment);
        			stok.removeEnchantment(KnockbackEnchantment);
        			stok.removeEnchantment(SharpnessEnchantment);
        			stok.addUnsafeEnchantment(SharpnessEnchantment, 2);
            		inventory.clear();
            		inventory.setHelmet(new ItemStack(getConfig().getInt("armour.sharpness.head")));
            		inventory.setChestplate(new ItemStack(getConfig().getInt("armour.sharpness.body")));
            		inventory.setLeggings(new ItemStack(getConfig().getInt("armour.sharpness.legs")));
            		inventory.setBoots(new ItemStack(getConfig().getInt("armour.sharpness.feet")));
            		inventory.addItem(stok);
            		return true;
        		}
			}
			
            
            
		}
		// Reached for an unknown sub-command such as "/stick foo", and Bukkit then shows the
		// command's usage.
		return false;
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// Blocks are protected only when this flag is false, and operators are never stopped.
		if(!getConfig().getBoolean("pvpsticks.can-break-blocks", false) && event.getPlayer().isOp() == false){
			// Cancelling leaves the block in place for non-operators.
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You cannot break any block!");
		}
	}
	public boolean getUpdate() throws Exception{
	   getLogger().info("Checking for updates...........");
	   String version = getDescription().getVersion();
	   String yourSlug = "pvpsticks";
	   // The feed URL can be overridden by pvpsticks.update-url; the default is built from the
	   // slug.
	   String urlString = getConfig().getString("pvpsticks.update-url", "http://dev.bukkit.org/server-mods/" + yourSlug + "/files.rss");
	   URL url = new URL(urlString);
	   InputStreamReader isr = null;
	   try {
		// Only an unknown host is handled here; other I/O errors propagate to the caller.
		isr = new InputStreamReader(url.openStream());
	  } catch (UnknownHostException e) {
	   getLogger().info("Cannot connect to bukkit.org, is it online?");
	   return false;
	  }
	   BufferedReader in = new BufferedReader(isr);
	   String line;   
	   int lineNum = 0;
	   try {
	   // The first <title> is the feed itself; the second one holds the newest file's version
	   while ((line = in.readLine()) != null){
	    // Compares lengths to test whether the line contains a title tag.
	    if(line.length() != line.replace("<title>", "").length() ){
	     // After stripping tags and tabs, the first 11 characters are dropped to leave the version
	     // text.
	     line = line.replaceAll("<title>", "").replaceAll("</title>", "").replaceAll("\t", "").substring(11);
	     if(lineNum == 1){
	      // Versions compare as integers with dots removed: plugin "1.6.0" becomes 160 and feed
	      // "1.6.1" becomes 161, so 160 < 161 reports a new version and returns true.
	      Integer newVer = Integer.parseInt(line.replace(".", ""));
	      Integer oldVer = Integer.parseInt(version.replace(".", ""));
	      if(oldVer < newVer){
	       getLogger().warning("There is a new version available!");
	       return true;
	      }else if(oldVer > newVer){
	       getLogger().info("You have a future version :?");
	       return false;
	      }else{
	       getLogger().info("Your version is up-to-date!");
	       return false;
	      }
	     }
	     lineNum ++;
	    }
	   }
	   } finally {
	   in.close();
	   }
	   // Reached when the feed has fewer than two title lines.
	   return false;
	}
	public void addStickToInv(Player player, ItemStack stick, String kind){
		PlayerInventory inventory = player.getInventory();
		inventory.clear();
		// The key is built from kind, e.g. "fire" reads armour.fire.head; a missing key gives id
		// 0.
		inventory.setHelmet(new ItemStack(getConfig().getInt("armour." + kind + ".head")));
		inventory.setChestplate(new ItemStack(getConfig().getInt("armour." + kind + ".body")));
		inventory.setLeggings(new ItemStack(getConfig().getInt("armour." + kind + ".legs")));
		inventory.setBoots(new ItemStack(getConfig().getInt("armour." + kind + ".feet")));
		inventory.addItem(stick);
		// Every kit given through this method marks the player with ArrowShoot set to true,
		// whatever the kind.
		player.setMetadata("ArrowShoot", new FixedMetadataValue(this, true));
	}
	public ItemStack setCommand(ItemStack stick, String command){
		// The lore becomes a one-element list holding only the command, replacing any earlier
		// lore.
		ItemMeta meta = stick.getItemMeta();
		meta.setLore(Arrays.asList(command));
		stick.setItemMeta(meta);
		// The same stack passed in is modified and returned, not a copy.
		return stick;
	}
	public List<String> getLore(ItemStack item){
		// Returns null when the item has no meta, so callers must check before reading the
		// command.
		return item.hasItemMeta() ? item.getItemMeta().getLore() : null;
	}
	 
	}
