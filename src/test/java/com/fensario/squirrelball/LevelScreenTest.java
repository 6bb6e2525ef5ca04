package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.GameScreen;
import com.fensario.squirrelball.screens.LevelScreen;
import com.fensario.squirrelball.screens.Panel;
import com.fensario.squirrelball.screens.SeasonScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The level select pages with a drag, shows each tile's stars and all-gone mark, ignores
 * locked tiles, starts an unlocked level and goes back to the season select; it shows the ad.
 */
public class LevelScreenTest {
	
	@Test
	public void tilesPagesLocksAndStart() throws Exception {
		Profile summer = new Profile();
		summer.levels.get(0).highScore = 20001;
		summer.levels.get(0).allgone = true;
		summer.levelUnlocked = 3;
		GameDriver driver = new GameDriver(800, 480, 800, 480, summer, null);
		driver.waitFor(SeasonScreen.class, 10);
		driver.tap(250, 240);
		LevelScreen levels = driver.waitFor(LevelScreen.class, 2);
		assertEquals(Boolean.TRUE, driver.lastAd());
		Panel panel = driver.field(levels, "panel");
		assertEquals(1, panel.number);
		
		// Level 1 has three stars and the all-gone mark, level 2 neither, at the same place of
		// their tiles.
		assertNotEquals(driver.color(190, 315), driver.color(310, 315));
		assertNotEquals(driver.color(130, 315), driver.color(250, 315));
		assertNotEquals(driver.color(195, 390), driver.color(315, 390));
		
		driver.drag(700, 240, 300, 240, 8);
		driver.frames(30);
		assertEquals("at " + panel.pos.x, 2, panel.number);
		assertEquals(-800, panel.pos.x, 0);
		driver.drag(300, 240, 700, 240, 8);
		driver.frames(30);
		assertEquals(1, panel.number);
		
		driver.tap(520, 355);
		driver.frames(5);
		assertSame(levels, driver.screen());
		
		driver.tap(740, 440);
		driver.waitFor(SeasonScreen.class, 2);
		driver.tap(250, 240);
		driver.waitFor(LevelScreen.class, 2);
		driver.tap(280, 355);
		GameScreen game = driver.waitFor(GameScreen.class, 2);
		assertEquals(2, (int) driver.<Integer>field(game, "currentLevel"));
		assertEquals(1, (int) driver.<Integer>field(game, "season"));
		assertTrue(game.state == 1);
		driver.exit();
	}
	
}
