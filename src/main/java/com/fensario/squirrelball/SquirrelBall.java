/*
 * Serves as the libGDX entry point. create builds one profile manager per season, loads both saved
 * profiles, creates the shared Art, Audio and MusicPlayer holders and then opens the SplashScreen.
 * The profiles are retrieved before Audio is built because Audio's constructor reads the season 1
 * profile through getProfileManager. dispose releases the three asset holders and then the current
 * screen.
 */
package com.fensario.squirrelball;

import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.assets.Audio;
import com.fensario.squirrelball.assets.MusicPlayer;
import com.fensario.squirrelball.screens.SplashScreen;
import com.fensario.squirrelball.services.ActionResolver;
import com.fensario.squirrelball.services.ProfileManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class SquirrelBall extends Game {
	
	/** Is the game in developer mode? */

	public static final boolean DEV_MODE = false;
	
	/** Cached log tag value */
	public static final String LOG = SquirrelBall.class.getSimpleName();
	
	/** Loaded and ready assets */
	public Art art;
	public Audio audio;
	public MusicPlayer music;
	
	/** Action Resolver */
	public ActionResolver actionResolver;
	
	/** Profile managers, one per season */
	public static ProfileManager profileSManager;
	public static ProfileManager profileAManager;
	
	/**
	 * Only stores the platform resolver; the real setup waits until libGDX calls create.
	 */
	public SquirrelBall(ActionResolver actionResolver) {
		
		this.actionResolver = actionResolver;
		
	}
	
	@Override
	public void create() {
		
		
		Gdx.app.log(LOG, "Creating game on " + Gdx.app.getType());
		
		// The managers are static, so any code can reach them once create has run; the arguments 1
		// and 2 match the season numbers getProfileManager accepts.
		profileSManager = new ProfileManager(1);
		profileAManager = new ProfileManager(2);
		
		profileSManager.retrieveProfile();
		profileAManager.retrieveProfile();
		
		art = new Art();
		audio = new Audio(this);
		music = new MusicPlayer(this);
		
		// The splash screen receives this game object, so it is set only after profiles and asset
		// holders exist.
		setScreen(new SplashScreen(this));
		Gdx.app.log(LOG, "Setting Screen");
		
	}

	@Override
	public void resume() {
		
		
	}
	
	@Override
	public void dispose() {
		
		Gdx.app.log(LOG,"Disposing Game");
		
		art.dispose();
		audio.dispose();
		music.dispose();
		
		// The active screen is disposed last, after the shared assets.
		getScreen().dispose();
		
	}
	
	/**
	 * Season 1 returns the first manager and season 2 the second; any other value, such as 0 or 3,
	 * falls back to the season 1 manager.
	 */
	public ProfileManager getProfileManager(int season)
	{
		if (season == 1) return profileSManager;
		if (season == 2) return profileAManager;
		return profileSManager;
	}

}
