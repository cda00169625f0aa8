// Stand-in for the server console: enables the plug-in of plugin.yml and plays the players' actions read line by line.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Economy economy;
	private final Map<Player, Block> signs = new HashMap<>();

	@SuppressWarnings("unchecked")
	public Console(File dir, PrintStream out, boolean vault) throws Exception {
		this.out = out;
		Bukkit.reset(out);
		economy = vault ? new Economy() : null;
		if (vault) Bukkit.getServicesManager().register(Economy.class, economy);
		Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		plugin.init(description, new File(dir, "plugins/" + description.getName()));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, c) -> Bukkit.commands.put(name, new PluginCommand(name, c.get("usage"), plugin)));
		((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((name, p) -> Bukkit.permissionDefaults.put(name, p.get("default")));
		// Only onEnable is called here, whereas a Bukkit server calls onLoad on the plug-in before
		// enabling it.
		plugin.onEnable();
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
			case "op" -> player(w[1]).setOp(true);
			case "perm" -> player(w[1]).setPermission(w[2], Boolean.parseBoolean(w[3]));
			case "money" -> economy.depositPlayer(w[1], Double.parseDouble(w[2]));
			case "wait" -> Bukkit.getScheduler().advance(Long.parseLong(w[1]));
			default -> act(player(w[0]), w, line.trim().substring(w[0].length()).trim());
		}
	}

	private void act(Player p, String[] w, String rest) {
		PluginManager events = Bukkit.getPluginManager();
		if (rest.startsWith("/")) {
			p.chat(rest);
			return;
		}
		switch (w[1]) {
			case "click" -> events.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
			case "hold" -> p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			case "sign" -> {
				SignChangeEvent event = new SignChangeEvent(p, new String[] {w[2], w[3], "", ""});
				events.callEvent(event);
				signs.put(p, new Block(Material.SIGN_POST, new Sign(event.getLines())));
				out.println(p.getName() + "'s sign: " + String.join(" | ", event.getLines()));
			}
			case "clicksign" -> events.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, signs.get(p)));
			case "break" -> {
				BlockBreakEvent event = new BlockBreakEvent(p);
				events.callEvent(event);
				out.println(p.getName() + (event.isCancelled() ? ": breaking cancelled" : ": block broken"));
			}
			case "inv" -> inventory(p);
			default -> out.println("Unknown line");
		}
	}

	private void inventory(Player p) {
		out.println(p.getName() + " armour (feet to head): " + Arrays.stream(p.getInventory().getArmorContents())
				.map(i -> i == null ? "-" : "" + i.getTypeId()).collect(Collectors.joining(" ")));
		for (int slot = 0; slot < 36; slot++) {
			ItemStack i = p.getInventory().getItem(slot);
			if (i != null) out.println(p.getName() + " slot " + slot + ": id " + i.getTypeId() + " " + i.getEnchantments()
					+ (i.hasItemMeta() ? " lore " + i.getItemMeta().getLore() : ""));
		}
		if (economy != null) out.println(p.getName() + " balance: " + economy.getBalance(p.getName()));
	}

	/**
	 * Players are created the first time a line names them and no join event is fired, unlike a
	 * Bukkit server, which fires PlayerJoinEvent when a player joins.
	 */
	private static Player player(String name) { return Bukkit.players.computeIfAbsent(name, Player::new); }

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out, Arrays.asList(args).contains("vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank()) console.run(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run that line: " + e);
			}
		}
		console.plugin.onDisable();
	}
}
