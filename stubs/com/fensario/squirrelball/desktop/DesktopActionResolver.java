package com.fensario.squirrelball.desktop;

import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.services.ActionResolver;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad service, which is not part of this program: it shows no banner and only
 * logs each call.
 */
public class DesktopActionResolver implements ActionResolver {
	
	@Override
	public void showAds(boolean show) {
		Gdx.app.log(SquirrelBall.LOG, "showAds(" + show + ")");
	}
	
}
