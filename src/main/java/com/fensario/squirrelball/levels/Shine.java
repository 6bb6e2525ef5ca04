/*
 * Holds a fixed point and two angles that each update turns in opposite directions by 20 per
 * second of delta.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Vector2;

public class Shine {
	
	public Vector2 pos					= new Vector2();
	public float angle1					= 0.0f;
	public float angle2					= 0.0f;
	
	public Shine(float x, float y){
		this.pos.x						= x;
		this.pos.y						= y;
	}
	
	public void update(float delta){
		angle1							+= delta * 20.0f;
		angle2							-= delta * 20.0f;
	}
}
