/** Stand-in for Bukkit's PlayerInteractEvent; the stand-in server never fires it. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent {
	private Player player;
	private Block clickedBlock;

	public Player getPlayer() { return player; }
	public Block getClickedBlock() { return clickedBlock; }
}
