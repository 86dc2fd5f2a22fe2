/*
 * Starts a Server on a fresh temporary folder, loads the plug-in from target/classes, feeds it
 * console lines and compares everything printed with the expected lines. start() must run first,
 * since it creates the server that type() and printed() use. Each helper drains the shared output
 * buffer, so every assertion sees only what its own lines printed. The tests cover config loading
 * and saving, broadcast permissions, the ebconfig options and their replies.
 */
package me.eton.easybroadcaster.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in in the stand-in server, loaded from its built classes and plugin.yml, and reads what it prints. */
public class MainServiceTest 
{
	/**
	 * Default prefix as players receive it, with colour codes already translated to section signs.
	 */
	private static final String PREFIX = "§7Easy§cBroadcaster §7»§r ";
	/**
	 * Sent alone for no option or an unknown one, but after PREFIX for a known option given no
	 * value.
	 */
	private static final String HINT = "§cTry §b§n/ebconfig help §r§cfor help!";

	/**
	 * TemporaryFolder gives every test its own empty server folder, so a saved config.yml only
	 * carries over within one test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private void start() throws Exception {
		// The constructor also makes this the server that Bukkit.getServer() returns, so player
		// messages reach out too.
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		// Needs compiled classes and plugin.yml in target/classes.
		server.load(new File("target/classes"));
	}

	private List<String> printed(){
		// lines() keeps trailing spaces, which many expected messages end with.
		List<String> lines = out.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList());
		out.reset();
		return lines;
	}

	private List<String> type(String... lines){
		// Discards earlier output such as join or enable messages.
		printed();
		for (String line : lines){
			server.line(line);
		}
		return printed();
	}

	@Test
	public void enableReadsTheConfigAndWritesMissingKeysWithTheirDefaults() throws Exception {
		// plugins/<name from plugin.yml>, where the server points the data folder.
		Path config = folder.getRoot().toPath().resolve("plugins/EasyBroadcaster/config.yml");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "prefix: '&b[News] '\n");
		start();
		assertEquals(List.of("[console] §b[News] §aPlugin is enabled!"), printed());
		// Existing keys stay first and missing defaults follow in order; YAML doubles the
		// apostrophe inside quotes. The option names broadcastSent and noMessage are stored as
		// bcSent and noMsg.
		assertEquals("prefix: '&b[News] '\nnoPerms: '&cSorry, you don''t have permission to access this command!'\n"
				+ "bcSent: '&aYour broadcast was successfully sent!'\nnoMsg: '&cSorry, you can''t send an empty message!'\n", Files.readString(config));
	}

	@Test
	public void broadcastReachesEveryPlayerWithoutDeny() throws Exception {
		start();
		// carol holds the deny node and must receive nothing; bob has no nodes but still receives.
		type("join alice EasyBroadcaster.broadcast", "join bob", "join carol EasyBroadcaster.deny");
		assertEquals(List.of("[alice] " + PREFIX + "§ehello all ", "[bob] " + PREFIX + "§ehello all ",
				"[console] " + PREFIX + "§ehello all [Broadcast by alice]", "[alice] " + PREFIX + "§aYour broadcast was successfully sent!"),
				type("alice /bc &ehello all"));
	}

	@Test
	public void broadcastRefusesAnEmptyMessageAPlayerWithoutPermissionAndTheConsole() throws Exception {
		start();
		// /ebc is an alias; #PERMISSION# in noPerms is expected to become the missing node.
		type("join alice EasyBroadcaster.broadcast EasyBroadcaster.admin", "join bob", "alice /ebc noPerms #PERMISSION#");
		assertEquals(List.of("[alice] " + PREFIX + "§cSorry, you can't send an empty message!"), type("alice /broadcast"));
		assertEquals(List.of("[bob] " + PREFIX + "EasyBroadcaster.broadcast "), type("bob /bc hi"));
		// Lines with no known player name are console commands, refused here without any output.
		assertEquals(List.of(), type("bc hi", "ebc help"));
	}

	@Test
	public void ebconfigHelpListsTheOptions() throws Exception {
		start();
		type("join admin EasyBroadcaster.admin");
		assertEquals(List.of("[admin] " + PREFIX + "§aList of avalible configuration options:", "[admin] " + PREFIX + "§a/ebconfig prefix [Value/Default]",
				"[admin] " + PREFIX + "§a/ebconfig noPerms [Value/Default]", "[admin] " + PREFIX + "§a/ebconfig broadcastSent [Value/Default]",
				"[admin] " + PREFIX + "§a/ebconfig noMessage [Value/Default]"), type("admin /ebconfig help"));
	}

	@Test
	public void ebconfigAnswersAMissingOrUnknownOptionWithTheHintAndRefusesWithoutPermission() throws Exception {
		start();
		type("join admin EasyBroadcaster.admin", "join bob EasyBroadcaster.broadcast");
		assertEquals(List.of("[admin] " + HINT, "[admin] " + HINT, "[admin] " + PREFIX + HINT), type("admin /ebc", "admin /ebc colour red", "admin /ebc noMessage"));
		assertEquals(List.of("[bob] " + PREFIX + "§cSorry, you don't have permission to access this command!"), type("bob /ebc help"));
	}

	@Test
	public void ebconfigSetsEachTextToEveryWordTypedAndDefaultPutsItBack() throws Exception {
		start();
		type("join admin EasyBroadcaster.admin EasyBroadcaster.broadcast", "join bob");
		assertEquals(List.of("[admin] §b[News] §aPrefix Changed to §r§b[News] "), type("admin /ebc prefix &b[News]"));
		// Values may hold several words.
		type("admin /ebc broadcastSent Sent to all", "admin /ebc noMessage Say something", "admin /ebc noPerms Not for you");
		// Each typed word is followed by a space, hence the trailing space.
		assertEquals(List.of("[bob] §b[News] Not for you "), type("bob /bc hi"));
		assertEquals(List.of("[admin] §b[News] Say something "), type("admin /bc"));
		assertEquals(List.of("[admin] §b[News] hi ", "[bob] §b[News] hi ", "[console] §b[News] hi [Broadcast by admin]", "[admin] §b[News] Sent to all "),
				type("admin /bc hi"));
		assertEquals(List.of("[admin] " + PREFIX + "§aPrefix reset to default!"), type("admin /ebc prefix default"));
	}

	@Test
	public void stopSavesTheTextsAndTheNextStartReadsThemBack() throws Exception {
		start();
		type("join admin EasyBroadcaster.admin", "admin /ebc prefix &b[News]");
		// Disable messages already use the new prefix.
		server.stop();
		assertEquals(List.of("[console] §b[News] §cSaving configuration files...", "[console] §b[News] §aConfiguration files saved!",
				"[console] §b[News] §cPlugin is disabled!"), printed());
		// Same folder, so the new server reads the saved prefix.
		start();
		assertEquals(List.of("[console] §b[News] §aPlugin is enabled!"), printed());
	}

	@Test
	public void theDeveloperUsesBothCommandsWithoutTheirPermissions() throws Exception {
		start();
		// Joined directly with this fixed id and no permission nodes, unlike line(), which derives
		// the id from the name.
		server.join(new Player("dev", UUID.fromString("00000000-0000-4000-8000-000000000000")));
		assertEquals(List.of("[dev] " + PREFIX + "hi ", "[console] " + PREFIX + "hi [Broadcast by dev]", "[dev] " + PREFIX + "§aYour broadcast was successfully sent!"),
				type("dev /bc hi"));
		assertEquals(List.of("[dev] " + HINT), type("dev /ebc"));
	}
}
