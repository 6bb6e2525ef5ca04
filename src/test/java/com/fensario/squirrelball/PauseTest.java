/*
 * Walks the pause menu of season 1 level 1: the pause button takes the screen from state 2 to 3,
 * resume brings back 2, and calling the game's pause on its thread brings 3 as well. Each change
 * is checked against the last showAds value. Restart must build a new GameScreen in state 1, and
 * quit leads to the level select.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.GameScreen;
import com.fensario.squirrelball.screens.LevelScreen;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * The pause button and the app pausing open the pause menu, whose resume, restart
 * and quit work; the ad shows while paused and hides in play.
 */
public class PauseTest {
	
	@Test
	public void pauseMenuResumesRestartsAndQuits() throws Exception {
		final GameDriver driver = new GameDriver(800, 480, 800, 480, null, null);
		GameScreen screen = driver.startLevel(1, 1);
		driver.waitForState(screen, 2, 8);
		assertEquals(Boolean.FALSE, driver.lastAd());
		
		driver.tap(750, 440);
		// No wait is needed: tap returns only after two frames have run.
		assertEquals(3, screen.state);
		assertEquals(Boolean.TRUE, driver.lastAd());
		driver.tap(240, 220);
		assertEquals(2, screen.state);
		assertEquals(Boolean.FALSE, driver.lastAd());
		
		driver.onGame(new Callable<Void>() {
			@Override
			public Void call() {
				driver.game.pause();
				return null;
			}
		});
		assertEquals(3, screen.state);
		assertEquals(Boolean.TRUE, driver.lastAd());
		driver.tap(400, 220);
		GameScreen restarted = driver.waitFor(GameScreen.class, 2);
		assertNotSame(screen, restarted);
		assertEquals(1, restarted.state);
		
		driver.waitForState(restarted, 2, 8);
		driver.tap(750, 440);
		driver.tap(560, 220);
		driver.waitFor(LevelScreen.class, 2);
		driver.exit();
	}
	
}
