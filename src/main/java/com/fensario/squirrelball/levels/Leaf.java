/*
 * Models a leaf that idles in place, attaches to the ball when the ball rises through it, and then
 * drifts down, swaying and fading, once the ball lets it go. state only moves forward from READY
 * to USE to DROP. update drives each step by reading the ball's leaf and leafUse flags, which
 * Level's contact listener clears when the ball touches something while leafUse is set.
 */
package com.fensario.squirrelball.levels;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Leaf {
	
	public static int READY = 0;
	public static int USE = 1;
	public static int DROP = 2;
	
	public Vector2 pos = new Vector2();
	public Vector2 accel = new Vector2();
	public Vector2 vel = new Vector2();
	public Rectangle bounds = new Rectangle();
	
	public float angle1 = 0;
	public float angle2 = 180;
	public float size = 0.25f;
	public float alpha = 1f;
	public float stateTime = 0;
	public float angle = 0;
	
	private boolean left = false;
	public boolean stop = false;
	
	public int state = READY;

	public Leaf(float x, float y) {
		pos.x = x;
		pos.y = y;
		
		// Bounds start as a 2.5 by 2.5 square centred on pos; entering DROP shrinks them to 1 by
		// 1.
		bounds.x = pos.x - 1.25f;
		bounds.y = pos.y - 1.25f;
		
		bounds.width = 2.5f;
		bounds.height = 2.5f;
	}

	public void update(float delta, Ball ball) {
		
		if (state == READY) {
			angle1 += delta * 20;
			angle2 -= delta * 20;
			
			// size grows by half a unit per second and wraps from above 1 back to 0.25, so the
			// pulse repeats about every 1.5 seconds.
			size += delta/2;
			if (size > 1f) {
				size = .25f;
			}
			
			// Pickup needs the ball moving upward and not already holding a leaf, so the first
			// leaf to match in a frame sets ball.leaf and later leaves are skipped.
			if (ball.bounds.overlaps(bounds) && !ball.leaf && ball.body.getLinearVelocity().y > 0) {
				ball.leaf = true;
				size = 2;
				state = USE;
			}
		}
		
		if (state == USE) {
			bounds.x = pos.x - 1.25f;
			bounds.y = pos.y - 1.25f;
			pos.set(ball.body.getPosition());
			// size drops from 2 at two units per second and clamps at 0 after about one second.
			size -= delta * 2;

			if (size < 0) {
				size = 0;
			}
			
			if (ball.leafUse) {
				stateTime += delta;
			}
			
			// The ball has released the leaf: its horizontal direction picks the first sway side,
			// and its leafAngle becomes the starting tilt.
			if (!ball.leaf && !ball.leafUse) {
				bounds.width = 1f;
				bounds.height = 1f;
				if (ball.body.getLinearVelocity().x < 0) {
					left = true;
				}

				angle = ball.leafAngle;
				state = DROP;
			}
		}
		
		if (state == DROP) {
			bounds.x = pos.x - 0.5f;
			bounds.y = pos.y - 0.5f;
			
			// alpha falls per call rather than per second, so from 1 it goes below 0 after about
			// 401 updates, and then Level removes the leaf.
			alpha -= 0.0025f;
			
			// Level sets stop when the falling leaf touches a wall; this freezes the position
			// while the fading continues.
			if (!stop) {
				accel.scl(delta);
				vel.add(accel);
				pos.add(vel);
				// Vertical speed is held at -0.05 per update, so only x accelerates. accel.x
				// pushes toward the current side until vel.x passes 0.1 that way, then the side
				// flips, giving a swing while angle tilts 0.5 per update within ±30.
				vel.y = -0.05f;

				if (left) {
					accel.x = -0.1f;
					angle += .5f;
					if (angle > 30)
						angle = 30;
					if (vel.x < -0.1f)
						left = false;
				} else {
					accel.x = 0.1f;
					angle -= .5f;
					if (angle < -30)
						angle = -30;
					if (vel.x > 0.1f)
						left = true;
				}
			}
			
		}
		
	}
}
