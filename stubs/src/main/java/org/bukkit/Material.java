// Bukkit API stand-in.
package org.bukkit;

/**
 * Only ten materials exist here, far fewer than Bukkit's.
 */
public enum Material {
    END_PORTAL, NETHER_PORTAL, END_PORTAL_FRAME, OBSIDIAN, BEDROCK, GLASS, GOLD_BLOCK, BRICKS, STONE, DIRT
}
