// Stand-in for Bukkit's Entity: a thing in the world at a position; a plain one is a mob.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class Entity {
	public double x, y, z;

	/**
	 * Only players count; Bukkit includes mobs.
	 */
	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		List<Entity> near = new ArrayList<Entity>();
		for (Player p : Bukkit.players.values()) {
			if (p != this && p.isOnline() && Math.abs(p.x - x) <= dx && Math.abs(p.y - y) <= dy
					&& Math.abs(p.z - z) <= dz) {
				near.add(p);
			}
		}
		return near;
	}
}
