package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Curve {
	
	// The body
	public Body body;
	
	// Type (CCW)
	public int type;
	
	// Pre named types
	public static int RD = 0; // Right Down
	public static int RU = 1; // Right Up
	public static int LU = 2; // Left Up
	public static int LD = 3; // Left Down
	
	/**
	 * Only types 0 to 3 change the rotation; any other value leaves the body in the RD
	 * orientation.
	 */
	public Curve(World world, float x, float y, int type) {
		// Save type
		this.type = type;
		
		// Local variables
		ChainShape chainPoly = new ChainShape();
		
		// Create a body definition
		BodyDef sbd = new BodyDef();
		sbd.type = BodyType.StaticBody;
		// The points span a 4x4 cell centred on the body. The curve runs from (-2,-2) to (2,2),
		// and the loop closes through the corner (2,-2).
		chainPoly.createLoop(new Vector2[] {
				new Vector2(-2, -2),
				new Vector2(-1, -1.8f),
				new Vector2(0, -1.4f),
				new Vector2(0.8f, -0.8f),
				new Vector2(1.4f, 0),
				new Vector2(1.8f, 1),
				new Vector2(2, 2),
				new Vector2(2, -2) });
		
		// Create a fixture definition
		FixtureDef bfd = new FixtureDef();
		bfd.shape = chainPoly;
		bfd.density = 1;
		bfd.friction = 1;
		
		// Set position
		sbd.position.set(x, y);
		
		// Create the body to attach the fixture to
		body = world.createBody(sbd);
		
		// Attach the fixture to the body
		bfd.restitution = 0;
		// Group 0 defers to category and mask filtering, so the ball in group -1 still collides
		// with this curve.
		bfd.filter.groupIndex = 0;
		// After creation the body is turned counter-clockwise: RU by 90°, LU by 180° and LD by
		// 270°. RD stays unrotated.
		body.createFixture(bfd);
		
		// Set angle
		if(type == RU)
			body.setTransform(x, y, (float) Math.PI / 2f);
		else if(type == LU)
			body.setTransform(x, y, (float) Math.PI);
		else if(type == LD)
			body.setTransform(x, y, (float) (Math.PI * 1.5));
		
		// Clean up
		chainPoly.dispose();
	}
	
}
