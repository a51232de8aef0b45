/** Stand-in for a Bukkit server: runs the plug-in for one player on the console. */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Set<String> commands;
	private final JavaPlugin plugin;
	private final OnlinePlayer player = new OnlinePlayer();

	public StandInServer(File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		Scanner console = new Scanner(System.in);
		while (console.hasNextLine()) server.run(console.nextLine());
		server.plugin.onDisable();
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/")) {
			String label = words[0].substring(1);
			String name = commands.stream().filter(label::equalsIgnoreCase).findFirst().orElse(null);
			if (name == null) System.out.println("Unknown command");
			else if (!plugin.onCommand(player, new Command(name), label, Arrays.copyOfRange(words, 1, words.length)))
				System.out.println("/" + name);
		} else if (words[0].equals("op")) {
			player.op = true;
		} else if (words[0].equals("move")) {
			double[] at = Arrays.stream(words, 2, 5).mapToDouble(Double::parseDouble).toArray();
			// Fall distance grows by each drop in y and is never reset on landing, unlike the
			// game.
			player.fallDistance += Math.max(0, player.location.getY() - at[1]);
			player.location = new Location(getWorld(words[1]), at[0], at[1], at[2]);
			call(new PlayerMoveEvent(player));
			System.out.println(player);
		}
	}

	private void call(Object event) throws Exception {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getDeclaredMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.setAccessible(true);
					method.invoke(listener, event);
				}
	}

	/**
	 * Any name makes and caches a world, while Bukkit returns null for a world that is not loaded.
	 */
	public World getWorld(String name) { return worlds.computeIfAbsent(name, n -> () -> n); }
	public PluginManager getPluginManager() { return this; }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	private class OnlinePlayer implements Player {
		Location location = new Location(StandInServer.this.getWorld("world"), 0, 64, 0);
		double health = 20;
		float fallDistance;
		boolean op;

		public void sendMessage(String message) { System.out.println(message.replaceAll("§.", "")); }
		/**
		 * The permission name is ignored: this gives true once "op" has run.
		 */
		public boolean hasPermission(String name) { return op; }
		public Location getLocation() { return location; }
		public World getWorld() { return location.getWorld(); }
		public boolean teleport(Location to) { location = to; return true; }
		public void setHealth(double health) { this.health = health; }
		public void setFallDistance(float distance) { fallDistance = distance; }

		public String toString() {
			return getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " health " + health + " fall " + fallDistance;
		}
	}
}
