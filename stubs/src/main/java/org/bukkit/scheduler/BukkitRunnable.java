// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

    /**
     * Delay and period are ignored here; Bukkit honours both.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().getTasks().add(this);
        return this;
    }

    @Override public void cancel() { Bukkit.getServer().getTasks().remove(this); }
}
