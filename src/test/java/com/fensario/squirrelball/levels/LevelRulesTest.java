/*
 * Builds one-level maps by drawing coloured pixels into the lower cell of a 20x40 pixmap, handing
 * the pixmap to Art as the season's sheet and constructing Level for cell (0, 1). Each test then
 * teleports the ball with put() and steps Level.update at 1/60 s, checking one rule at a time.
 * Every Level built is kept in made, and its physics world is disposed after each test. cx() and
 * cy() turn tile coordinates into world positions. The headless application is started once for
 * the class, which is skipped on non-x86 architectures.
 */
package com.fensario.squirrelball.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.fensario.squirrelball.assets.Art;

/** Rules of Level play (combo, gold shots, exit, springs, gravity, fans, leaf) on tiny maps. */
public class LevelRulesTest {

	// Map colours, as the level sheets use them.
	static final int BALL = 0xff0000, EXIT = 0x00ff00, WALL = 0x7f7f00, NUT = 0xff7f7f, GOLD = 0x7f0000;
	static final int SPRING = 0x00007f, SPRINGR = 0x0000ff, SPRINGL = 0x0000bf, BOOSTR = 0x7f7fff, BOOSTL = 0x383870;
	static final int GRAVUP = 0xff00ff, GRAVDOWN = 0xff7fff, LEAF = 0xff7f00;
	static final int FANUP = 0x00ff80, FANDOWN = 0x007f3f, FANLEFT = 0x7fff7f, FANRIGHT = 0x3f7f3f;
	/**
	 * One frame at 60 updates a second, the step every test uses.
	 */
	static final float DT = 1 / 60f;

	static HeadlessApplication app;
	/**
	 * Every Level built by level(), so dispose() can free each world after the test.
	 */
	final List<Level> made = new ArrayList<Level>();

	@BeforeClass
	public static void natives() {
		Assume.assumeTrue(System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		app = new HeadlessApplication(new ApplicationAdapter() {});
	}

	@AfterClass
	public static void stop() {
		if (app != null)
			app.exit();
	}

	@After
	public void dispose() {
		for (Level l : made)
			l.world.dispose();
	}

	/** Level 1 of the season (cell 0,1 of a 20x40 sheet) with tiles given as x, y (row 0 on top), rgb. */
	Level level(int season, int... tiles) {
		Pixmap map = new Pixmap(20, 40, Pixmap.Format.RGBA8888);
		map.setColor(0, 0, 0, 1);
		map.fill();
		// Tiles come in (x, y, rgb) triples, so a length that is not a multiple of 3 indexes past
		// the end and throws. Shifting rgb left 8 and adding 0xff makes RGBA8888, so BALL becomes
		// 0xff0000ff. Adding 20 to y puts the tile in the lower cell.
		for (int i = 0; i < tiles.length; i += 3)
			map.drawPixel(tiles[i], 20 + tiles[i + 1], (tiles[i + 2] << 8) | 0xff);
		// The season decides which static sheet Level reads.
		if (season == 1)
			Art.levels = map;
		else
			Art.levela = map;
		Level l = new Level(season, 20, 20, 0, 1);
		// The pixmap is freed right after construction, so Level must have read all its tiles by
		// then.
		map.dispose();
		made.add(l);
		return l;
	}

	/**
	 * Tiles are 4 world units wide and the ball goes to the centre, so x = 3 gives 14.
	 */
	static float cx(int x) {
		return x * 4 + 2;
	}

	/**
	 * Pixmap row 0 is on top while world y grows upward, so y = 10 gives 38 and y = 19 gives 2.
	 */
	static float cy(int y) {
		return (19 - y) * 4 + 2;
	}

	static void put(Level l, float x, float y, float vx, float vy) {
		l.ball.body.setTransform(x, y, 0);
		l.ball.body.setLinearVelocity(vx, vy);
		l.ball.body.setAngularVelocity(0);
		// A sleeping Box2D body is not simulated, so the ball is woken to make it move on the next
		// step.
		l.ball.body.setAwake(true);
	}

	static void run(Level l, int updates) {
		for (int i = 0; i < updates; i++)
			l.update(DT);
	}

	/**
	 * The condition is checked before every update and once more at the end, so the method returns
	 * true at once if it already holds, and false if max updates pass without it holding.
	 */
	static boolean runUntil(Level l, int max, BooleanSupplier done) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++)
			l.update(DT);
		return done.getAsBoolean();
	}

	@Test
	public void comboAddsHitsAndClosesOneSecondAfterTheLastHit() {
		Level l = level(1, 17, 17, BALL, 17, 3, EXIT, 3, 10, NUT, 12, 10, NUT);
		// Placed on the nut at speed 20.5, so the very next update takes it.
		put(l, cx(3), cy(10), 20.5f, 0);
		run(l, 1);
		assertTrue(l.playNut && l.bonusActive);
		assertEquals(1, l.bonusCount);
		// Parked on its start tile, away from both nuts, so nothing more is hit while time passes.
		put(l, cx(17), cy(17), 0, 0);
		run(l, 48);
		put(l, cx(12), cy(10), 30.6f, 0);
		run(l, 1);
		put(l, cx(17), cy(17), 0, 0);
		run(l, 40); // 1.5 s after the first hit, 0.7 s after the second
		assertTrue("the second hit restarts the one-second window", l.bonusActive);
		assertEquals(0, l.score);
		// 30 more updates put the clock about 1.17 s after the second hit, past the one-second
		// window.
		run(l, 30);
		assertFalse(l.bonusActive);
		assertTrue(l.playCombo);
		// Speeds ~20.56 then ~30.64; bonusScore is an int, so (int) (20 + 30.64) = 50, times two hits.
		assertEquals(100, l.score);
	}

	@Test
	public void goldShotsTakeTheirRowAndColumnUpToWallsAndChain() {
		// The ball takes gold (8,8), whose row shot reaches gold (11,8), which fires its own
		// shots. Nuts taken are (5,8), (8,5), (8,11), (11,8) and (11,11), five shot hits plus the
		// ball's one.
		Level l = level(1, 17, 17, BALL, 17, 3, EXIT, 8, 8, GOLD, 11, 8, GOLD,
				3, 8, WALL, 8, 3, WALL, 8, 14, WALL, 14, 8, WALL, 11, 3, WALL, 11, 14, WALL,
				5, 8, NUT, 8, 5, NUT, 8, 11, NUT, 11, 11, NUT, // in the shots' paths
				1, 8, NUT, 8, 1, NUT, 8, 16, NUT, 16, 8, NUT, 5, 5, NUT); // behind walls or off the lines
		put(l, cx(8), cy(8), 0, 0);
		run(l, 1);
		// Read right after the hit update and cast to int, as the score is.
		int ballHit = (int) l.ball.body.getLinearVelocity().len();
		assertTrue(l.playGold);
		// These four shots all come from the first gold, because the second has not been struck
		// yet.
		assertEquals(4, l.shoots.size);
		put(l, cx(17), cy(17), 0, 0);
		// Four seconds let every shot reach a wall and let the combo close, so its score is added.
		run(l, 240);
		TreeSet<String> left = new TreeSet<String>();
		for (Nut n : l.nuts)
			left.add((int) (n.pos.x / 4) + "," + (19 - (int) (n.pos.y / 4)));
		assertEquals(new TreeSet<String>(List.of("1,8", "8,1", "8,16", "16,8", "5,5")), left);
		assertEquals("10 required less 6 taken", 4, l.exitNuts);
		assertEquals("every shot ends at a wall", 0, l.shoots.size);
		// One combo: the ball's hit plus five shot hits worth 31 each.
		assertEquals(6 * (ballHit + 5 * 31), l.score);
	}

	@Test
	public void exitOpensAtTheRequiredNutsAndFinishesOnceTheBallHasShrunk() {
		int[] tiles = { 17, 17, BALL, 17, 3, EXIT, 2, 10, NUT, 3, 10, NUT, 4, 10, NUT, 5, 10, NUT,
				6, 10, NUT, 7, 10, NUT, 8, 10, NUT, 9, 10, NUT, 10, 10, NUT, 11, 10, NUT, 12, 10, NUT, 13, 10, NUT };
		Level l = level(1, tiles); // summer level 1 needs 10 nuts
		// Checking before each take shows the exit opens at the tenth nut, not earlier.
		for (int i = 0; i < 10; i++) {
			assertEquals("closed before nut " + (i + 1), Exit.CLOSED, l.exit.state);
			put(l, cx(2 + i), cy(10), 0, 0);
			run(l, 1);
		}
		assertEquals(Exit.OPEN, l.exit.state);
		assertEquals(2, l.nuts.size);
		run(l, 130); // the combo and its display end
		// The exit is open and the combo is over, so the ball is dropped straight onto it.
		put(l, l.exit.pos.x, l.exit.pos.y, 0, 0);
		run(l, 1);
		assertEquals(Ball.EXIT, l.ball.state);
		float clock = l.clock;
		run(l, 50);
		assertEquals("the clock stops in the exit", clock, l.clock, 0);
		assertEquals("still shrinking", Level.RUNNING, l.state);
		assertTrue(runUntil(l, 150, () -> l.state == Level.FINISHED));
		assertEquals(0, l.ball.size, 0);
	}

	@Test
	public void exitEnteredAtTheSeasonsTimeLimitDoesNotCount() {
		Level l = level(2, 17, 17, BALL, 17, 3, EXIT); // autumn level 1: 20 s
		// Needing no nuts, the exit opens on the first update.
		l.exitNuts = 0;
		run(l, 1);
		assertEquals(Exit.OPEN, l.exit.state);
		// At 20 s the exit is refused, and at 19.9 s it is taken, so entry is only accepted below
		// the limit.
		l.clock = 20f;
		put(l, l.exit.pos.x, l.exit.pos.y, 0, 0);
		run(l, 1);
		assertFalse(l.ball.state == Ball.EXIT);
		l.clock = 19.9f;
		run(l, 1);
		assertEquals(Ball.EXIT, l.ball.state);
	}

	/** Throws the ball at the spring from (dx, dy) off its centre and says whether it fired. */
	static boolean hit(Level l, Spring s, float dx, float dy, float vx, float vy) {
		// Cleared first, so a fire left over from an earlier throw is not counted. runUntil then
		// waits at most 20 updates.
		s.springUp = false;
		Vector2 p = s.body.getPosition();
		put(l, p.x + dx, p.y + dy, vx, vy);
		return runUntil(l, 20, () -> s.springUp);
	}

	static void assertVelocity(Level l, float vx, float vy) {
		Vector2 v = l.ball.body.getLinearVelocity();
		// One physics step of gravity (1.6) follows the spring's kick.
		assertEquals(vx, v.x, 0.01f);
		assertEquals(vy, v.y, 2f);
	}

	@Test
	public void upSpringFiresOnlyWithTheBallOnTop() {
		Level l = level(1, 1, 1, BALL, 18, 1, EXIT, 5, 10, SPRING);
		Spring s = l.springs.get(0);
		// Struck from the left side, moving right, the up spring stays still.
		assertFalse(hit(l, s, -4.5f, 0, 30, 0));
		assertTrue(hit(l, s, 0, 4.5f, 0, -10));
		assertTrue(l.playSpring);
		assertVelocity(l, 0, 75);
	}

	@Test
	public void sideSpringsFireOnlyFromTheirFaceSide() {
		Level l = level(1, 1, 1, BALL, 18, 1, EXIT, 5, 10, SPRINGR, 14, 10, SPRINGL);
		Spring right = l.springs.get(0), left = l.springs.get(1);
		// Neither side spring fires for a ball dropped from above. SPRINGR fires when struck from
		// its left and throws the ball to (-75, 75); SPRINGL fires from its right and throws it to
		// (75, 75).
		assertFalse(hit(l, right, 0, 4.5f, 0, -10));
		assertFalse(hit(l, left, 0, 4.5f, 0, -10));
		assertTrue(hit(l, right, -5, 0, 30, 0));
		assertVelocity(l, -75, 75);
		assertTrue(hit(l, left, 5, 0, -30, 0));
		assertVelocity(l, 75, 75);
	}

	@Test
	public void boostsPushSidewaysOnlyFromTheGravitySide() {
		Level l = level(1, 1, 1, BALL, 18, 1, EXIT, 5, 10, BOOSTR, 14, 10, BOOSTL);
		Spring right = l.springs.get(0), left = l.springs.get(1);
		// Under the default gravity a boost fires for a ball landing from above, setting 200
		// sideways and 0 vertical.
		assertTrue(hit(l, right, 0, 4.5f, 0, -10));
		assertTrue(l.playBoost);
		assertVelocity(l, 200, 0);
		assertTrue(hit(l, left, 0, 4.5f, 0, -10));
		assertVelocity(l, -200, 0);
		// Gravity now points up, so the boosts fire only when struck from below.
		l.world.setGravity(new Vector2(0, 100));
		assertFalse("not from above when gravity is up", hit(l, right, 0, 4.5f, 0, -40));
		assertTrue(hit(l, right, 0, -4.5f, 0, 10));
		assertVelocity(l, 200, 0);
		assertTrue(hit(l, left, 0, -4.5f, 0, 10));
		assertVelocity(l, -200, 0);
	}

	@Test
	public void gravityTilesFlipTheWorldsGravity() {
		Level l = level(1, 1, 1, BALL, 18, 1, EXIT, 5, 10, GRAVUP, 14, 10, GRAVDOWN);
		put(l, cx(5), cy(10), 0, 0);
		run(l, 1);
		assertEquals(new Vector2(0, 100), l.world.getGravity());
		put(l, cx(14), cy(10), 0, 0);
		run(l, 1);
		assertEquals(new Vector2(0, -100), l.world.getGravity());
	}

	@Test
	public void fanLowAreasSetSpeedTwentyAlongTheFanOnly() {
		Level l = level(1, 10, 10, BALL, 12, 10, EXIT,
				2, 18, FANUP, 17, 1, FANDOWN, 18, 12, FANLEFT, 1, 6, FANRIGHT);
		// By fan type (UP, DOWN, LEFT, RIGHT): ball offset 5 out along the blow, then the expected
		// velocity from a start of (5, 5), which one step of gravity makes (5, 3.4).
		float[][] cases = { { 0, 5, 5, 20 }, { 0, -5, 5, -20 }, { -5, 0, -20, 3.4f }, { 5, 0, 20, 3.4f } };
		assertEquals(4, l.fans.size);
		for (Fan f : l.fans) {
			// Rows are picked by f.type, so they must stay in the type order UP, DOWN, LEFT,
			// RIGHT.
			float[] c = cases[f.type];
			Vector2 p = f.body.getPosition();
			put(l, p.x + c[0], p.y + c[1], 5, 5);
			run(l, 1);
			Vector2 v = l.ball.body.getLinearVelocity();
			assertEquals("fan " + f.type + " x", c[2], v.x, 0.01f);
			assertEquals("fan " + f.type + " y", c[3], v.y, 0.01f);
		}
	}

	@Test
	public void fanHighAreaGivesThirtyFiveOnlyWhileGliding() {
		Level l = level(1, 10, 10, BALL, 12, 10, EXIT, 2, 18, FANUP);
		Vector2 p = l.fans.get(0).body.getPosition();
		put(l, p.x, p.y + 14, 0, 0); // beyond the low area (8), inside the high one (16)
		run(l, 1);
		// Outside the low area and without a leaf, only one step of gravity acts.
		assertEquals(-1.6f, l.ball.body.getLinearVelocity().y, 0.01f);
		// Both flags are set directly, so the ball glides without having picked up a leaf.
		l.ball.leaf = true;
		l.ball.leafUse = true;
		put(l, p.x, p.y + 14, 0, 0);
		run(l, 1);
		assertEquals(35, l.ball.body.getLinearVelocity().y, 0.01f);
	}

	@Test
	public void leafIsTakenRisingAndGlidesUntilAnyContact() {
		Level l = level(1, 1, 1, BALL, 18, 1, EXIT, 10, 10, LEAF, 10, 17, WALL);
		Leaf leaf = l.leaves.get(0);
		// Falling through the leaf tile does not take the leaf; rising through it, two steps
		// later, does.
		put(l, cx(10), cy(10), 0, -10);
		run(l, 1);
		assertFalse("not taken while falling", l.ball.leaf);
		assertEquals(Leaf.READY, leaf.state);
		put(l, cx(10), cy(10), 0, 10);
		run(l, 1);
		assertTrue(l.ball.leaf);
		assertEquals(Leaf.USE, leaf.state);
		l.ball.body.setLinearVelocity(0, -15);
		run(l, 1);
		assertFalse("no glide falling slower than 20", l.ball.leafUse);
		put(l, cx(10), cy(17) + 4.5f, 0, -30); // 0.75 above the wall
		run(l, 1);
		assertTrue(l.ball.leafUse && l.ball.leafSound);
		// The glide sets a fixed fall of 7 and linear damping of 2.
		assertEquals(-7, l.ball.body.getLinearVelocity().y, 0);
		assertEquals(2, l.ball.body.getLinearDamping(), 0);
		// The glide lasts until the ball touches the wall below, then the leaf is dropped.
		assertTrue(runUntil(l, 120, () -> !l.ball.leafUse));
		assertFalse(l.ball.leaf);
		assertEquals(Leaf.DROP, leaf.state);
	}

	@Test
	public void aNutHitByTwoShotsInOneFrameCountsOnce() {
		Level l = level(1, 17, 17, BALL, 17, 3, EXIT, 8, 8, GOLD, 5, 8, GOLD, 8, 11, GOLD, 5, 11, NUT);
		put(l, cx(8), cy(8), 0, 0);
		run(l, 1);
		put(l, cx(17), cy(17), 0, 0);
		// Golds (5,8) and (8,11) are each three tiles from nut (5,11), so their shots reach it
		// together. exitNuts at 6 means four nuts were counted, not five.
		run(l, 150);
		assertEquals(0, l.nuts.size);
		assertEquals(10 - 4, l.exitNuts);
	}

	/**
	 * The timeout fails the test if the update never returns.
	 */
	@Test(timeout = 20000)
	public void aGoldNutTakenWhereItsNewShotsOverlapItEndsTheFrame() {
		// New shots' bounds sit at the origin until their first update: over a bottom-left nut.
		Level l = level(1, 17, 17, BALL, 17, 3, EXIT, 0, 19, GOLD);
		// Tile (0,19) is centred at world (2, 2), inside the shots' starting bounds at the origin.
		put(l, cx(0), cy(19), 0, 0);
		run(l, 1);
		assertEquals(0, l.nuts.size);
		assertEquals(4, l.shoots.size);
		assertEquals(10 - 1, l.exitNuts);
	}

}
