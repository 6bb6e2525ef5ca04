/*
 * Drives season 1 level 1 to its clear through the real game window: it waits for state 2, holds
 * the right-hand arrow until the screen reaches state 4, then reads the screen's fields by
 * reflection on the game thread to check the tally. The saved profile is read back from its file
 * through a fresh ProfileManager, so the check covers what reached disk and not the game's copy.
 * Last it waits out the count-up and taps continue, which must open level 2.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.levels.Level;
import com.fensario.squirrelball.screens.GameScreen;
import com.fensario.squirrelball.services.ProfileManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Steering level 1 into its open exit clears it; the tally adds the time and all-gone
 * bonuses, the profile keeps the high score, the mark and the next level, and continue opens
 * level 2.
 */
public class ClearTest {
	
	@Test
	public void clearingLevelOneScoresSavesAndContinues() throws Exception {
		GameDriver driver = new GameDriver(800, 480, 800, 480, null, null);
		GameScreen screen = driver.startLevel(1, 1);
		driver.waitForState(screen, 2, 8);
		// Holding at (750, 50) is the right arrow that PlayTest checks; the hold lasts until state
		// 4 or 15 seconds.
		driver.press(750, 50);
		driver.waitForState(screen, 4, 15);
		driver.release();
		assertEquals(Boolean.TRUE, driver.lastAd());
		
		// Thirty round trips to the game thread give the screen frames before the tally fields are
		// read.
		driver.frames(30);
		Level level = driver.field(screen, "level");
		int total = driver.<Integer>field(screen, "totalScore");
		float timeLeft = driver.<Float>field(screen, "timeLeft");
		assertTrue(timeLeft > 0);
		// Expected total: 10000 only when no nuts remain, plus 500 per second left truncated, plus
		// the level score; e.g. 3.5 s left and score 1200 with all gone gives 10000 + 1750 + 1200
		// = 12950.
		int clearBonus = level.nuts.size == 0 ? 10000 : 0;
		assertEquals(clearBonus + (int) (500 * timeLeft) + level.score, total);
		assertTrue(driver.<Boolean>field(screen, "highscore"));
		
		// A new ProfileManager has no profile yet, so retrieveProfile reads the file the game
		// wrote.
		Profile saved = new ProfileManager(1).retrieveProfile();
		assertEquals(total, saved.levels.get(0).highScore);
		assertEquals(level.nuts.size == 0, saved.levels.get(0).allgone);
		assertEquals(2, saved.levelUnlocked);
		
		// The sleep gives the shown score time to count up to the total before continue is tapped.
		Thread.sleep(4600);
		assertEquals(total, (int) driver.<Integer>field(screen, "displayScore"));
		driver.tap(520, 140);
		GameScreen next = driver.waitFor(GameScreen.class, 2);
		assertEquals(2, (int) driver.<Integer>field(next, "currentLevel"));
		driver.exit();
	}
	
}
