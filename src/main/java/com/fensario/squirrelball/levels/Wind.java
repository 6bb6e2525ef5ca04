/*
 * Moves a wind streak in one of four directions at 0.5 units per update. Its angle is 0 for UP or
 * DOWN and 90 for LEFT or RIGHT.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Vector2;

public class Wind {
	
	public static int UP				= 0;
	public static int DOWN				= 1;
	public static int LEFT				= 2;
	public static int RIGHT				= 3;
	
	public Vector2 pos					= new Vector2();
	public Vector2 accel				= new Vector2();
	public Vector2 vel					= new Vector2();
	
	public float alpha					= 1.0f;
	public float size;
	public float angle;
	
	public int dir;
	
	public Wind(float x, float y, float size, int dir){
		this.pos.x						= x;
		this.pos.y						= y;
		this.size						= size;
		this.dir						= dir;
		// Any other dir value leaves angle at its default of 0 and sets no velocity in update.
		if(dir == UP || dir == DOWN){
			angle						= 0.0f;
		}
		if(dir == LEFT || dir == RIGHT){
			angle						= 90.0f;
		}
	}
	
	public void update(float delta){
		accel.scl(delta);
		vel.add(accel);
		pos.add(vel);
		
		// pos moves before vel is set, so with no accel the first update leaves the streak in
		// place and motion starts on the second. Each step is per call and not scaled by delta.
		if(this.dir == UP){
			this.vel.y					= .5f;
		}
		if(this.dir == DOWN){
			this.vel.y					= -.5f;
		}
		if(this.dir == LEFT){
			this.vel.x					= -.5f;
		}
		if(this.dir == RIGHT){
			this.vel.x					= .5f;
		}
	}

}
