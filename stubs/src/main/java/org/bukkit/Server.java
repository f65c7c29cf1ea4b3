// Bukkit API stand-in.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class with load and tick, where Bukkit's Server is an interface without them.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> onlinePlayers = new ArrayList<Player>();
    private final List<Runnable> tasks = new ArrayList<Runnable>();
    private Map<?, ?> commands;
    private JavaPlugin plugin;

    public PluginManager getPluginManager() { return pluginManager; }
    /**
     * Returns the live mutable list that callers add players to, unlike Bukkit's read-only view.
     */
    public List<Player> getOnlinePlayers() { return onlinePlayers; }
    public List<Runnable> getTasks() { return tasks; }

    public void load() throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        if (!commands.containsKey(words[0])) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick() {
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
