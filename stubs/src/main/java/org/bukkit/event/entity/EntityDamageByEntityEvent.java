// Stand-in for Bukkit's EntityDamageByEntityEvent: one entity hit another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record EntityDamageByEntityEvent(Entity getDamager, Entity getEntity) {
}
