/*
 * Moves a projectile in one of four directions, keeps a 1-by-1 box centred on its position, pulses
 * its size and sets spark every half second.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Shoot {
	
	public static int UP				= 0;
	public static int DOWN				= 1;
	public static int LEFT				= 2;
	public static int RIGHT				= 3;
	
	public float SPEED					= 0.3f;
	
	public Vector2 pos					= new Vector2();
	public Vector2 accel				= new Vector2();
	public Vector2 vel					= new Vector2();
	public Rectangle bounds				= new Rectangle();
	public int dir;
	public float size					= 1.0f;
	float time							= 0.0f;
	
	public boolean spark				= false;
	
	public Shoot(float x, float y, int dir){
		this.dir						= dir;
		this.pos.x						= x;
		this.pos.y						= y;
		
		bounds.width					= 1.0f;
		bounds.height					= 1.0f;
	}
	
	public void update(float delta){
		time							+= delta;
		bounds.x						= pos.x - 0.5f;
		bounds.y						= pos.y - 0.5f;
		
		accel.scl(delta);
		vel.add(accel);
		// pos moves before vel is set from dir, so the first update moves only by the starting
		// accel. After that it moves 0.3 units per call, not scaled by delta, and bounds lags one
		// step behind pos.
		pos.add(vel);
		
		if(this.dir == UP){
			this.vel.y					= SPEED;
		} else if(this.dir == DOWN){
			this.vel.y					= -SPEED;
		} else if(this.dir == LEFT){
			this.vel.x					= -SPEED;
		} else if(this.dir == RIGHT){
			this.vel.x					= SPEED;
		}
		
		// Within each half-second cycle, size falls 0.05 per call until 0.25 s and then rises, so
		// with steady frames it returns near its start. spark stays set after the reset and is not
		// cleared here.
		if(time < 0.25f){
			size						-= 0.05;
		} else {
			size						+= 0.05;
		}
		
		if(time > 0.5f){
			spark						= true;
			time						= 0.0f;
		}
	}
}
