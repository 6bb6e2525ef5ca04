/*
 * Holds a collectible's position and a 2.5-by-2.5 box centred on it, and each update swings its
 * angle back and forth on a two-second cycle. A GOLD nut also sets sparkle every half second, and
 * nothing here clears it.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Nut {
	
	public static int NORMAL = 0;
	public static int GOLD = 1;
	
	public Vector2 pos					= new Vector2();
	public Vector2 accel				= new Vector2();
	public Vector2 vel					= new Vector2();
	public Rectangle bounds				= new Rectangle();
	public int type;
	
	float time							= 0.5f;
	float goldTime						= 0.0f;
	
	public boolean sparkle				= false;
	public float angle					= 0.0f;
	
	public Nut(float x, float y, int type) {
		this.type						= type;
		this.pos.x						= x;
		this.pos.y						= y;
		
		bounds.width					= 2.5f;
		bounds.height					= 2.5f;
	}
	
	public void update(float delta){
		time							+= delta;

		bounds.x						= pos.x - 1.25f;
		bounds.y						= pos.y - 1.25f;
		
		// time starts at 0.5, so the first downward swing lasts half a second. After that, angle
		// falls for one second and rises for about one, at 25 per second of delta, because time
		// resets only once it passes 2.
		if(time < 1.0f){
			angle						-= delta * 25.0f;
		} else {
			angle						+= delta * 25.0f;
		}
		
		if(time > 2.0f){
			time						= 0.0f;
		}
		
		if(type == GOLD){
			goldTime					+= delta;
			if(goldTime > 0.5f){
				sparkle					= true;
				goldTime				= 0.0f;
			}
		}
	}
}
