// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit's ChatColor defines many more colors than these two.
     */
    RED, GREEN;

    @Override public String toString() { return this == RED ? "\u00A7c" : "\u00A7a"; }
}
