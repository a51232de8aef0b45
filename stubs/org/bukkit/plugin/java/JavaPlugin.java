/** Stand-in for Bukkit's JavaPlugin: its server, logger and config.yml in its data folder. */
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private FileConfiguration config;

	public void init(Server server, File dataFolder) throws IOException {
		this.server = server;
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults);
		}
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
	public Server getServer() { return server; }
	/**
	 * Returns a plain logger named after the class, without Bukkit's plugin-name prefix.
	 */
	public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }

	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save();
		} catch (IOException e) {
			getLogger().severe(e.toString());
		}
	}
}
