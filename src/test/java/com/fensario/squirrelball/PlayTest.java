/*
 * Steers the ball of season 1 level 1 in both control modes, judging it by the x speed of its
 * body. A tap during the intro sets skipStart, so play starts within five seconds. The bottom
 * corner arrows are held for a count of frames; then the pause menu switch at (40, 440) turns
 * controlArrow off and the arrow keys steer instead. Up must lower the camera zoom, and holding
 * down must stop it at exactly 1.5.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.levels.Level;
import com.fensario.squirrelball.levels.LevelRenderer;
import com.fensario.squirrelball.screens.GameScreen;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A touch speeds the intro, the on-screen arrows steer the ball, and with tilt control
 * chosen in the pause menu the left and right keys steer it and up and down zoom.
 */
public class PlayTest {
	
	private GameDriver driver;
	private Level level;
	
	/**
	 * Read through onGame, so the velocity is never taken in the middle of a frame.
	 */
	private float ballSpeed() throws Exception {
		return driver.onGame(new Callable<Float>() {
			@Override
			public Float call() {
				return level.ball.body.getLinearVelocity().x;
			}
		});
	}
	
	@Test
	public void arrowsAndKeysSteerTheBall() throws Exception {
		driver = new GameDriver(800, 480, 800, 480, null, null);
		GameScreen screen = driver.startLevel(1, 1);
		level = driver.field(screen, "level");
		driver.tap(400, 240);
		assertTrue(driver.<Boolean>field(screen, "skipStart"));
		driver.waitForState(screen, 2, 5);
		
		driver.press(750, 50);
		driver.frames(20);
		assertTrue("speed " + ballSpeed(), ballSpeed() > 5);
		driver.release();
		driver.press(50, 50);
		driver.frames(40);
		assertTrue("speed " + ballSpeed(), ballSpeed() < -5);
		driver.release();
		
		driver.tap(750, 440);
		driver.tap(40, 440);
		assertFalse(driver.game.getProfileManager(1).retrieveProfile().controlArrow);
		driver.tap(240, 220);
		// Resume at (240, 220) returns the screen to state 2 within a second.
		driver.waitForState(screen, 2, 1);
		driver.key(KeyEvent.VK_RIGHT, true);
		driver.frames(40);
		assertTrue("speed " + ballSpeed(), ballSpeed() > 5);
		driver.key(KeyEvent.VK_RIGHT, false);
		driver.key(KeyEvent.VK_LEFT, true);
		driver.frames(40);
		assertTrue("speed " + ballSpeed(), ballSpeed() < -5);
		driver.key(KeyEvent.VK_LEFT, false);
		
		LevelRenderer render = driver.field(screen, "render");
		float zoom = render.camera.zoom;
		driver.key(KeyEvent.VK_UP, true);
		driver.key(KeyEvent.VK_UP, false);
		assertTrue(render.camera.zoom < zoom);
		driver.key(KeyEvent.VK_DOWN, true);
		driver.frames(20);
		driver.key(KeyEvent.VK_DOWN, false);
		// Twenty frames of down reach the limit; an exact 1.5 shows the zoom stops there.
		assertTrue(render.camera.zoom == 1.5f);
		driver.exit();
	}
	
}
