package com.fensario.squirrelball.services;

/**
 * What the platform that runs the game offers it: the ad banner, shown or hidden by the screens.
 */
public interface ActionResolver {
	
	public void showAds(boolean show);
	
}
