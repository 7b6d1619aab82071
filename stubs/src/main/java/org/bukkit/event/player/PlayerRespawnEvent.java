// Stand-in for Bukkit's PlayerRespawnEvent: a player came back to life.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerRespawnEvent(Player getPlayer) {
}
