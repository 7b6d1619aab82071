// Stand-in for Bukkit's Command: the command a sender typed, by its label.
package org.bukkit.command;

public record Command(String getLabel) {
}
