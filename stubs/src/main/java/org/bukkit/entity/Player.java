// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.FluidCollisionMode;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final List<String> messages = new ArrayList<String>();
    private Block targetBlock;

    public UUID getUniqueId() { return uniqueId; }
    public List<String> getMessages() { return messages; }
    @Override public void sendMessage(String message) { messages.add(message); }
    public void setTargetBlock(Block targetBlock) { this.targetBlock = targetBlock; }
    /**
     * Ignores both arguments and returns the set block, where Bukkit ray-traces.
     */
    public Block getTargetBlockExact(int maxDistance, FluidCollisionMode mode) { return targetBlock; }
}
