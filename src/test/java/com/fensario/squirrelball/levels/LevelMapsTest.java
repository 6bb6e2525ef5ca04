/*
 * Loads both season level sheets under a headless libGDX application, then plays levels 1 to 30 of
 * each season at 60 updates a second with scripted left and right input. Each level must finish in
 * less than its LevelStats time. Before a level is played, its 20x20 cell must hold exactly one
 * ball-coloured pixel and one exit-coloured pixel. While the level runs, record() collects the
 * object kinds the ball triggered, and nuts taken are added afterwards. A season fails if any name
 * in TYPES is never met in any of its 30 levels.
 */
package com.fensario.squirrelball.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;
import com.fensario.squirrelball.assets.Art;

/** Plays all 30 levels of both season maps with scripted left/right input and checks they clear. */
public class LevelMapsTest {

	// Object types by index: Spring.type, 5 + Curve.type, 9 + Nut.type, 11 + Gravity.type, 13, 14 + Fan.type.
	private static final String[] TYPES = { "SPRING", "SPRINGR", "SPRINGL", "BOOSTR", "BOOSTL", "CURVERD",
			"CURVERU", "CURVELU", "CURVELD", "NUT", "NUTGOLD", "GRAVITYUP", "GRAVITYDOWN", "LEAF", "FANUP",
			"FANDOWN", "FANLEFT", "FANRIGHT" };

	// Input per level: R (right), L (left) or N (none), each held for the seconds after it; the last
	// one holds to the end. Unlisted levels hold right. Both seasons share the feature levels.
	private static final Map<Integer, String> SCRIPTS = new HashMap<Integer, String>();
	static {
		// For example "R1.8L0.65R" holds right until 1.8 s, left until 2.45 s, then right to the
		// end.
		SCRIPTS.put(4, "R1.8L0.65R"); // springs: up, right, left
		SCRIPTS.put(13, "L3R"); // boosts: left, then right
		SCRIPTS.put(22, "L0.6R0.9L1.2R"); // gravity up and down, the four curves
		SCRIPTS.put(26, "R2.5L"); // the four fans and the leaf
	}

	/**
	 * Stays null when the architecture assumption skips the class, and close() checks for that.
	 */
	private static HeadlessApplication app;

	@BeforeClass
	public static void loadMaps() {
		// On any other architecture the class is skipped rather than failed, and neither the app
		// nor the pixmaps are created.
		Assume.assumeTrue("gdx natives are x86 only",
				Arrays.asList("x86", "amd64", "x86_64").contains(System.getProperty("os.arch")));
		app = new HeadlessApplication(new ApplicationAdapter() {
		});
		// Level reads its tiles from these static pixmaps, so they must be set before any Level is
		// built.
		Art.levels = new Pixmap(Gdx.files.internal("data/levels.png"));
		Art.levela = new Pixmap(Gdx.files.internal("data/levela.png"));
	}

	@AfterClass
	public static void close() {
		// When setup was skipped, the pixmaps were never loaded and must not be disposed.
		if (app != null) {
			Art.levels.dispose();
			Art.levela.dispose();
			app.exit();
		}
	}

	@Test
	public void summerLevelsClear() {
		playSeason(1, Art.levels);
	}

	@Test
	public void autumnLevelsClear() {
		playSeason(2, Art.levela);
	}

	private void playSeason(int season, Pixmap map) {
		// Starts with all 18 kinds, and each level removes the kinds it met.
		Set<String> missing = new TreeSet<String>(Arrays.asList(TYPES));
		for (int n = 1; n <= 30; n++) {
			String where = "season " + season + " level " + n;
			assertEquals(where + " BALL pixels", 1, count(map, n, 0xff0000));
			assertEquals(where + " EXIT pixels", 1, count(map, n, 0x00ff00));
			missing.removeAll(play(season, n, where));
		}
		assertTrue("season " + season + " never meets " + missing, missing.isEmpty());
	}

	private static int count(Pixmap map, int n, int rgb) {
		int k = 0;
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 20; x++) {
				// Level n sits in column n/10 and row n%10 of 20-pixel cells, so level 13 starts
				// at pixel (20, 60). getPixel gives RGBA8888, and the shift drops the alpha byte
				// before comparing.
				if (map.getPixel(n / 10 * 20 + x, n % 10 * 20 + y) >>> 8 == rgb) {
					k++;
				}
			}
		}
		return k;
	}

	private Set<String> play(int season, int n, String where) {
		// Uses the same cell coordinates n/10 and n%10 as count().
		Level level = new Level(season, 20, 20, n / 10, n % 10);
		LevelStats stats = new LevelStats(season, n);
		Set<String> met = new TreeSet<String>();
		try {
			assertNotNull(where + " ball", level.ball);
			assertNotNull(where + " exit", level.exit);
			assertTrue(where + " nuts", level.nuts.size >= stats.nuts);
			// Copied before play because taken nuts leave level.nuts, and the copy is compared
			// against what remains afterwards.
			Array<Nut> placed = new Array<Nut>(level.nuts);
			String script = SCRIPTS.containsKey(n) ? SCRIPTS.get(n) : "R";
			// Allows the target time plus 10 seconds, so a 20 s target gives 1200 frames, and the
			// loop stops early once the level is finished.
			for (int frame = 0; level.state != Level.FINISHED && frame < (stats.time + 10) * 60; frame++) {
				level.update(1 / 60f);
				char key = key(script, frame / 60f);
				if (key == 'R') {
					level.ball.moveRight();
				} else if (key == 'L') {
					level.ball.moveLeft();
				}
				record(level, met);
			}
			assertEquals(where + " not finished", Level.FINISHED, level.state);
			// The clock must be strictly below the target, so equal to it fails.
			assertTrue(where + " too slow: " + level.clock, level.clock < stats.time);
			for (Nut nut : placed) {
				// The comparison is by identity, so each placed nut no longer in the list counts
				// as taken, named by TYPES[9 + type].
				if (!level.nuts.contains(nut, true)) {
					met.add(TYPES[9 + nut.type]);
				}
			}
			return met;
		} finally {
			level.world.dispose();
		}
	}

	/**
	 * Called once per frame, so a kind counts if its condition holds in even one frame.
	 */
	private static void record(Level level, Set<String> met) {
		Ball ball = level.ball;
		for (Spring spring : level.springs) {
			if (spring.springUp) {
				met.add(TYPES[spring.type]);
			}
		}
		for (Gravity gravity : level.gravitys) {
			boolean up = level.world.getGravity().y > 0;
			// A gravity tile counts only while the ball overlaps it and the world's gravity
			// already points the tile's way, with y > 0 meaning up.
			if (ball.bounds.overlaps(gravity.bounds) && up == (gravity.type == Gravity.UP)) {
				met.add(TYPES[11 + gravity.type]);
			}
		}
		if (ball.leaf) {
			met.add("LEAF");
		}
		for (Fan fan : level.fans) {
			if (ball.bounds.overlaps(fan.boundsLow)) {
				met.add(TYPES[14 + fan.type]);
			}
		}
		for (Contact contact : level.world.getContactList()) {
			Body a = contact.getFixtureA().getBody();
			Body b = contact.getFixtureB().getBody();
			for (Curve curve : level.curves) {
				// The ball may be either fixture of a contact, so both orders are checked.
				if (contact.isTouching() && (a == curve.body && b == ball.body || b == curve.body && a == ball.body)) {
					met.add(TYPES[5 + curve.type]);
				}
			}
		}
	}

	// The key held at time t by a script such as "L0.6R0.9L1.2R".
	private static char key(String script, float t) {
		float end = 0;
		int i = 0;
		while (i < script.length()) {
			char key = script.charAt(i++);
			int j = i;
			// Collects the duration that follows the letter: every character up to the next
			// letter.
			while (j < script.length() && !Character.isLetter(script.charAt(j))) {
				j++;
			}
			// A letter with no number holds forever, so any later t returns it.
			if (j == i) {
				return key;
			}
			// end accumulates the durations. For "L0.6R0.9L1.2R" at t = 1.0, L ends at 0.6 and R
			// at 1.5, so the result is 'R'.
			end += Float.parseFloat(script.substring(i, j));
			if (t < end) {
				return key;
			}
			i = j;
		}
		// Reached only when the last letter has a duration and t is past the sum of all durations.
		return 'N';
	}
}
