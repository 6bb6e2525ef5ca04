package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class Gravity {

	// The position of the gravity
	public Vector2 pos = new Vector2();
	
	// Holds the area of effect
	public Rectangle bounds = new Rectangle();

	// Type (UP, DOWN)
	public int type;
	
	// Pre named gravity types
	public static int UP = 0;
	public static int DOWN = 1;
	
	public float beamHeight = 0f;
    public float beamY;
	
	public Gravity(float x, float y, int type) {
		// Set pos
		pos.x = x;
		pos.y = y;
		
		// Set bounds
		bounds.width = 4f;
		bounds.height = 4f;
		
		// Save type
		this.type = type;
		
		// Set the beam's start
		if(type == UP)
			beamY = -2;
		else
			beamY = 2;
	}
	
	public void update(World world, Ball ball) {
		// Update bounds
		bounds.x = pos.x - 2f;
		// The area is 4x4, centred on pos.
		bounds.y = pos.y - 2f;
		
		// If ball is on area of effect, set gravity
		if(ball.bounds.overlaps(bounds)) {
			// This sets gravity for the whole world, not just the ball, at 100 in either
			// direction.
			if(type == UP)
				world.setGravity(new Vector2(0, 100));
			else if(type == DOWN)
				world.setGravity(new Vector2(0, -100));
		}
		
		// Arrows animation
	    if(type == UP) {
	    	// beamY starts at -2. beamHeight grows by 0.1 up to 1.2, then beamY rises 0.1 per call
	    	// until it reaches 0.8. After that beamHeight shrinks while beamY keeps rising, and when
	    	// beamHeight reaches 0 beamY jumps back to -2.
	    	if(beamY < 0.8f) {
				if(beamHeight < 1.2f) {
					beamHeight += 0.1f;
				} else {
					beamHeight = 1.2f;
					beamY += 0.1f;
				}
			} else {
				beamHeight -= 0.1f;
				beamY += 0.1f;
				if(beamHeight <= 0)
					beamY = -2;
			}
		} else {
			// Mirror of UP: beamY starts at 2 and falls by 0.1 while beamHeight grows to 1.2. At -2,
			// beamHeight shrinks, and when it reaches 0 beamY jumps back to 2.
			if(beamY > -2f) {
				beamY -= 0.1f;
				if(beamHeight < 1.2f) {
					beamHeight += 0.1f;
				} else {
					beamHeight = 1.2f;
				}
			} else {
				beamY = -2;
				beamHeight -= 0.1f;
				if(beamHeight <= 0)
					beamY = 2;
			}
		}
	}

}
