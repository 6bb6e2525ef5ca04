/*
 * Offers a help-drawing method taking a level and a sprite batch, but its body is empty, so it
 * draws nothing.
 */
package com.fensario.squirrelball.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class HelpScreen {
	
	public void renderHelp(int level, SpriteBatch batch){
		
	}
	
}
