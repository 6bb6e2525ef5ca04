/*
 * Draws one full background frame inside its own begin/end pair on the given SpriteBatch, so the
 * caller must not have that batch already begun. The season number picks the sky image and the
 * cloud layout. Hills are shared by every season. A tree is added only for seasons 1 and 2.
 */
package com.fensario.squirrelball.levels;

import com.fensario.squirrelball.assets.Art;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Background {
	
	public void renderBackground(int season, SpriteBatch spriteBatch) {
				
		spriteBatch.begin();
		
		// Only 1, 2 and 3 are matched exactly; any other value, including 0 or negatives, takes
		// the final else branch.
		if(season == 1) {
		
			spriteBatch.draw(Art.fade, -100, -200, 1000, 1000);
			
			spriteBatch.draw(Art.cloud, 0, 400, 250, 150);
			spriteBatch.draw(Art.cloud, 150, 200, 250, 150);
			spriteBatch.draw(Art.cloud, 450, 350, 250, 150);
		} else if(season == 2) {
			
			spriteBatch.draw(Art.fadeo, -100, -200, 1000, 1000);
			
			spriteBatch.draw(Art.cloud, 0, 200, 250, 150);
			spriteBatch.draw(Art.cloud, 250, 400, 250, 150);
			spriteBatch.draw(Art.cloud, 550, 300, 250, 150);
			
		} else if(season == 3) {
			
			spriteBatch.draw(Art.faded, -100, -200, 1000, 1000);
			
			spriteBatch.draw(Art.cloud, 0, 300, 250, 150);
			spriteBatch.draw(Art.cloud, 300, 400, 250, 150);
			spriteBatch.draw(Art.cloud, 550, 200, 250, 150);
			
		} else {
			
			// Unlike the other three sky images, this one starts at y 0 rather than -200.
			spriteBatch.draw(Art.fadey, -100, 0, 1000, 1000);
			
			spriteBatch.draw(Art.cloud, 0, 300, 250, 150);
			spriteBatch.draw(Art.cloud, 300, 400, 250, 150);
			spriteBatch.draw(Art.cloud, 550, 200, 250, 150);
			
		}
		
		// Hills come after the sky and clouds so they cover them; each later hill is drawn over
		// the earlier ones.
		spriteBatch.draw(Art.hill, 200, -100, 510, 177.5f);
		spriteBatch.draw(Art.hill, -100, -100, 510, 177.5f);
		spriteBatch.draw(Art.hill, 400, -105, 510, 177.5f);
		spriteBatch.draw(Art.hill, 150, -180, 510, 177.5f);
		
		// The tree is drawn last so it sits in front of the hills; other seasons draw no tree.
		if(season == 1) {
			spriteBatch.draw(Art.tree, 500, 60, 300, 300);
		} else if(season == 2) {
			spriteBatch.draw(Art.treeA, 500, 60, 300, 300);
			spriteBatch.draw(Art.leavesA, 515, -65, 260, 130);
		}
		spriteBatch.end();
	}
	
}
