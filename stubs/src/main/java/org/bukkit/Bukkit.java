// Stand-in for Bukkit's static server access: the players a server knows and its plugin manager.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	public static final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public static PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online player with this name, case ignored, else the first whose name starts with it. */
	public static Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) {
			return exact;
		}
		// First prefix match in join order; Bukkit prefers the shortest name.
		for (Player p : players.values()) {
			if (p.isOnline() && p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return p;
			}
		}
		return null;
	}

	public static Player getPlayerExact(String name) {
		for (Player p : players.values()) {
			if (p.isOnline() && p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}
}
