/*
 * Starts the game with no saved profiles and times the splash: the season select must come more
 * than 1.5 seconds after the splash is first seen, under SplashScreen's two seconds to allow for
 * the polling gap. The remaining checks run on the game thread through onGame, between frames, and
 * confirm that each season has its own manager and that the art and sounds were loaded.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.screens.SeasonScreen;
import com.fensario.squirrelball.screens.SplashScreen;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The start makes both profile managers and the assets, and the splash loads them and opens
 * the season select.
 */
public class GameStartTest {
	
	@Test
	public void splashLoadsEverythingThenOpensSeasonSelect() throws Exception {
		final GameDriver driver = new GameDriver(800, 480, 800, 480, null, null);
		driver.waitFor(SplashScreen.class, 10);
		long shown = System.currentTimeMillis();
		driver.waitFor(SeasonScreen.class, 10);
		assertTrue(System.currentTimeMillis() - shown > 1500);
		
		driver.onGame(new Callable<Void>() {
			@Override
			public Void call() {
				SquirrelBall game = driver.game;
				assertNotSame(game.getProfileManager(1), game.getProfileManager(2));
				assertNotNull(game.getProfileManager(2).retrieveProfile());
				assertTrue(game.art.loaded && game.audio.loaded);
				assertNotNull(Art.splashImage);
				assertNotNull(Art.font);
				assertNotNull(Art.numbers);
				assertNotNull(Art.levels);
				assertNotNull(Art.levela);
				return null;
			}
		});
		driver.exit();
	}
	
}
