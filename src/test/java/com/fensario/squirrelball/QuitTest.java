package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.SeasonScreen;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The quit button ends the app, and both seasons' profiles are saved on the way out.
 */
public class QuitTest {
	
	@Test
	public void quitButtonExitsAndSavesBothProfiles() throws Exception {
		GameDriver driver = new GameDriver(800, 480, 800, 480, null, null);
		driver.waitFor(SeasonScreen.class, 10);
		// The window's first loss of focus has saved them already: start from none.
		assertTrue(GameDriver.profileFile(1).delete() && GameDriver.profileFile(2).delete());
		
		driver.tap(740, 440);
		assertTrue(driver.waitForExit());
		assertTrue(GameDriver.profileFile(1).exists());
		assertTrue(GameDriver.profileFile(2).exists());
	}
	
}
