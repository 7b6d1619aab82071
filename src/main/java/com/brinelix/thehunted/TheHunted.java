/*
 * Runs a player-versus-player scoring plugin on Bukkit. It records the last player to hit each
 * player and credits that player with points when the victim dies. It gives out a kit to new
 * players and on every respawn, and its `/score` command shows or changes scores. On each move it
 * alerts a player when the set of players around them changes. All state (hits, scores, settings,
 * nearby lists) lives in `Utils` static fields, so `onEnable` must set `plugin` and `Utils.config`
 * before any handler or command touches them.
 */
package com.brinelix.thehunted;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class TheHunted extends JavaPlugin implements Listener {
	/**
	 * Set in `onEnable`; `Utils` uses it to save the config, so score calls fail until the plugin
	 * is enabled.
	 */
	public static Plugin plugin;

	public void onEnable() {
		plugin = this;
		// The config must be assigned before `loadConfig`, which reads it into `Utils`' static
		// settings.
		Utils.config = getConfig();
		Utils.loadConfig();
		System.out.println("[TheHunted] Enabled TheHunted 0.2");
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	public void onDisable() {

	}

	/**
	 * Only the "score" label is handled and always returns true, so Bukkit shows no usage text
	 * even for console senders or argument counts of 2 or more than 3; other labels return false.
	 */
	public boolean onCommand(CommandSender cmdSender, Command cmd,
			String cmdString, String[] args) {
		if (cmd.getLabel().equalsIgnoreCase("score")) {
			if (cmdSender instanceof Player) {
				Player p = (Player) cmdSender;
				if (args.length == 0) {
					p.sendMessage("You have §c" + Utils.getScore(p.getName())
							+ " §fpoints");
					p.sendMessage("Type §2/score playername "
							+ "§fto see another person's points");
					if (p.hasPermission("th.op")) {
						p.sendMessage("§aYou are an administrator, please see the follow commands");
						p.sendMessage("§2/score set playername amount "
								+ "§fto set the points of a player");
						p.sendMessage("§2/score add playername amount "
								+ "§fto add points to a player");
						p.sendMessage("§2/score remove playername amount "
								+ "§fto remove points from a player");
					}
				} else if (args.length == 1) {
					// An online match supplies the player's exact name, and otherwise the raw
					// argument becomes the config key: with Steve offline, `/score Steve` reads
					// stats.Steve.score.
					Player p2 = Bukkit.getPlayer(args[0]);
					String name = "";
					if (p2 != null && p2.isOnline()) {
						name = p2.getName();
					} else {
						name = args[0];
					}
					p.sendMessage(name + " has §c" + Utils.getScore(name)
							+ " §fpoints");
					p.sendMessage("Type §2/score playername"
							+ " §fto see another person's points");
				} else if (args.length == 3) {
					// Any three-argument form needs th.op; a first word other than set, add or
					// remove sends no reply.
					if (p.hasPermission("th.op")) {
						if (args[0].equalsIgnoreCase("set")) {
							try {
								// Parsing first means a non-numeric amount jumps to the catch
								// before any score is written.
								int i = Integer.parseInt(args[2]);
								Player p2 = Bukkit.getPlayer(args[1]);
								String name = "";
								if (p2 != null && p2.isOnline()) {
									name = p2.getName();
								} else {
									name = args[1];
								}
								Utils.setScore(name, i);
								p.sendMessage("§2Sucessfully set " + name
										+ "'s points to " + i);
							} catch (Exception e) {
								p.sendMessage("§cError in arguments. /score set playername amount");
							}
						} else if (args[0].equalsIgnoreCase("add")) {
							try {
								int i = Integer.parseInt(args[2]);
								Player p2 = Bukkit.getPlayer(args[1]);
								String name = "";
								if (p2 != null && p2.isOnline()) {
									name = p2.getName();
								} else {
									name = args[1];
								}
								Utils.addScore(name, i);
								p.sendMessage("§2Sucessfully added " + i
										+ " points to " + name);
							} catch (Exception e) {
								p.sendMessage("§cError in arguments. /score add playername amount");
							}
						} else if (args[0].equalsIgnoreCase("remove")) {
							try {
								int i = Integer.parseInt(args[2]);
								Player p2 = Bukkit.getPlayer(args[1]);
								String name = "";
								if (p2 != null && p2.isOnline()) {
									name = p2.getName();
								} else {
									name = args[1];
								}
								// Removal reuses `addScore` with the amount negated, so `/score
								// remove Alex 5` on a score of 12 leaves 7.
								Utils.addScore(name, -i);
								p.sendMessage("§2Sucessfully removed " + i
										+ " points from " + name);
							} catch (Exception e) {
								p.sendMessage("§cError in arguments. /score remove playername amount");
							}
						}
					} else {
						p.sendMessage("§cYou can not do that!");
					}
				}

			}
			return true;
		}

		return false;
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getEntity();
		if (e.getDamager() instanceof Player) {
			// Records only when the damager entity itself is a Player, overwriting any earlier
			// attacker of this victim.
			Utils.setLastHitter(p, (Player) e.getDamager());
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onLogin(PlayerJoinEvent e) {
		Utils.updateScreenName(e.getPlayer());
		// Players who joined for the first time within the last 30 seconds get the kit
		if (System.currentTimeMillis() - e.getPlayer().getFirstPlayed() <= 30000) {
			// A player first seen 10 s ago gives 10000 <= 30000 and gets the kit; a returning
			// player does not.
			Utils.giveKit(e.getPlayer());
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Dropping the cached nearby list means the first move after rejoining only stores a
		// baseline and sends no alert.
		Utils.lastHits.remove(e.getPlayer());
		Utils.removeNearbyPlayers(e.getPlayer().getName());
	}

	@EventHandler
	public void onKill(PlayerDeathEvent e) {

		// Null both when the victim was never hit by a player and when credit was cleared after an
		// earlier kill.
		if (Utils.getLastHitter(e.getEntity()) == null) {
			e.setDeathMessage("§c" + e.getDeathMessage()
					+ " and no players have recently hit him/her");
			return;
		}
		Player killer = Utils.getLastHitter(e.getEntity());
		Player p = e.getEntity();
		e.setDeathMessage("§c" + p.getName() + " has been killed! §2"
				+ "Credit has gone to " + killer.getName() + ". "
				+ Utils.killPoints + " points rewarded.");

		Utils.addScore(killer.getName(), Utils.killPoints);
		// Clearing credit keeps a later death with no new player hit from rewarding the same
		// killer again.
		Utils.setLastHitter(e.getEntity(), null);
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		// `giveKit` itself checks `useKits`, so this does nothing when kits are disabled.
		Utils.giveKit(e.getPlayer());
	}

	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		if (!Utils.nearbyAlert)
			return;

		List<Player> players = new ArrayList<Player>();
		// Searches a box reaching 150 blocks from the player along each axis.
		for (Entity e : event.getPlayer().getNearbyEntities(150, 150, 150)) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		// With no stored list, on the first move after joining, nothing is sent and only the
		// baseline below is saved.
		if (Utils.getNearbyPlayers(event.getPlayer().getName()) != null) {
			// Alert only when the set of nearby players changed since the last move
			Collection<Player> similar = new HashSet<Player>(players);
			Collection<Player> different = new HashSet<Player>();
			different.addAll(players);
			different.addAll(Utils.getNearbyPlayers(event.getPlayer().getName()));
			similar.retainAll(Utils.getNearbyPlayers(event.getPlayer().getName()));
			// `different` ends up as union minus intersection: before {A,B}, now {B,C} gives union
			// {A,B,C}, intersection {B} and difference {A,C}, so an alert is sent.
			different.removeAll(similar);
			if (different.size() > 0) {

				if (players.size() > 0) {

					String message = "§4";
					for (Player p : players) {
						message += p.getDisplayName() + "§4, ";
					}
					// At least one name was appended, so the text ends in ", " and these two
					// characters are cut off.
					message = message.substring(0, message.length() - 2);
					event.getPlayer().sendMessage("§4Nearby Players: " + message);
				} else {
					event.getPlayer().sendMessage("§2No one is near you.");
				}
			}
		}
		// The list is stored even when empty, so the next move compares against this one.
		Utils.setNearbyPlayers(event.getPlayer().getName(), players);
	}
}
