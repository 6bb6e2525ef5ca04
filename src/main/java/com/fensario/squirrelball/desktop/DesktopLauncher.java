package com.fensario.squirrelball.desktop;

import com.fensario.squirrelball.SquirrelBall;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window, with the ad stand-in as its ActionResolver.
 */
public class DesktopLauncher {
	
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "SquirrelBall";
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new SquirrelBall(new DesktopActionResolver()), config);
	}
	
}
