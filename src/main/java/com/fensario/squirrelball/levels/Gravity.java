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
	
	public float bh = 0f;
    public float by;
	
	public Gravity(float x, float y, int type) {
		// Set pos
		pos.x = x;
		pos.y = y;
		
		// Set bounds
		bounds.width = 4f;
		bounds.height = 4f;
		
		// Save type
		this.type = type;
		
		// Set by vertex
		if(type == UP)
			by = -2;
		else
			by = 2;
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
	    	// by starts at -2. bh grows by 0.1 up to 1.2, then by rises 0.1 per call until it
	    	// reaches 0.8. After that bh shrinks while by keeps rising, and when bh reaches 0 by
	    	// jumps back to -2.
	    	if(by < 0.8f) {
				if(bh < 1.2f) {
					bh += 0.1f;
				} else {
					bh = 1.2f;
					by += 0.1f;
				}
			} else {
				bh -= 0.1f;
				by += 0.1f;
				if(bh <= 0)
					by = -2;
			}
		} else {
			// Mirror of UP: by starts at 2 and falls by 0.1 while bh grows to 1.2. At -2, bh
			// shrinks, and when it reaches 0 by jumps back to 2.
			if(by > -2f) {
				by -= 0.1f;
				if(bh < 1.2f) {
					bh += 0.1f;
				} else {
					bh = 1.2f;
				}
			} else {
				by = -2;
				bh -= 0.1f;
				if(bh <= 0)
					by = 2;
			}
		}
	}

}
