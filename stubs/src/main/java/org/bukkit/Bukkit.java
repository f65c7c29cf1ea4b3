// Bukkit API stand-in.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }
    /**
     * Bukkit refuses to set a second server; this stub overwrites it.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
}
