// An example that does the server's part on the Bukkit stand-in.
package example;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;

public class Main {

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load();
        Player player = new Player();
        server.getOnlinePlayers().add(player);
        server.dispatchCommand(player, "randomblocklook go");
        server.dispatchCommand(player, "randomblocklook start");
        Block[] row = {new Block(Material.STONE), new Block(Material.OBSIDIAN), new Block(Material.DIRT)};
        for (Block block : row) {
            player.setTargetBlock(block);
            server.tick();
        }
        player.setTargetBlock(row[0]);
        server.getPluginManager().callEvent(new PlayerMoveEvent(player));
        server.dispatchCommand(player, "randomblocklook stop");
        player.getMessages().forEach(System.out::println);
        for (Block block : row) {
            System.out.println(block.getType());
        }
    }
}
