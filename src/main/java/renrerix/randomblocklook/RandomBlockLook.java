/*
 * A Bukkit plugin that, once started by command, turns each block a player stops looking at into a
 * random material from a bundled list. A timer that runs every tick and the player move handler
 * both ray-trace each player's target block and compare it with the block remembered for that
 * player in lastBlock. When the target changes, the previous block is retyped unless it is a
 * portal, a portal frame, obsidian or bedrock. The stopped flag gates the move handler, and stop
 * cancels the timer and clears the remembered blocks.
 */
package renrerix.randomblocklook;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class RandomBlockLook extends JavaPlugin implements CommandExecutor, Listener {

    /**
     * Starts true in onEnable, so no block changes until the start command runs.
     */
    private boolean               stopped;
    /**
     * Maps each player's UUID to the block that player targeted at the last check, which is the
     * block replaced once their gaze moves on.
     */
    private Map<UUID, Block>      lastBlock;
    private BukkitTask            task;
    /**
     * Must hold at least one entry, because random.nextInt(blocks.size()) needs a positive bound.
     */
    private List<Material>        blocks;
    private Random                random;

    @Override public void onEnable() {
        stopped = true;
        lastBlock = new HashMap<UUID, Block>();
        blocks = new ArrayList<Material>();
        random = new Random();
        // Loading blocks list.
        try (InputStream is = RandomBlockLook.class.getResourceAsStream("/blocks.txt"); InputStreamReader isr = new InputStreamReader(is); BufferedReader br = new BufferedReader(isr);) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line must be an exact Material constant name such as STONE, because valueOf
                // is case sensitive.
                blocks.add(Material.valueOf(line));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // The listener stays registered whether or not the plugin is started, so the move handler
        // checks stopped itself.
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("randomblocklook")) {
            return false;
        }
        if (args.length != 1) {
            sender.sendMessage(ChatColor.RED + "Invalid usage. Please use:");
            sender.sendMessage(ChatColor.RED + "/randomblocklook start");
            sender.sendMessage(ChatColor.RED + "/randomblocklook stop");
            return false;
        }
        // Start is refused while running, so a second timer cannot be scheduled alongside the
        // first.
        if (args[0].equalsIgnoreCase("start")) {
            if (!stopped) {
                sender.sendMessage(ChatColor.RED + "Random block look is already started.");
                return false;
            }
            start();
            sender.sendMessage(ChatColor.GREEN + "Random block look started.");
            return true;
        }
        else if (args[0].equalsIgnoreCase("stop")) {
            stop();
            sender.sendMessage(ChatColor.GREEN + "Random block look stopped.");
            return true;
        }
        else {
            sender.sendMessage(ChatColor.RED + "Invalid usage. Please use:");
            sender.sendMessage(ChatColor.RED + "/randomblocklook start");
            sender.sendMessage(ChatColor.RED + "/randomblocklook stop");
            return false;
        }
    }

    /**
     * Clearing lastBlock means a later start does not retype a block remembered from the earlier
     * run.
     */
    private void stop() {
        stopped = true;
        if (task != null) {
            task.cancel();
            task = null;
        }
        lastBlock.clear();
    }

    private void start() {
        stopped = false;
        // A delay of 0 and a period of 1 run this every server tick.
        task = new BukkitRunnable() {

            @Override public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Reach is 50 blocks, and fluid source blocks count as hits. A null result,
                    // such as when looking at the sky, keeps the old entry, so looking into air
                    // replaces nothing.
                    Block targetBlock = player.getTargetBlockExact(50, FluidCollisionMode.SOURCE_ONLY);
                    if (targetBlock == null) {
                        continue;
                    }
                    // For example, a player who looked at stone at 0,64,0 and now looks at dirt at
                    // 1,64,0 gets the stone retyped, and the map then holds the dirt.
                    if (lastBlock.containsKey(player.getUniqueId()) && !lastBlock.get(player.getUniqueId()).equals(targetBlock) && lastBlock.get(player.getUniqueId()).getType() != Material.END_PORTAL && lastBlock.get(player.getUniqueId()).getType() != Material.NETHER_PORTAL && lastBlock.get(player.getUniqueId()).getType() != Material.END_PORTAL_FRAME && lastBlock.get(player.getUniqueId()).getType() != Material.OBSIDIAN && lastBlock.get(player.getUniqueId()).getType() != Material.BEDROCK) {
                        lastBlock.get(player.getUniqueId()).setType(blocks.get(random.nextInt(blocks.size())));
                    }
                    // The entry is stored even when the old block was protected, so that block is
                    // simply forgotten.
                    lastBlock.put(player.getUniqueId(), targetBlock);
                }
            }
        }.runTaskTimer(this, 0, 1);
    }

    /**
     * Runs the same check as the timer, but right away when a player moves or turns.
     */
    @EventHandler public void onPlayerMoveEvent(PlayerMoveEvent event) {
        if (stopped) {
            return;
        }
        Player player = event.getPlayer();
        Block targetBlock = player.getTargetBlockExact(50, FluidCollisionMode.SOURCE_ONLY);
        if (targetBlock == null) {
            return;
        }
        if (lastBlock.containsKey(player.getUniqueId()) && !lastBlock.get(player.getUniqueId()).equals(targetBlock) && lastBlock.get(player.getUniqueId()).getType() != Material.END_PORTAL && lastBlock.get(player.getUniqueId()).getType() != Material.NETHER_PORTAL && lastBlock.get(player.getUniqueId()).getType() != Material.END_PORTAL_FRAME && lastBlock.get(player.getUniqueId()).getType() != Material.OBSIDIAN && lastBlock.get(player.getUniqueId()).getType() != Material.BEDROCK) {
            lastBlock.get(player.getUniqueId()).setType(blocks.get(random.nextInt(blocks.size())));
        }
        lastBlock.put(player.getUniqueId(), targetBlock);
    }

    @EventHandler public void onPlayerQuitEvent(PlayerQuitEvent event) {
        // Drops the departed player's entry, so a rejoin starts with no remembered block.
        lastBlock.remove(event.getPlayer().getUniqueId());
    }
}
