/*
 * Creates a static Box2D block at the given point in the world. It also records a 3-by-3 bounds
 * square centred there and four leaf points with random angles. Nothing changes after
 * construction, because update is empty.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Wall {
	
	public static int NORMAL			= 0;
	
	public Body body;
	
	public Rectangle bounds				= new Rectangle();
	
	public int type;
	
	public Array<Vector2> leaves		= new Array<Vector2>();
	public float[] leavesAng			= new float[4];
	
	Random rand							= new Random();
	
	public Wall(World world, float x, float y, int type){
		
		bounds.width					= 3.0f;
		bounds.height					= 3.0f;
		
		this.type						= type;
		
		PolygonShape boxPoly			= new PolygonShape();

		BodyDef sbd						= new BodyDef();
		sbd.type						= BodyType.StaticBody;
		FixtureDef bfd					= new FixtureDef();
		bfd.shape						= boxPoly;
		bfd.density						= 1.0f;
		
		// Half extents of 2 make the physics fixture 4 by 4, so the 3-by-3 bounds cover only the
		// middle of the body.
		boxPoly.setAsBox(2.0f, 2.0f);

		sbd.position.set(x, y);
		body 							= world.createBody(sbd);
		
		bfd.filter.groupIndex			= 0;
		bfd.restitution					= 0.0f;
		bfd.friction					= 1.0f;
		body.createFixture(bfd);
		
		boxPoly.dispose();
		
		// The body sits at (x, y), so bounds spans x - 1.5 to x + 1.5. For example, a wall at (10,
		// 6) covers 8.5 to 11.5 horizontally and 4.5 to 7.5 vertically.
		bounds.x						= body.getPosition().x - 1.5f;
		bounds.y						= body.getPosition().y - 1.5f;
		
		// leaves and leavesAng share index i. Each leaf point lies inside bounds, and each angle
		// is uniform in [-30, 30).
		for(int i = 0; i < 4; i++){
			leaves.add(new Vector2(bounds.x + rand.nextFloat() * 3, bounds.y + rand.nextFloat() * 3));
			leavesAng[i]				= -30.0f + 60.0f * rand.nextFloat();
		}
	}
	
	public void update(float delta){
		
	}
	

}
