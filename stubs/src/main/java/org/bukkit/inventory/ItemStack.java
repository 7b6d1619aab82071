// Stand-in for Bukkit's ItemStack: an amount of one numeric item id with a damage value.
package org.bukkit.inventory;

public record ItemStack(int type, int amount, short damage) {
}
