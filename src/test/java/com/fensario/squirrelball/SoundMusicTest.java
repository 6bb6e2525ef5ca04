/*
 * Flips the sound and music switches at (60, 440) and (150, 440) on the season and level screens
 * and checks the season 1 profile the game holds, the same object each retrieveProfile returns.
 * Music is read from the menu track on the game thread. After exit a new ProfileManager reads the
 * file, so the last checks cover what was saved.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.assets.MusicPlayer.MusicFile;
import com.fensario.squirrelball.screens.LevelScreen;
import com.fensario.squirrelball.screens.SeasonScreen;
import com.fensario.squirrelball.services.ProfileManager;

import java.util.concurrent.Callable;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sound and music switches of the season and level screens turn the profile's settings
 * over, the menu music stops and starts at once, and the settings are saved.
 */
public class SoundMusicTest {
	
	private GameDriver driver;
	
	private boolean menuMusicPlaying() throws Exception {
		return driver.onGame(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MusicFile.MENU.getMusicResource().isPlaying();
			}
		});
	}
	
	@Test
	public void switchesTurnSoundAndMusicOverAndAreSaved() throws Exception {
		driver = new GameDriver(800, 480, 800, 480, null, null);
		driver.waitFor(SeasonScreen.class, 10);
		Profile profile = driver.game.getProfileManager(1).retrieveProfile();
		assertTrue(menuMusicPlaying());
		
		driver.tap(60, 440);
		assertFalse(profile.soundEnabled);
		driver.tap(150, 440);
		assertFalse(profile.musicEnabled);
		assertFalse(menuMusicPlaying());
		
		driver.tap(250, 240);
		driver.waitFor(LevelScreen.class, 2);
		assertFalse(menuMusicPlaying());
		driver.tap(150, 440);
		assertTrue(profile.musicEnabled);
		assertTrue(menuMusicPlaying());
		driver.tap(60, 440);
		assertTrue(profile.soundEnabled);
		// A third sound tap turns it off again, so the saved values differ: sound off, music on.
		driver.tap(60, 440);
		
		driver.exit();
		Profile saved = new ProfileManager(1).retrieveProfile();
		assertFalse(saved.soundEnabled);
		assertTrue(saved.musicEnabled);
	}
	
}
