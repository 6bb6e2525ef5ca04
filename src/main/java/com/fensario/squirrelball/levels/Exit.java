/*
 * Tracks a level exit's position, collision box and closing animation. It starts CLOSED; once set
 * to OPEN, repeated update calls shrink its width and then spin and scale it.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Exit {
	
	public Vector2 pos = new Vector2(); // Center of exit
	public Rectangle bounds = new Rectangle(); // Holds the rectangle for collision and visuals
	
	public float width = 3.5f;
	
	public float angle1 = 0;
	public float angle2 = 0;
	
	public float scale = 0;
	
	// The exit state.
    public static int CLOSED = 0;
    public static int OPEN = 1;
    public int state;
    	
	public Exit(float x, float y) {
		pos.x = x;
		pos.y = y;
		
		bounds.width = 3.5f;
		bounds.height = 3.5f;
		
		state = CLOSED;
	}
	
	/**
	 * From width 3.5 at 2 per second, an opened exit reaches 0 after 1.75 s.
	 */
	public void update(float delta) {
		// Update bounds
		bounds.x = pos.x - 1.75f;
		bounds.y = pos.y - 1.75f;
		
		if(state == OPEN)
			width -= delta * 2f;
		
		// Once width hits 0, the angles turn opposite ways at 20 per second and scale reaches 1
		// after one more second.
		if(width <= 0) {
			width = 0;
			angle1 += delta * 20f;
			angle2 -= delta * 20f;
			
			scale += delta;
			if(scale >= 1)
				scale = 1;
		}
	}
	
}
