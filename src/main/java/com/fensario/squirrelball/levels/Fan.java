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

public class Fan {
	
	// The body
	public Body body;
	
	// Type (UP, DOWN, LEFT, RIGHT)
	public int type;
	
	// Pre named fan types
	public static int UP = 0;
	public static int DOWN = 1;
	public static int LEFT = 2;
	public static int RIGHT = 3;
	
	// Rectangles for the fan area of effect
	public Rectangle boundsLow = new Rectangle();
	public Rectangle boundsHigh = new Rectangle();
	
	// The velocity to give Ball in the low area
	private Vector2 vel = new Vector2(0, 0);
	
	// The velocity to give Ball in the high area while gliding
	private float velHigh = 0;
    
	// If the fan blows up and down (true) or left and right (false)
    private boolean upDown = false;
    
    // For animation
    public float angle;
    
    Random rand = new Random();
    public float windTime = 1;
    public Array<Wind> winds = new Array<Wind>();
	
	/**
	 * A type outside 0 to 3 leaves the areas empty and the velocity zero, and upDown ends up true.
	 */
	public Fan(World world, float x, float y, int type) {
		// Save type
		this.type = type;
		
		// Set bounds
		if(type == UP || type == DOWN) {
			boundsLow.width = 4;
			boundsLow.height = 8;
			
			boundsHigh.width = 4;
			boundsHigh.height = 16;
		}
		
		if(type == LEFT || type == RIGHT) {
			boundsLow.width = 8;
			boundsLow.height = 4;
			
			boundsHigh.width = 16;
			boundsHigh.height = 4;
		}
		
		// Local variables
		PolygonShape boxPoly = new PolygonShape();
		
		// Create a body definition
		BodyDef sbd = new BodyDef();
		sbd.type = BodyType.StaticBody;
		
		// Create a fixture definition
		FixtureDef bfd = new FixtureDef();
		bfd.shape = boxPoly;
		bfd.density = 1;
		
		// Set the box to be 4m wide and 4m tall
		boxPoly.setAsBox(2f, 2f);
		
		// Set position
		sbd.position.set(x, y);
		
		// Create the body to attach the fixture to
		this.body = world.createBody(sbd);
		
		// Attach fixture to body
		bfd.filter.groupIndex = 0;
		bfd.restitution = 0f;
		bfd.friction = 1;
		body.createFixture(bfd);
		
		// Clean up polygon shape
		boxPoly.dispose();
		
		// Fill the vector and bounds with the fan direction
		if(type == UP) {
			vel.y = 20;
			velHigh = 35;
			
			// Both areas start at the fan face, 2 from its centre, and reach outward along the
			// blow direction: 8 for the low area, 16 for the high one. For UP and RIGHT they share
			// an origin; for DOWN and LEFT the x or y offset is the length plus 2.
			boundsLow.x = body.getPosition().x - 2;
			boundsLow.y = body.getPosition().y + 2;
			
			boundsHigh.x = body.getPosition().x - 2;
			boundsHigh.y = body.getPosition().y + 2;
		}
		if(type == DOWN) {
			vel.y = -20;
			velHigh = -35;
			
			boundsLow.x = body.getPosition().x - 2;
			boundsLow.y = body.getPosition().y - 10;
			
			boundsHigh.x = body.getPosition().x - 2;
			boundsHigh.y = body.getPosition().y - 18;
		}
		if(type == LEFT) {
			vel.x = -20;
			velHigh = -35;
			
			boundsLow.x = body.getPosition().x - 10;
			boundsLow.y = body.getPosition().y - 2;
			
			boundsHigh.x = body.getPosition().x - 18;
			boundsHigh.y = body.getPosition().y - 2;
		}
		if(type == RIGHT) {
			vel.x = 20;
			velHigh = 35;
			
			boundsLow.x = body.getPosition().x + 2;
			boundsLow.y = body.getPosition().y - 2;
			
			boundsHigh.x = body.getPosition().x + 2;
			boundsHigh.y = body.getPosition().y - 2;
		}
		
		// Determine upDown
		if(vel.x == 0) {
			upDown = true;
		}
	}
	
	public void update(float delta, Ball ball) {
		// Grows 5 per call regardless of delta.
		angle += 5;
		
		// If ball is overlapping with the low bounds, set the low velocity
		if(ball.bounds.overlaps(boundsLow) && !ball.leafUse) {
			if(upDown)
				ball.body.setLinearVelocity(ball.body.getLinearVelocity().x, vel.y);
			else
				ball.body.setLinearVelocity(vel.x, ball.body.getLinearVelocity().y);
			// This uses the y distance for every fan direction: a leaf-carrying ball more than 5
			// above the fan centre starts gliding.
			if(ball.body.getPosition().y > body.getPosition().y + 5) {
				if(ball.leaf)
					ball.leafUse = true;
			}
		}
		
		// If a gliding ball is overlapping with the high bounds, set the high velocity
		if(ball.bounds.overlaps(boundsHigh)) {
			// The high area acts only on a gliding ball, giving it 35 instead of 20.
			if(ball.leafUse) {
				if(upDown)
					ball.body.setLinearVelocity(ball.body.getLinearVelocity().x, velHigh);
				else
					ball.body.setLinearVelocity(velHigh, ball.body.getLinearVelocity().y);
			}
		}
		
		// Update winds time to create new wind particle
		windTime += delta;
		// windTime starts at 1, so the first call spawns at once. The reset to a value in [0, 0.5)
		// means the next spawn follows within 0 to 0.5 s.
		if(windTime > 0.5f) {
			if(type == UP || type == DOWN) {
				// Position is jittered ±1.5 across the fan face; the third argument lies in (0.5,
				// 1.0].
				winds.add(new Wind(body.getPosition().x - 1.5f + rand.nextFloat() * 3f, body.getPosition().y, 1.0f - (rand.nextFloat() * 0.5f), type));
			}
			if(type == LEFT || type == RIGHT) {
				winds.add(new Wind(body.getPosition().x, body.getPosition().y - 1.5f + rand.nextFloat() * 3f, 1.0f - (rand.nextFloat() * 0.5f), type));
			}
			windTime = rand.nextFloat() * 0.5f;
		}
		
		// Check wind particles
		for(int i = 0; i < winds.size; i ++) {
			Wind wind = winds.get(i);
			wind.update(delta);
			// Particles fade by 0.04 per call only after leaving the low area, and are dropped at
			// alpha 0 or below.
			if(!boundsLow.contains(wind.pos)) {
				wind.alpha -= 0.04f;
			}
			if(wind.alpha <= 0) {
				winds.removeIndex(i--);
			}
		}
		
	}
	
}
