package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.GameScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * A level left alone ends in the time-up screen when its timer reaches 0, and restart
 * replays it.
 */
public class TimeUpTest {
	
	@Test
	public void timerRunsOutAndRestartReplays() throws Exception {
		Profile summer = new Profile();
		summer.levelUnlocked = 6;
		GameDriver driver = new GameDriver(800, 480, 800, 480, summer, null);
		// Summer level 6 has the shortest time, 10 seconds.
		GameScreen screen = driver.startLevel(1, 6);
		driver.waitForState(screen, 2, 8);
		driver.waitForState(screen, 5, 12);
		assertEquals(0, driver.<Float>field(screen, "timeLeft"), 0);
		assertEquals(Boolean.TRUE, driver.lastAd());
		
		driver.tap(400, 220);
		GameScreen restarted = driver.waitFor(GameScreen.class, 2);
		assertNotSame(screen, restarted);
		assertEquals(6, (int) driver.<Integer>field(restarted, "currentLevel"));
		driver.exit();
	}
	
}
