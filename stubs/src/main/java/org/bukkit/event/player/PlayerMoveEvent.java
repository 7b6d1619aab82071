// Stand-in for Bukkit's PlayerMoveEvent: a player moved.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public record PlayerMoveEvent(Player getPlayer) {
}
