/*
 * Watches player movement and, in registered worlds, teleports anyone at or below a configured
 * height back to that world's stored respawn point, then restores their health and clears their
 * fall distance. The world list is a static copy of the config that BackTeleport rebuilds through
 * reloadWorlds after each change.
 */
package me.Altatia.Plugin;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

class BackTeleportListener implements Listener{

	/**
	 * Set by the constructor, and static so that the static reloadWorlds can reach the config.
	 */
	static BackTeleport configGetter = null;

	public BackTeleportListener(BackTeleport plugin) {
		configGetter = plugin;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		event.getPlayer();
		event.getClickedBlock();
	}
	
	public static ArrayList<String> regworlds = new ArrayList<String>();
	
	public static void reloadWorlds(){
		// A fresh list replaces the old one rather than clearing it.
		regworlds = new ArrayList<String>();
		String[] arreg = configGetter.getConfig().getString("BackTeleport.worlds").split(",");
		for(int i = 0; i < arreg.length; i++){
			regworlds.add(arreg[i]);
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){

		final Location current = e.getPlayer().getLocation();
		
			if(regworlds.contains(current.getWorld().getName())){
				// The value is read and parsed on every move in a registered world, so config
				// edits apply at once.
				final int maxY = Integer.parseInt(configGetter.getConfig().getString("BackTeleport.maxY"));
	
					// A Y at or below maxY triggers the return only when a respawn exists, e.g.
					// with maxY 40 a player at Y 39.5 is teleported.
					if(current.getY() <= maxY && configGetter.getConfig().getString(current.getWorld().getName() + "_respawn") != null){ 
						String[] datares = configGetter.getConfig().getString(current.getWorld().getName() + "_respawn").split(",");
						
						// The parts follow the "world,x,y,z" order written by addJumpnRunRespawn.
						World w = configGetter.getServer().getWorld(datares[0]);
					
						double x = Double.parseDouble(datares[1]);
						double y = Double.parseDouble(datares[2]);
						double z = Double.parseDouble(datares[3]);
						
						Location newLoc = new Location(w, x, y, z);
						e.getPlayer().teleport(newLoc);
						e.getPlayer().setHealth(20);
						e.getPlayer().setFallDistance(0);
					}
			}		
	}
}
