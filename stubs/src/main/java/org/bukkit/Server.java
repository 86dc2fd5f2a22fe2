package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server running Bukkit, not a real one. Started with a server folder, it
 * loads each jar in <folder>/plugins as a server does, then reads console lines:
 * "join NAME [PERMISSION...]", "NAME /COMMAND ARGS...", a console command, or "stop".
 * Every message a player or the console receives is printed as "[receiver] message".
 */
public class Server 
{
	public final PrintStream out;
	final CommandSender console;
	private final File folder;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(File folder, PrintStream out){
		this.folder = folder;
		this.out = out;
		console = message -> out.println("[console] " + message);
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File pluginsFolder = new File(server.folder, "plugins");
		pluginsFolder.mkdirs();
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars){
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");){
			server.line(line);
		}
		server.stop();
	}

	/** Loads a plug-in from its jar, or a folder of its classes: reads plugin.yml, registers its commands and enables it. */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		Map<String, Map<String, List<String>>> described = (Map<String, Map<String, List<String>>>) description.get("commands");
		described.forEach((name, options) -> {
			Command command = new Command(name, plugin);
			commands.put(name.toLowerCase(), command);
			for (String alias : options.getOrDefault("aliases", List.of())){
				commands.put(alias.toLowerCase(), command);
			}
		});
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void join(Player player){
		players.put(player.getName(), player);
	}

	public void line(String line){
		String[] words = line.split(" ");
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length > 1){
			join(new Player(words[1], UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8)), Arrays.copyOfRange(words, 2, words.length)));
		}else if (player != null && words.length > 1){
			dispatch(player, line.substring(words[0].length() + 1));
		}else{
			dispatch(console, line);
		}
	}

	/** Splits a command line on spaces, as a server does, and hands it to the plug-in that registered the command. */
	private void dispatch(CommandSender sender, String commandLine){
		String[] words = commandLine.replaceFirst("^/", "").split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null){
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}else{
			command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop(){
		for (JavaPlugin plugin : plugins){
			plugin.onDisable();
		}
	}

	public Collection<Player> getOnlinePlayers(){
		return players.values();
	}
}
