/*
 * Drives the plugin named in plugin.yml through StandInServer one console line at a time, then
 * checks what it prints and the config.yml it keeps in a fresh temporary plugins folder. Each test
 * builds a new server, so the plugin is loaded and enabled anew before the test body runs. A line
 * is "op" to grant permissions, "move world x y z" to place the player and fire a move event, or
 * "/command" to run a plugin command.
 */
package me.Altatia.Plugin;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.StandInServer;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BackTeleportTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = new StandInServer(plugins.getRoot());
	}

	/**
	 * Captures everything printed while the lines run, and restores System.out in finally so that
	 * a failing line does not leave later tests printing into this buffer.
	 */
	private String run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			for (String line : lines) server.run(line);
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	private String config() throws IOException {
		return Files.readString(plugins.getRoot().toPath().resolve("BackTeleport/config.yml"));
	}

	@Test
	public void enablingWritesTheDefaults() throws Exception {
		assertEquals("BackTeleport: {worlds: '', maxY: 0}\n", config());
	}

	@Test
	public void info() throws Exception {
		assertEquals("[Info] Created at 21.02.2015 by ExampleDev\n", run("op", "/info"));
	}

	@Test
	public void addJumpnRunWorld() throws Exception {
		run("op", "move a 0 64 0", "/addJumpnRunWorld", "move b 0 64 0", "/addJumpnRunWorld");
		assertTrue(config().contains("worlds: 'a,b'"));
	}

	@Test
	public void getRegisteredWorlds() throws Exception {
		run("op", "/addJumpnRunWorld");
		assertEquals("All registered Worlds: world\n", run("/getRegisteredWorlds"));
	}

	@Test
	public void addJumpnRunRespawn() throws Exception {
		run("op", "move lobby 10.5 64 -3", "/addJumpnRunRespawn");
		assertTrue(config().contains("lobby_respawn: lobby,10.5,64.0,-3.0\n"));
	}

	@Test
	public void fallingToMaxYGoesBackToTheRespawn() throws Exception {
		run("op", "move lobby 0 70 0", "/addJumpnRunRespawn", "/addJumpnRunWorld");
		// Moving from y 70 to y 0 raises the fall distance to 70. The expected line has the player
		// back at the saved respawn with fall distance 0.
		assertEquals("lobby 0.0 70.0 0.0 health 20.0 fall 0.0\n", run("move lobby 3 0 3"));
	}

	@Test
	public void commandsNeedPermission() throws Exception {
		String defaults = config();
		// Without "op", hasPermission gives false. The second line is the "/info" usage that the
		// server prints when onCommand returns false.
		assertEquals("You don't have the permission to use this command!\n/info\n", run("/info"));
		run("/addJumpnRunWorld", "/addJumpnRunRespawn");
		assertEquals(defaults, config());
	}

	@Test
	public void worldIsRegisteredOnce() throws Exception {
		run("op", "/addJumpnRunWorld");
		assertTrue(run("/addJumpnRunWorld").contains("is already registered!"));
		assertTrue(config().contains("worlds: world,"));
	}

	@Test
	public void playerStaysAboveMaxYOrWhereNoWorldOrRespawnIsSet() throws Exception {
		run("op", "move lobby 0 70 0", "/addJumpnRunRespawn", "/addJumpnRunWorld", "move a 0 70 0", "/addJumpnRunRespawn", "move b 0 70 0", "/addJumpnRunWorld");
		assertTrue(run("move lobby 0 1 0").startsWith("lobby 0.0 1.0 0.0 "));
		assertTrue(run("move a 0 -5 0").startsWith("a 0.0 -5.0 0.0 "));
		assertTrue(run("move b 0 -5 0").startsWith("b 0.0 -5.0 0.0 "));
	}

	@Test
	public void removeJumpnRunWorld() throws Exception {
		assertTrue(run("op", "/removeJumpnRunWorld").contains("There are no worlds registered!"));
		run("move lobby 0 70 0", "/addJumpnRunRespawn", "/addJumpnRunWorld", "move a 0 70 0", "/addJumpnRunWorld", "move b 0 70 0");
		assertTrue(run("/removeJumpnRunWorld").contains("is not registered!"));
		run("move lobby 0 70 0", "/removeJumpnRunWorld");
		assertTrue(config().contains("worlds: a,"));
		assertTrue(run("move lobby 0 -5 0").startsWith("lobby 0.0 -5.0 0.0 "));
	}
}
