package me.solvelia.Pvpsticks;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import console.Console;

public class PvpsticksTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File dir;
	private ByteArrayOutputStream out;
	private Console console;

	/**
	 * The config is written before the Console is built because its constructor already enables
	 * the plug-in. With null no file exists, so the test expects the plug-in's bundled default to
	 * be written. vault also registers an Economy, which makes inventory listings show balances.
	 */
	private void start(String config, boolean vault) throws Exception {
		dir = folder.newFolder();
		if (config != null) {
			File file = new File(dir, "plugins/Pvpsticks/config.yml");
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), config);
		}
		out = new ByteArrayOutputStream();
		// UTF-8 is used both here and when play decodes the buffer, so the section-sign colour
		// codes compare intact.
		console = new Console(dir, new PrintStream(out, true, UTF_8), vault);
	}

	private String play(String... lines) {
		for (String line : lines) console.run(line);
		return out.toString(UTF_8);
	}

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number of
	 * occurrences: "xAyA" split on "A" gives x, y and an empty piece, which counts 2. quote makes
	 * the part literal.
	 */
	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void enablingWritesTheConfigAndWarnsOfAnOldOne() throws Exception {
		start(null, false);
		assertTrue(play().contains("INFO [Pvpsticks] Pvpsticks is enabled!"));
		assertFalse(play().contains("WARNING"));
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8),
				Files.readString(new File(dir, "plugins/Pvpsticks/config.yml").toPath()));
		// Restarting with a prewritten config whose version is 150 must make enabling warn.
		start("pvpsticks:\n  version: 150\n", false);
		assertTrue(play().contains("WARNING [Pvpsticks] You have to delete the config.yml file"));
	}

	@Test
	public void aKitByCommandCostsMoneyAndNeedsThePermission() throws Exception {
		start(null, true);
		// Alice's 15 drops to 5.0 after the first kit, so the second purchase fails. Bob has money
		// but a denied permission, so he gets no armour and keeps his 50.0.
		String text = play("money alice 15", "alice /stick knockback", "alice /stick fire", "alice inv",
				"perm bob stick.sharpness false", "money bob 50", "bob /stick sharpness", "bob inv");
		assertTrue(text.contains("alice armour (feet to head): 301 300 299 298\nalice slot 0: id 280 {19=2}\nalice balance: 5.0"));
		assertTrue(text.contains("[alice] You don't have enough money! :("));
		assertTrue(text.contains("[bob] You don't have permssion for /stick sharpness"));
		assertTrue(text.contains("bob armour (feet to head): - - - -\nbob balance: 50.0"));
	}

	@Test
	public void helpNoArgumentAndUnknownSubcommand() throws Exception {
		start(null, false);
		String text = play("alice /stick help", "alice /stick", "alice /stick jump");
		assertTrue(text.contains("[alice] /stick command <command>: A stick with a command that will be executed on rigth click"));
		assertTrue(text.contains("[alice] Invalid parameter. Valid: knockback, fire, sharpness, arrow, command and help"));
		assertTrue(text.contains("[alice] /stick <knockback|fire|sharpness|arrow|command|help>"));
	}

	@Test
	public void theCommandStickRunsItsCommandAndTellsItsHolders() throws Exception {
		start(null, false);
		// Mentioning bob first adds him to the console's players, so the stick's report could
		// reach him; the assertions require that it reaches only alice.
		String text = play("op alice", "bob hold 0", "alice /stick command", "alice /stick command /stick help", "alice click");
		assertTrue(text.contains("[alice] Wrong arguments! Use /stick command <command here>"));
		assertTrue(text.contains("[alice] Available commands:"));
		assertTrue(text.contains("[alice] alice used a command stick with the command /stick help"));
		assertFalse(text.contains("[bob]"));
	}

	@Test
	public void aSignIsMadeAndClickedForItsPrice() throws Exception {
		start(null, true);
		// The second sign replaces the first in the console's map, so clicksign uses the accepted
		// one. 25 minus the listed 15.0 leaves 10.0.
		String text = play("alice sign [pvpsticks] wood", "alice sign [pvpsticks] Sharpness", "money alice 25", "alice clicksign", "alice inv");
		assertTrue(text.contains("[alice] First rule was correct, but second rule only allows knockback, sharpness, fire or arrow"));
		assertTrue(text.contains("alice's sign: \u00a79[pvpsticks] | \u00a73sharpness | \u00a73for 15.0 | \u00a73money"));
		assertTrue(text.contains("alice armour (feet to head): 309 308 307 306\nalice slot 0: id 280 {16=2}\nalice balance: 10.0"));
	}

	@Test
	public void blockBreakingFollowsThePermissionAndTheConfig() throws Exception {
		start(null, false);
		String text = play("alice break", "perm alice stick.breakblock false", "alice break");
		assertTrue(text.contains("alice: block broken\n[alice] \u00a7cYou cannot break any block!\nalice: breaking cancelled"));
		// The restart drops alice's permission change. With breaking turned off in the config, bob
		// is stopped while the operator carol still breaks.
		start("pvpsticks:\n  can-break-blocks: false\n", false);
		text = play("bob break", "op carol", "carol break");
		assertTrue(text.contains("bob: breaking cancelled\ncarol: block broken"));
	}

	@Test
	public void theArrowStickShootsAgainAfterADelay() throws Exception {
		start(null, false);
		assertEquals(1, count(play("alice /stick arrow", "alice click", "alice click"), "alice launched Arrow"));
		// After twenty ticks a click shoots again. The count is 2 because play returns the whole
		// transcript, including the first launch.
		assertEquals(2, count(play("wait 20", "alice click"), "alice launched Arrow"));
	}

	@Test
	public void theUpdateCheckComparesTheFeedAtTheConfiguredAddress() throws Exception {
		assertTrue(checkForUpdates("1.7.0").contains("WARNING [Pvpsticks] There is a new version available!"));
		assertTrue(checkForUpdates("1.6.0").contains("INFO [Pvpsticks] Your version is up-to-date!"));
	}

	/**
	 * Writes a minimal RSS file with an item titled with the given version and points update-url
	 * at its file URI, so enabling reads the feed without a network.
	 */
	private String checkForUpdates(String newest) throws Exception {
		File feed = folder.newFile();
		Files.writeString(feed.toPath(), "<rss><channel>\n\t<title>Pvpsticks files</title>\n\t<item>\n\t\t<title>Pvpsticks v" + newest + "</title>\n");
		start("pvpsticks:\n  check-for-updates: true\n  update-url: '" + feed.toURI() + "'\n", false);
		return play();
	}
}
