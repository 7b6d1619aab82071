// Stand-in for a Minecraft server: loads one plugin through its plugin.yml and turns typed lines into players' commands and events.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private static JavaPlugin plugin;
	private static Map<String, Map<String, Object>> commands;

	/** java -jar STUBS.jar PLUGIN.jar, in the folder that holds plugins/. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		URL jar = new File(args[0]).toURI().toURL();
		run(new URLClassLoader(new URL[] { jar }), new File("."), new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	/** One start in dir, with the plugin whose plugin.yml the loader holds. */
	public static void run(ClassLoader loader, File dir, Reader input) throws Exception {
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.configFile = new File(dir, "plugins/" + description.get("name") + "/config.yml");
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin.onEnable();
		BufferedReader lines = new BufferedReader(input);
		for (String line = lines.readLine(); line != null && !line.equals("stop"); line = lines.readLine()) {
			try {
				type(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		for (Player p : Bukkit.players.values()) {
			if (p.isOnline()) {
				quit(p);
			}
		}
		plugin.onDisable();
	}

	private static void type(String[] w) {
		PluginManager events = Bukkit.getPluginManager();
		switch (w[0]) {
		case "join" -> {
			Player p = Bukkit.players.computeIfAbsent(w[1], Player::new);
			if (p.firstPlayed == 0) {
				p.firstPlayed = System.currentTimeMillis();
			}
			p.online = true;
			events.callEvent(new PlayerJoinEvent(p));
		}
		case "op" -> Bukkit.players.computeIfAbsent(w[1], Player::new).op = true;
		case "hit" -> events.callEvent(new EntityDamageByEntityEvent(entity(w[1]), entity(w[2])));
		case "die" -> {
			PlayerDeathEvent death = new PlayerDeathEvent(online(w[1]), w[1] + " died");
			events.callEvent(death);
			System.out.println(death.getDeathMessage());
		}
		// Here a death leaves the inventory in place and respawn needs no death first. In the game
		// a death drops the items unless inventories are kept.
		case "respawn" -> events.callEvent(new PlayerRespawnEvent(online(w[1])));
		case "move" -> {
			Player p = online(w[1]);
			p.x = Double.parseDouble(w[2]);
			p.y = Double.parseDouble(w[3]);
			p.z = Double.parseDouble(w[4]);
			events.callEvent(new PlayerMoveEvent(p));
		}
		case "quit" -> quit(online(w[1]));
		case "list" -> {
			for (Player p : Bukkit.players.values()) {
				if (p.isOnline()) {
					System.out.println(p.getDisplayName());
				}
			}
		}
		case "inv" -> System.out.println(w[1] + " holds " + online(w[1]).getInventory());
		default -> {
			if (w[0].startsWith("/")) {
				command(System.out::println, w, 0);
			} else {
				command(online(w[0]), w, 1);
			}
		}
		}
	}

	private static void command(CommandSender sender, String[] w, int at) {
		String label = w[at].substring(1);
		Map<String, Object> declared = commands == null ? null : commands.get(label);
		if (declared == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, at + 1, w.length))) {
			sender.sendMessage(String.valueOf(declared.get("usage")));
		}
	}

	private static void quit(Player p) {
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(p));
		p.online = false;
	}

	private static Player online(String name) {
		Player p = Bukkit.players.get(name);
		if (p == null || !p.isOnline()) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return p;
	}

	private static Entity entity(String name) {
		Player p = Bukkit.players.get(name);
		return p != null && p.isOnline() ? p : new Entity();
	}
}
