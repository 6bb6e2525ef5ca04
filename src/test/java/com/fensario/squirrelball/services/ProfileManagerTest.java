/*
 * Deletes both seasons' local profile files, so earlier runs do not matter, then checks the first
 * profile a season 1 ProfileManager returns. That profile has defaults, and repeat calls return
 * the same object. The test then changes level index 4 and the settings, persists them, and reads
 * them back through a fresh season 1 manager, as after a restart. Finally it checks that no season
 * 2 file was written and that a season 2 manager still gives defaults.
 */
package com.fensario.squirrelball.services;

import com.fensario.squirrelball.LevelData;
import com.fensario.squirrelball.Profile;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.Assume;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A first start has the default profile; what a season saves comes back from a new
 * manager of that season, as after a restart, and leaves the other season's file alone.
 */
public class ProfileManagerTest {
	
	@Test
	public void savedProfileComesBackPerSeason() {
		Assume.assumeTrue(System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		// The headless application sets up Gdx.files, which the deletes below use.
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.files.local("profile-season1.json").delete();
		Gdx.files.local("profile-season2.json").delete();
		
		ProfileManager summer = new ProfileManager(1);
		Profile profile = summer.retrieveProfile();
		// Repeat calls return the same instance, not a fresh load.
		assertSame(profile, summer.retrieveProfile());
		assertEquals(1, profile.levelUnlocked);
		assertTrue(profile.controlArrow && profile.soundEnabled && profile.musicEnabled);
		assertEquals(60, profile.levels.size);
		
		profile.levels.get(4).highScore = 12345;
		profile.levels.get(4).allgone = true;
		profile.levelUnlocked = 6;
		profile.controlArrow = false;
		profile.soundEnabled = false;
		profile.musicEnabled = false;
		summer.persist();
		
		Profile restarted = new ProfileManager(1).retrieveProfile();
		LevelData level = restarted.levels.get(4);
		assertEquals(12345, level.highScore);
		assertTrue(level.allgone);
		// The neighbouring level keeps its default, so only the changed entry was saved as
		// changed.
		assertFalse(restarted.levels.get(3).allgone);
		assertEquals(6, restarted.levelUnlocked);
		assertFalse(restarted.controlArrow || restarted.soundEnabled || restarted.musicEnabled);
		
		// Persisting season 1 must not create the other season's file.
		assertFalse(Gdx.files.local("profile-season2.json").exists());
		Profile autumn = new ProfileManager(2).retrieveProfile();
		assertEquals(1, autumn.levelUnlocked);
		assertEquals(0, autumn.levels.get(4).highScore);
	}
	
}
