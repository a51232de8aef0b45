/** Stand-in for Bukkit's Server; StandInServer implements it. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
	World getWorld(String name);
	PluginManager getPluginManager();
}
