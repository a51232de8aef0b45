/*
 * Lets players register "jump and run" worlds and a respawn point for each world, and keeps both
 * as comma-joined strings in the plugin config. Each command edits the config, saves it and then
 * asks BackTeleportListener to rebuild its static world list, so the listener's copy has to be
 * refreshed after every change to BackTeleport.worlds. On enable the config defaults are copied
 * and saved before the listener is registered and loaded, because the listener reads the config
 * through the plugin it is given.
 */
package me.Altatia.Plugin;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BackTeleport extends JavaPlugin{

	public static boolean checkEvents = false;

	@Override
	public void onEnable(){
		// plugin was enabled

		getLogger().info("[Info] Plugin enabled ");	
		loadConfig();
		getLogger().info("[Info] Config loaded ");	
		
		// The listener constructor stores this plugin in a static field that reloadWorlds reads.
		this.getServer().getPluginManager().registerEvents(new BackTeleportListener(this), this);
		
		// This must come after the registration above, because reloadWorlds dereferences the
		// plugin reference that the listener constructor sets.
		BackTeleportListener.reloadWorlds();

	}

	@Override
	public void onDisable(){
		// plugin was disabled

		getLogger().info("[Info] Plugin disabled!");

	}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){

		String commandName = cmd.getName();
		// Non-player senders get false for every command, since each branch needs the sender's
		// location or world.
		if(!(sender instanceof Player)){
			return false;
		}
		Player player = (Player) sender;

		if(commandName.equalsIgnoreCase("info")){
			if(player.hasPermission("BackTeleport.info")){
				player.sendMessage(ChatColor.GREEN + "[Info] Created at 21.02.2015 by ExampleDev");
				return true;
			}else{
				player.sendMessage(ChatColor.RED + "You don't have the permission to use this command!");
				return false;
			}
		}else if(commandName.equalsIgnoreCase("addJumpnRunRespawn") && player.hasPermission("BackTeleport.addRespawn")){
			Location l = player.getLocation();
			// The respawn is stored under "<world>_respawn" as "world,x,y,z", e.g.
			// "parkour,12.5,80.0,-3.0", and the listener splits it on commas and reads the four
			// parts by position.
			getConfig().set(l.getWorld().getName() + "_respawn", l.getWorld().getName() + "," + l.getX() + "," + l.getY() + "," + l.getZ());
			player.sendMessage(ChatColor.AQUA + "Respawn for world '" + ChatColor.GOLD + l.getWorld().getName() + ChatColor.AQUA + "' set!");
			saveConfig();
			return true;
		}else if(commandName.equalsIgnoreCase("addJumpnRunWorld")){
			if(player.hasPermission("BackTeleport.addWorld")){
				ArrayList<String> alreadyReg = new ArrayList<String>();
				// Registered worlds are kept as one comma-separated string, and splitting it gives
				// a list for the duplicate check.
				String[] arreg = getConfig().getString("BackTeleport.worlds").split(",");
				for(int i = 0; i < arreg.length; i++){
					alreadyReg.add(arreg[i]);
				}

				// An empty list gets the name as-is, with no leading comma.
				if(getConfig().getString("BackTeleport.worlds").equals("")){
					getConfig().set("BackTeleport.worlds", player.getWorld().getName());
					saveConfig();
					player.sendMessage(ChatColor.AQUA + "World '" + ChatColor.GOLD + player.getWorld().getName() + ChatColor.AQUA + "' was added!");
					player.sendMessage(ChatColor.AQUA + "All registered Worlds: " + ChatColor.GOLD + getConfig().getString("BackTeleport.worlds"));
				}else{
					if(alreadyReg.contains(player.getWorld().getName())){
						player.sendMessage(ChatColor.RED + "The World '" + ChatColor.GOLD + player.getWorld().getName() + ChatColor.RED + " is already registered!");
					}else{
						// Appending keeps the comma format, e.g. "lobby,parkour" plus "nether"
						// gives "lobby,parkour,nether".
						getConfig().set("BackTeleport.worlds", getConfig().getString("BackTeleport.worlds") + "," + player.getWorld().getName());
						saveConfig();
						player.sendMessage(ChatColor.AQUA + "World '" + ChatColor.GOLD + player.getWorld().getName() + ChatColor.AQUA + "' was added!");
						player.sendMessage(ChatColor.AQUA + "All registered Worlds: " + ChatColor.GOLD + getConfig().getString("BackTeleport.worlds"));
					}
				}

				BackTeleportListener.reloadWorlds(); //Reloads the ArrayList in the listener
				return true;
			}else{
				player.sendMessage(ChatColor.RED + "You don't have the permission to use this command!");
				return false;
			}				
		}else if(commandName.equalsIgnoreCase("getRegisteredWorlds")){
			if(player.hasPermission("BackTeleport.getWorlds")){
				player.sendMessage(ChatColor.AQUA + "All registered Worlds: " + ChatColor.GOLD + getConfig().getString("BackTeleport.worlds"));
			}
			// Returns true even without the permission, and nothing is sent in that case.
			return true;
		}else if(commandName.equalsIgnoreCase("removeJumpnRunWorld")){
			if(player.hasPermission("BackTeleport.removeWorld")){
				ArrayList<String> alreadyReg = new ArrayList<String>();
				String[] arreg = getConfig().getString("BackTeleport.worlds").split(",");
				for(int i = 0; i < arreg.length; i++){
					alreadyReg.add(arreg[i]);
				}

				// the world is removed without a confirmation message
				if(getConfig().getString("BackTeleport.worlds").equals("")){
					player.sendMessage(ChatColor.RED + "There are no worlds registered!");
					return true;
				}else{
					if(alreadyReg.contains(player.getWorld().getName())){
						
						// This removes the first matching entry, and the join rebuilds the string,
						// e.g. removing "parkour" from "lobby,parkour,nether" leaves
						// "lobby,nether".
						alreadyReg.remove(player.getWorld().getName());
						String endworlds = String.join(",", alreadyReg);
						
						getConfig().set("BackTeleport.worlds", endworlds); 		
						saveConfig();
						// The listener is refreshed so that falls in the removed world no longer
						// teleport.
						BackTeleportListener.reloadWorlds();
						return true;
					}else{
						player.sendMessage(ChatColor.RED + "World '" + ChatColor.GOLD + player.getWorld().getName() + ChatColor.RED + "' is not registered!");
						player.sendMessage(ChatColor.AQUA + "All registered Worlds: " + ChatColor.GOLD + getConfig().getString("BackTeleport.worlds"));
						return true;
					}
				}	
			}else{
				return true;
			}
		}else{
			return false;
		}
	}

	public void loadConfig(){
		FileConfiguration config = getConfig();
		// With copyDefaults set, the default values are written into the file by the saveConfig
		// call below, so they are present in the saved config.
		config.options().copyDefaults(true);

		saveConfig();
	}
}
