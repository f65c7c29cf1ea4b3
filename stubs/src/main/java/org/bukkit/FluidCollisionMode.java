// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit also has NEVER and ALWAYS.
 */
public enum FluidCollisionMode {
    SOURCE_ONLY
}
