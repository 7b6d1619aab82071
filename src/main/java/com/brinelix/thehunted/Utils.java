/*
 * Holds the plugin's shared state and helpers as static members: the victim-to-last-attacker map,
 * the settings read once from the config, the kit items and each player's last nearby list. Scores
 * live in the plugin config under stats.<name>.score and are saved on every change, and an online
 * player's display-name prefix is refreshed when their score changes. `config` must be assigned
 * and `TheHunted.plugin` set before any score method runs.
 */
package com.brinelix.thehunted;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {
	/**
	 * Keys are victims and values are their most recent player attacker; a null value means the
	 * credit was cleared.
	 */
	public static Map<Player, Player> lastHits = new HashMap<Player, Player>();
	public static FileConfiguration config;
	public static boolean prefixes, useKits;
	public static int killPoints;
	public static boolean nearbyAlert;
	public static List<ItemStack> kit = new ArrayList<ItemStack>();
	public static Map<String, List<Player>> nearbyPlayers = new HashMap<String, List<Player>>();
	/**
	 * Returns null both when the victim has no entry and when the stored value is null.
	 */
	public static Player getLastHitter(Player p){
		if(lastHits.containsKey(p)){
			return lastHits.get(p);
		} else {
			return null;
		}
	}
	public static void setLastHitter(Player hit, Player hitter){
		if(lastHits.containsKey(hit)){
			lastHits.remove(hit);
		}
		lastHits.put(hit, hitter);
	}
	
	public static void loadConfig(){
		config.addDefault("nearby-player-alert", true);
		config.addDefault("prefix-names", true);
		config.addDefault("points-per-kill", 3);
		config.addDefault("kit.use-kit", true);
		// Kit entries are numeric item id strings, which are parsed further down.
		config.addDefault("kit.items", Arrays.asList("298","299","300","301","267"));
		config.addDefault("stats.examplehunter.score", 999999);
		// Copying defaults means the missing keys are written out the next time the config is
		// saved.
		config.options().copyDefaults(true);
		prefixes = config.getBoolean("prefix-names");
		killPoints = config.getInt("points-per-kill");
		useKits = config.getBoolean("kit.use-kit");
		nearbyAlert = config.getBoolean("nearby-player-alert");
		// Each entry becomes a stack of one with data value 0; a non-numeric entry throws, is
		// logged and is skipped, and the rest still load.
		for(String s : config.getStringList("kit.items")){
			try{
				int i = Integer.parseInt(s);
				ItemStack item = new ItemStack(i, 1, (short) 0);
				kit.add(item);
			} catch(Exception e){
				System.out.println("[TheHunted] Error in kit!: " + e.getMessage() + " at " + e.getCause());
			}
		}
		
	}
	
	/**
	 * A missing score counts as 0, so adding -3 to an unset player stores -3.
	 */
	public static void addScore(String playerName, int amount){
		setScore(playerName, getScore(playerName) + amount);
	}
	
	public static void setScore(String playerName, int amount){
		// The name goes into the key verbatim, so "steve" and "Steve" are separate entries.
		config.set("stats." + playerName + ".score", amount);
		TheHunted.plugin.saveConfig();
		Player p = Bukkit.getPlayerExact(playerName);
		if(p != null && p.isOnline()){
			updateScreenName(p);
		}
		TheHunted.plugin.saveConfig();
	}
	
	public static int getScore(String playerName){
		if(config.isSet("stats." + playerName + ".score")){
			return config.getInt("stats." + playerName + ".score");
		} else {
			return 0;
		}
	}
	
	/**
	 * Does nothing when prefixes are off; th.op holders get an Admin tag showing their score, and
	 * others get a white [0] or an aqua [n] before their name.
	 */
	public static void updateScreenName(Player p){
		if(!prefixes)
			return;
		if(p.hasPermission("th.op")){
			p.setDisplayName("§4[§eAdmin §e" + getScore(p.getName()) + "§4]" +
					"§3" + p.getName() + "§f");
		} else {
			String newName = "";
			if(getScore(p.getName()) == 0){
				newName += "§f[0]";	
			} else {
				newName += "§b[" + getScore(p.getName()) + "]§a";
			}
			newName += p.getName() + "§f";
			p.setDisplayName(newName);
		}
	}
	public static void giveKit(Player p){
		if(useKits){
			for(ItemStack i : kit){
				p.getInventory().addItem(i);
			}
		}
	}
	/**
	 * Null means no move has been recorded since the player joined or quit.
	 */
	public static List<Player> getNearbyPlayers(String name){
		if(!nearbyPlayers.containsKey(name))
			return null;
		else
			return nearbyPlayers.get(name);
		
	}
	public static void setNearbyPlayers(String name, List<Player> l){
		if(nearbyPlayers.containsKey(name))
			nearbyPlayers.remove(name);
		nearbyPlayers.put(name, l);
	}
	public static void removeNearbyPlayers(String name){
		if(nearbyPlayers.containsKey(name))
		nearbyPlayers.remove(name);
	}
}
