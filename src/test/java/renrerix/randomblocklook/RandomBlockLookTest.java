/*
 * Drives the random-block-look plugin through the stub server. Each test loads the plugin named in
 * plugin.yml and puts one player online. It then uses commands, runs of the scheduled tasks, and
 * move or quit events. The player's target block is set before each tick or event. Assertions
 * check block materials and the chat lines collected on the player.
 */
package renrerix.randomblocklook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.Before;
import org.junit.Test;

public class RandomBlockLookTest {

    private final Server server = new Server();
    private final Player player = new Player();
    private final Block stone = new Block(Material.STONE);
    private final Block dirt = new Block(Material.DIRT);

    /**
     * JUnit makes a new instance per test, so each test has its own server, player and blocks, and
     * load installs a fresh plugin.
     */
    @Before public void setUp() throws Exception {
        server.load();
        server.getOnlinePlayers().add(player);
    }

    /**
     * Each word brings its own leading space, so "" sends the bare command with no arguments; the
     * result is the plugin's onCommand return.
     */
    private boolean command(String word) {
        return server.dispatchCommand(player, "randomblocklook" + word);
    }

    /**
     * Runs every scheduled task once while the player aims at target; null means aiming at
     * nothing.
     */
    private void tick(Block target) {
        player.setTargetBlock(target);
        server.tick();
    }

    private void move(Block target) throws Exception {
        player.setTargetBlock(target);
        server.getPluginManager().callEvent(new PlayerMoveEvent(player));
    }

    @Test public void startThenTicksReplaceTheBlockLookedAwayFrom() {
        assertTrue(command(" start"));
        Block obsidian = new Block(Material.OBSIDIAN);
        tick(stone);
        tick(null);
        // After stone and then nothing, stone is unchanged, so a null target causes no
        // replacement.
        assertEquals(Material.STONE, stone.getType());
        tick(obsidian);
        tick(dirt);
        assertEquals(Material.OBSIDIAN, obsidian.getType());
        // Whatever stone now holds must be a whole line of blocks.txt, which the start-of-input
        // delimiter reads as one token.
        assertTrue(new Scanner(Server.class.getResourceAsStream("/blocks.txt")).useDelimiter("\\A").next().contains(stone.getType() + "\n"));
        assertEquals(ChatColor.GREEN + "Random block look started.", player.getMessages().get(0));
    }

    @Test public void stopEndsTheTicksAndForgetsTheRecordedBlocks() {
        command(" start");
        tick(stone);
        assertTrue(command(" stop"));
        tick(dirt);
        tick(stone);
        // Stone was recorded before stop; it survives this restart and a tick on dirt, so stop
        // cleared the record.
        command(" start");
        tick(dirt);
        assertEquals(Material.STONE, stone.getType());
        assertEquals(ChatColor.GREEN + "Random block look stopped.", player.getMessages().get(1));
    }

    @Test public void moveReplacesAtOnceOnlyWhileStarted() throws Exception {
        move(stone);
        move(dirt);
        assertEquals(Material.STONE, stone.getType());
        command(" start");
        // Once started, moving from stone to dirt replaces stone at once, with no tick.
        move(stone);
        move(dirt);
        assertFalse(stone.getType() == Material.STONE);
    }

    @Test public void quitForgetsThePlayersBlock() throws Exception {
        command(" start");
        tick(stone);
        server.getPluginManager().callEvent(new PlayerQuitEvent(player));
        tick(dirt);
        assertEquals(Material.STONE, stone.getType());
    }

    @Test public void wrongUsageGivesTheUsageLines() {
        assertFalse(command(""));
        assertFalse(command(" go"));
        command(" start");
        assertFalse(command(" start"));
        String[] usage = {ChatColor.RED + "Invalid usage. Please use:", ChatColor.RED + "/randomblocklook start", ChatColor.RED + "/randomblocklook stop"};
        assertEquals(Arrays.asList(usage[0], usage[1], usage[2], usage[0], usage[1], usage[2]), player.getMessages().subList(0, 6));
        // Index 6 is the started message from the valid start, so the already-started reply is at
        // 7.
        assertEquals(ChatColor.RED + "Random block look is already started.", player.getMessages().get(7));
    }
}
