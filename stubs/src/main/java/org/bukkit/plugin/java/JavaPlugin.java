// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

/**
 * Bukkit's JavaPlugin gives onCommand a default returning false; here it stays abstract.
 */
public abstract class JavaPlugin implements CommandExecutor {

    public void onEnable() {
    }

    public Server getServer() { return Bukkit.getServer(); }
}
