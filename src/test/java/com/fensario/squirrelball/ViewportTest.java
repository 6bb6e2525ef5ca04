package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.LevelScreen;
import com.fensario.squirrelball.screens.SeasonScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * On a 1024x768 window the virtual viewport keeps the whole 800x480 layout in view (800x600 wide
 * and high), and clicks land on the buttons they aim at.
 */
public class ViewportTest {
	
	@Test
	public void layoutStaysInViewAndClicksLand() throws Exception {
		GameDriver driver = new GameDriver(1024, 768, 800, 600, null, null);
		final SeasonScreen seasons = driver.waitFor(SeasonScreen.class, 10);
		Vector3 corner = driver.onGame(new Callable<Vector3>() {
			@Override
			public Vector3 call() {
				return seasons.camera.unproject(new Vector3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0));
			}
		});
		assertEquals(800, corner.x, 1);
		assertEquals(-60, corner.y, 1);
		
		driver.tap(60, 440);
		assertFalse(driver.game.getProfileManager(1).retrieveProfile().soundEnabled);
		driver.tap(550, 240);
		driver.waitFor(LevelScreen.class, 2);
		driver.tap(740, 440);
		driver.waitFor(SeasonScreen.class, 2);
		driver.exit();
	}
	
}
