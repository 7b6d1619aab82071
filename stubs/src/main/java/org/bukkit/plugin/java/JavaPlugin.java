// Stand-in for Bukkit's JavaPlugin: a plugin's main class, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	public File configFile;
	private FileConfiguration config;

	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration();
				// Unlike Bukkit, no config.yml inside the plugin jar is loaded as defaults; only
				// the file on disk is read.
				if (configFile.exists()) {
					config.loadFromString(Files.readString(configFile.toPath()));
				}
			}
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), getConfig().saveToString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
