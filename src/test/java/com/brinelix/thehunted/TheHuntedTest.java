package com.brinelix.thehunted;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TheHuntedTest {
	@TempDir
	Path dir;

	/**
	 * Puts the console back in finally, so a failing run does not leave later output captured;
	 * plugin.yml is found through the test's own class loader.
	 */
	String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StandInServer.run(getClass().getClassLoader(), dir.toFile(), new StringReader(lines));
		} finally {
			System.setOut(console);
		}
		return out.toString("UTF-8");
	}

	Path config(String yaml) throws Exception {
		Path file = dir.resolve("plugins/TheHunted/config.yml");
		Files.createDirectories(file.getParent());
		// Files.writeString returns the path it wrote, so both branches give the config path.
		return yaml == null ? file : Files.writeString(file, yaml);
	}

	void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part);
		}
	}

	@Test
	void enablesAndSkipsBadKitIds() throws Exception {
		assertTrue(run("").endsWith("[TheHunted] Enabled TheHunted 0.2\n"));
		config("kit:\n  items: [abc, 46]\n");
		// The bad id is reported and skipped, while 46 still ends up in the inventory.
		has(run("join A\ninv A\n"), "[TheHunted] Error in kit!: For input string: \"abc\"", "type=46,");
	}

	@Test
	void scoreShowsOwnPointsAndAdminHelpToOperatorsOnly() throws Exception {
		String out = run("op B\njoin A\njoin B\nA /score\nB /score\n/score\n");
		has(out, "[A] You have §c0 §fpoints\n[A] Type §2/score playername §fto see another person's points\n[B]",
				"[B] §aYou are an administrator");
		// The output ends with B's last help line, so the /score typed at the console adds nothing
		// after it.
		assertTrue(out.endsWith("[B] §2/score remove playername amount §fto remove points from a player\n"));
	}

	@Test
	void scoreOfNameFindsOnlinePlayerByPrefix() throws Exception {
		config("stats:\n  Bob:\n    score: 7\n");
		has(run("join A\njoin Bob\nA /score bo\nA /score Zed\n"), "[A] Bob has §c7 §fpoints\n", "[A] Zed has §c0 §fpoints\n");
	}

	@Test
	void operatorsSetAddAndRemovePoints() throws Exception {
		// 10 + 5 - 3 = 12, and the bad amounts and the non-operator's set leave Bob at 12.
		has(run("op A\njoin A\njoin Bob\nA /score set bob 10\nA /score add Bob 5\nA /score remove Bob 3\n"
				+ "A /score set Bob x\nA /score add Bob x\nA /score remove Bob x\nBob /score set Bob 9\nA /score Bob\n"),
				"[A] §2Sucessfully set Bob's points to 10\n", "[A] §2Sucessfully added 5 points to Bob\n",
				"[A] §2Sucessfully removed 3 points from Bob\n", "[A] §cError in arguments. /score set playername amount\n",
				"[A] §cError in arguments. /score add playername amount\n",
				"[A] §cError in arguments. /score remove playername amount\n",
				"[Bob] §cYou can not do that!\n[A] Bob has §c12 §fpoints");
	}

	@Test
	void killCreditsLastPlayerHitterOnce() throws Exception {
		// The zombie is no player, so A keeps the credit, and the second death credits nobody.
		has(run("join A\njoin B\nhit A B\nhit zombie B\ndie B\ndie B\nB /score A\n"),
				"§cB has been killed! §2Credit has gone to A. 3 points rewarded.\n"
						+ "§cB died and no players have recently hit him/her\n[B] A has §c3 §fpoints");
		config("points-per-kill: 5\n");
		has(run("join A\njoin B\nhit A B\ndie B\nB /score A\n"), "5 points rewarded.\n[B] A has §c5 §fpoints");
	}

	@Test
	void displayNamesCarryTheScore() throws Exception {
		// Scores may go below zero: 4 minus 10 shows as -6.
		has(run("op C\njoin C\njoin A\nlist\nC /score set A 4\nlist\nC /score remove A 10\nlist\n"),
				"§4[§eAdmin §e0§4]§3C§f\n§f[0]A§f\n", "§b[4]§aA§f\n", "§b[-6]§aA§f\n");
		config("prefix-names: false\n");
		assertTrue(run("join A\nlist\n").endsWith("0.2\nA\n"));
	}

	@Test
	void kitOnFirstJoinAndEachRespawn() throws Exception {
		String[] lines = run("join A\ninv A\nrespawn A\ninv A\n").split("\n");
		assertTrue(lines[1].matches(".*298.*299.*300.*301.*267.*"));
		// Respawn adds a second full kit on top of the first. If the first list's contents take n
		// characters, the first line is 10 + n long and the second, holding them twice joined by a
		// comma and space, is 12 + 2n.
		assertEquals(2 * lines[1].length() - "A holds []".length(), lines[2].length() - 2);
		config("kit:\n  use-kit: false\n");
		assertTrue(run("join A\nrespawn A\ninv A\n").endsWith("A holds []\n"));
	}

	@Test
	void nearbyAlertWhenTheNearbySetChanges() throws Exception {
		String moves = "join A\njoin B\nmove A 0 0 0\nmove B 0 0 0\nmove A 1 0 0\nmove B 200 0 0\nmove A 0 0 0\nmove B 100 0 0\n";
		// Six moves leave just three alerts after the enable line, and with alerts turned off the
		// same moves print nothing after it.
		assertTrue(run(moves).endsWith("0.2\n[B] §2No one is near you.\n[A] §2No one is near you.\n"
				+ "[B] §4Nearby Players: §4§f[0]A§f§4\n"));
		config("nearby-player-alert: false\n");
		assertTrue(run(moves).endsWith("0.2\n"));
	}

	@Test
	void quitForgetsHitterAndNearbyPlayers() throws Exception {
		String out = run("join A\njoin B\nhit A B\nmove B 0 0 0\nmove A 500 0 0\nquit B\njoin B\nmove B 0 0 0\ndie B\n");
		// Quitting clears B's hitter: the death after rejoining credits nobody, and no nearby
		// alert is printed along the way.
		assertTrue(out.endsWith("0.2\n§cB died and no players have recently hit him/her\n"));
	}

	@Test
	void scoresAndDefaultsKeptInConfigAcrossRestarts() throws Exception {
		run("op A\njoin A\nA /score set Bob 8\n");
		// Bob never joined, yet his score is saved beside the defaults and the example entry.
		has(Files.readString(config(null)), "nearby-player-alert: true\nprefix-names: true\npoints-per-kill: 3\n"
				+ "kit:\n  use-kit: true\n  items:\n  - '298'", "  examplehunter:\n    score: 999999\n  Bob:\n    score: 8\n");
		has(run("join A\nA /score Bob\n"), "[A] Bob has §c8 §fpoints");
	}
}
