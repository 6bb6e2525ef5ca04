package com.fensario.squirrelball.levels;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Ball {
	// The ball body
	public Body body;
	
	// Holds the rectangular bounding box of the ball
	public Rectangle bounds = new Rectangle();
	
	// For animation
	public float stateTime = 0;
	
	// States
	public static int STOP = 0; // Ball has stopped spinning
	public static int SLOW = 1; // Ball has slow spinning
	public static int FAST = 2; // Ball is spinning fast
	public static int EXIT = 3; // Ball is retracting into hole
	public int state;
	
	// Other
	public float size = 1; // When going into hole, ball shrinks. This is the new ball size
	public float angle = 0; // To spin ball when going through hole
	
	// "Leaf" power up state
	public boolean leaf = false; // Ball carries the leaf
	public boolean leafUse = false; // Ball is gliding with the leaf
	public float leafAngle = 0; // Angle to tilt the leaf, follows horizontal movement
	
	// If we need a sound for the leaf
	public boolean leafSound = false;
		
	// The force to apply to the ball when moving
	private static int SPEED = 750;
	
	public Ball(World world, float x, float y) {
		
		// Set bounds
		bounds.width = 2.5f;
		// Bounds are 2.5 square while the physics circle is 3.5 across, so overlap tests hit only
		// the inner part of the ball.
		bounds.height = 2.5f;
		
		// State
		state = STOP;
		
		// Local variable
		CircleShape ballPoly = new CircleShape();
		
		// Create a body definition
		BodyDef cbd = new BodyDef();
		cbd.type = BodyType.DynamicBody;
		// Spin decays under this damping, so state drifts back toward STOP once input stops.
		cbd.angularDamping = 3;
		
		// Create a fixture definition
		FixtureDef cfd = new FixtureDef();
		cfd.shape = ballPoly;
		cfd.density = 1;
		cfd.friction = 1f;
		
		// Set size and position of the fixture
		ballPoly.setRadius(1.75f);
		cbd.position.set(x, y);
		
		// Create the body to attach the fixture to
		body = world.createBody(cbd);
		
		// Attach fixture to body
		cfd.restitution = 0.3f;
		// A negative group index means fixtures sharing group -1 never collide with each other.
		// Level pieces here use 0, so they still collide with the ball.
		cfd.filter.groupIndex = -1;
		body.createFixture(cfd);
		
		// Clean up shape
		ballPoly.dispose();
	}
	
	public void update(float delta) {
		// Update bounds
		bounds.x = body.getPosition().x - 1.25f;
		// 1.25 is half the 2.5 bounds width, keeping the box centred on the body.
		bounds.y = body.getPosition().y - 1.25f;
		
		// Update statetime
		stateTime += delta;
		
		// Determine states
		if(state != EXIT) {
			if(!leafUse) {
				
				// With |spin| under 1 the state is STOP, unless linear speed exceeds 5, which
				// gives SLOW. Under 10 it is SLOW, otherwise FAST. Example: spin 0.5 and speed 6
				// give SLOW.
				if(body.getAngularVelocity() < 1 && body.getAngularVelocity() > -1) {
					state = STOP;
					if(body.getLinearVelocity().len() > 5f) {
						state = SLOW;
					}
				} else if(body.getAngularVelocity() < 10 && body.getAngularVelocity() > -10) {
					state = SLOW;
				} else {
					state = FAST;
				}
			
			} else {
				state = STOP;
			}
		} else {
			
			// While exiting, the body sleeps and shrinks 0.01 per call regardless of delta, so
			// size goes from 1 to 0 in 100 calls.
			body.setAwake(false);
			leaf = false;
			
			size -= 0.01f;
			angle += 2;
			if(size < 0)
				size = 0;
		}
		
		// use leaf?
		if(leaf) {
			// Gliding starts only when the ball is carrying the leaf and falling faster than 20.
			// leafSound is raised once for the caller to consume.
			if(body.getLinearVelocity().y < -20 && !leafUse) {
				leafUse = true;
				leafSound = true;
			}
		} else {
			// Without the leaf, gliding and its damping are always reset.
			leafUse = false;
			body.setLinearDamping(0);
		}
		
		// animate angle (rotate with movement direction)
		if(leafUse) {
			// While gliding, damping is 2 and the fall speed is capped at 7.
			body.setLinearDamping(2);
			leafAngle = -body.getLinearVelocity().x;
			if(body.getLinearVelocity().y < -7)
				body.setLinearVelocity(body.getLinearVelocity().x, -7);
		} else {
			// The tilt is twice the horizontal speed, negated, and then clamped to ±40. Example:
			// vx 30 gives -60, clamped to -40.
			leafAngle = -(body.getLinearVelocity().x * 2);
		}
		
		// limit angle
		if(leafAngle > 40)
			leafAngle = 40;
		if(leafAngle < -40)
			leafAngle = -40;
	}
	
	// Input - check for keyboard and accelerometer events
	// and apply force accordingly
	public void processInput() {
		if (state != EXIT) {

			// Check for the current platform type (mobile or desktop?)
			ApplicationType appType = Gdx.app.getType();
			if (appType == ApplicationType.Android
					|| appType == ApplicationType.iOS) {
				// A tilt beyond ±2 gives the full 750 force. Inside that range the force is tilt ×
				// 200, so a tilt of 1.5 gives 300.
				if (Gdx.input.getAccelerometerY() > 2) {
					body.applyForceToCenter(SPEED, 0, true);
				} else if (Gdx.input.getAccelerometerY() < -2) {
					body.applyForceToCenter(-SPEED, 0, true);
				} else {
					body.applyForceToCenter(Gdx.input.getAccelerometerY() * 200, 0, true);
				}
			} else { // or desktop platform?
				// applyForceToCenter is a vector (x, y)
				if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
					body.applyForceToCenter(SPEED, 0, true);
				}
				if (Gdx.input.isKeyPressed(Keys.LEFT)) {
					body.applyForceToCenter(-SPEED, 0, true);
				}
			}
		}
	}
	
	// Push the ball left
	public void moveLeft() {
		if (state != EXIT) {
			body.applyForceToCenter(-SPEED, 0, true);
		}
	}
	
	// Push the ball right
	public void moveRight() {
		if (state != EXIT) {
			body.applyForceToCenter(SPEED, 0, true);
		}
	}
}
