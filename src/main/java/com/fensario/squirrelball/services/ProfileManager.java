package com.fensario.squirrelball.services;

import com.fensario.squirrelball.Profile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Loads and saves one season's Profile as JSON in its own file in local storage. The profile is
 * loaded once and the same object is handed out from then on.
 */
public class ProfileManager {
	
	private final String fileName;
	private Profile profile;
	
	public ProfileManager(int season) {
		fileName = "profile-season" + season + ".json";
	}
	
	public Profile retrieveProfile() {
		if (profile == null) {
			FileHandle file = Gdx.files.local(fileName);
			if (file.exists())
				profile = new Json().fromJson(Profile.class, file.readString());
			else
				profile = new Profile();
		}
		return profile;
	}
	
	public void persist() {
		if (profile != null)
			Gdx.files.local(fileName).writeString(new Json().toJson(profile, Profile.class), false);
	}
	
}
