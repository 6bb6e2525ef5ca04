/*
 * Creates a static Box2D body for a spring block in the given world and tracks a short timed
 * sprung state. A RIGHT or LEFT spring gets a four-sided shape with one bottom corner pushed out
 * by a unit, and every other type gets a 4-by-4 box. Once springUp is set true, update counts
 * delta and clears it after half a second.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Spring {
	
	public static int UP				= 0;
	public static int RIGHT 			= 1;
	public static int LEFT				= 2;
	public static int BOOSTR			= 3;
	public static int BOOSTL			= 4;
	
	public Body body;
	public boolean springUp				= false;
	public float springTime				= 0.0f;
	
	public int type;
	
	public Spring(World world, float x, float y, int type){
		this.type						= type;
		
		PolygonShape boxPoly			= new PolygonShape();

		BodyDef sbd						= new BodyDef();
		sbd.type						= BodyType.StaticBody;
		FixtureDef bfd					= new FixtureDef();
		bfd.shape						= boxPoly;
		bfd.density						= 1.0f;
		bfd.friction					= 1.0f;

		Vector2[] verts;
		// Vertices are body-local around (x, y). For RIGHT, the bottom-left corner sits at x = -3
		// instead of -2, slanting the left side, and LEFT mirrors this with the bottom-right
		// corner at x = 3.
		if(type==RIGHT){
			verts						= new Vector2[4];

			verts[0]					= new Vector2(-3,-2);
			verts[1]					= new Vector2(-2,2);
			verts[2]					= new Vector2(2,2);
			verts[3]					= new Vector2(2,-2);


			boxPoly.set(verts);
		} else if(type==LEFT) {
			verts						= new Vector2[4];

			verts[0]					= new Vector2(-2,-2);
			verts[1]					= new Vector2(-2,2);
			verts[2]					= new Vector2(2,2);
			verts[3]					= new Vector2(3,-2);


			boxPoly.set(verts);
		} else {
			// setAsBox takes half extents, so 2 gives a 4-by-4 square. UP, BOOSTR, BOOSTL and any
			// unknown type value all end up here.
			boxPoly.setAsBox(2.0f, 2.0f);
		}

		sbd.position.set(x, y);
		body 							= world.createBody(sbd);
		
		bfd.restitution					= 0.0f;
		bfd.filter.groupIndex			= 0;
		body.createFixture(bfd);
		
		// createFixture copies the shape into the fixture, so the shape can be disposed once the
		// fixture exists.
		boxPoly.dispose();
	}
	
	public void update(float delta){
		checkSpringUp(delta);
	}
	
	/**
	 * While springUp is true, springTime adds delta, and springUp clears once springTime passes
	 * 0.5. Any update while it is false resets springTime to 0, ready for the next trigger.
	 */
	private void checkSpringUp(float delta){
		if(springUp){
			springTime					+= delta;
			if(springTime > 0.5f){
				springUp				= false;
			}
		} else {
			springTime					= 0.0f;
		}
	}

}
