// Stand-in for Bukkit's Player: a named entity that sends commands and gets messages; an operator holds every permission.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private String displayName;
	private final PlayerInventory inventory = new PlayerInventory();
	public boolean op, online;
	public long firstPlayed;

	public Player(String name) {
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// Ignores the permission name and answers op, unlike Bukkit, which checks each
		// permission's own setting.
		return op;
	}

	public boolean isOnline() {
		return online;
	}

	public long getFirstPlayed() {
		return firstPlayed;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
