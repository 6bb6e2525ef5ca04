package com.fensario.squirrelball.screens;

import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.assets.Art;

/**
 * The first screen: loads the art and the sounds once, shows the splash image for a short while,
 * then opens the season select.
 */
public class SplashScreen extends BasicScreen {
	
	private static final float SPLASH_TIME = 2.0f;
	
	private float time = 0.0f;
	
	public SplashScreen(SquirrelBall game) {
		super(game);
		
		if (!art.loaded)
			art.load();
		if (!audio.loaded)
			audio.load();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// vvx and vvy are half the virtual size, so the image covers the whole view.
		batch.begin();
		batch.draw(Art.splashImage, 400.0f - vvx, 240.0f - vvy, vvx * 2, vvy * 2);
		batch.end();
		
		time += delta;
		if (time > SPLASH_TIME)
			game.setScreen(new SeasonScreen(game));
	}
	
}
