// Stand-in for Bukkit's Plugin: a loaded plugin, as other code holds it.
package org.bukkit.plugin;

public interface Plugin {
	void saveConfig();
}
