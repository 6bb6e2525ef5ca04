/*
 * Moves a short-lived effect particle each update and changes its size by type. A STAR starts at
 * size 0 and grows 0.1 per call, while every other type starts at 1 and shrinks by 0.01 or 0.02
 * per call, and most types also spin.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Vector2;

public class Particle {
	
	private static final float DAMP = 0.9f;
	
	public static int SPARK				= 0;
	public static int RUBBLE			= 1;
	public static int SPARKLE			= 2;
	public static int STAR				= 3;
	public static int SPARKLES			= 4;
	public static int SHATTER			= 5;
	
	public float ACCELERATION			= 1.5f;
	
	public Vector2 pos					= new Vector2();
	public Vector2 accel				= new Vector2();
	public Vector2 vel					= new Vector2();
	public int type;
	public float angle					= 0.0f;
	public boolean stop					= false;
	
	public float size;
	
	public Particle(float x, float y, int type){
		this.type						= type;
		this.pos.x						= x;
		this.pos.y						= y;
		if(type == STAR){
			size						= 0.0f;
		} else {
			size						= 1.0f;
		}
	}
	
	public void update(float delta){
		// accel is scaled in place, so any acceleration left unset decays every call. STAR and
		// SPARKLES never reset it, while the other types reassign accel.y below, which takes
		// effect on the next update.
		accel.scl(delta);
		vel.add(accel);
		// Damping is applied per call, not per second, keeping 90% of velocity each time, so the
		// slowdown over real time depends on the frame rate.
		vel.x							= vel.x * DAMP;
		vel.y							= vel.y * DAMP;
		pos.add(vel);
		if(type == STAR){
			size						+= 0.1f;
		} else if(type == SPARKLES){
			size						-= 0.01f;
			angle						+= 2.0f;
		} else if (type == SPARKLE){
			accel.y						= -10.0f;
			angle						+= 5.0f;
			size						-= 0.01f;
		} else {
			accel.y						= -1.0f;
			angle						+= 5.0f;
			size						-= 0.02f;
		}
	}
}
