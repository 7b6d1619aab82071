// Stand-in for Bukkit's PlayerQuitEvent: a player is going offline.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerQuitEvent(Player getPlayer) {
}
