/*
 * Tracks the horizontal scroll of the level pages as a position plus velocity. It clamps pos.x to
 * between -(width - 800) and 0, snaps to page stops 800 apart, and keeps number as the current
 * page. The owner sets move and vel or pos from gestures, then calls update every frame, which
 * damps velocity, moves pos and applies the stops.
 */
package com.fensario.squirrelball.screens;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Panel {
	
	/**
	 * Current page, 1 to 4; panelPosition keeps it in step with pos.x, and LevelScreen's page
	 * indicator reads it.
	 */
	public int number;
	
	public float ACCELERATION = 15;		
	private static final float DAMP = 0.98f;
	/**
	 * How far left pos.x may go: the width minus one 800-unit page, so 800 for a width of 1600.
	 */
	private float maxWidth;
	
	public Vector2 pos = new Vector2();
	public Vector2 accel = new Vector2();
	public Vector2 vel = new Vector2();
	public Rectangle bounds = new Rectangle();
	
	public boolean move = false;
	
	public Panel(float x, float y, float width, float height, int level, int maxLevel) {
		pos.x = x;
		pos.y = y;
		bounds.width = width;
		bounds.height = height;
		maxWidth = width - 800;
		
		// The start level is capped at maxLevel; with a cap of 30, any higher level opens on page
		// 2.
		if (level < maxLevel)
			panelStartPosition(level);
		else
			panelStartPosition(maxLevel);
	}
	
	public void update (float delta) {
		bounds.x = pos.x;
		bounds.y = pos.y;
		
		// Update velocity
		accel.scl(delta);
		vel.add(accel);
		// Damping is applied per call, and pos moves by vel without scaling by delta; a speed of
		// 20 becomes 19.6 and moves the panel 19.6 units that frame.
		vel.x *= DAMP;
		vel.y *= DAMP;
		
		// Update Position
		pos.add(vel);
		
		panelPosition();
	}
	
	private void panelPosition() {
				
		if (move) {	
			// While moving, speeds below 10 in either direction are raised to 10, so the panel
			// keeps going until it reaches a stop; a speed of exactly 0 is left alone.
			if (vel.x < 10 && vel.x > 0)
				vel.x = 10;
			if (vel.x > -10 && vel.x < 0)
				vel.x = -10;
		}
		
		if (pos.x > 0) {
			move = false;
			vel.x = 0;
			pos.x = 0;
		}
		
		if (pos.x < -maxWidth) {
			move = false;
			vel.x = 0;
			pos.x = -maxWidth;
		}
		
		// Page n's stop sits at pos.x = -800 × (n - 1); reaching a neighbour's stop halts motion
		// and updates number. For example, page 1 dragged to -800 becomes page 2.
		if (number == 1) {
			if (pos.x <= -800) {
				move = false;
				vel.x = 0;
				pos.x = -800;
				number = 2;
			}
		} else if (number == 2) {
			if (pos.x >= 0) {
				move = false;
				vel.x = 0;
				pos.x = 0;
				number = 1;
			}
			if (pos.x <= -1600) {
				move = false;
				vel.x = 0;
				pos.x = -1600;
				number = 3;
			}
		} else if (number == 3) {
			if (pos.x >= -800) {
				move = false;
				vel.x = 0;
				pos.x = -800;
				number = 2;
			}
			if (pos.x <= -2400) {
				move = false;
				vel.x = 0;
				pos.x = -2400;
				number = 4;
			}
		} else if (number == 4) {
			if (pos.x >= -1600) {
				move = false;
				vel.x = 0;
				pos.x = -1600;
				number = 3;
			}
		}
	}
	
	private void panelStartPosition(int level) {
		
		// Pages hold 15 levels each: 1 to 15 is page 1, 16 to 30 page 2, and so on; level 20 sets
		// number 2 and pos.x to -800.
		if (level < 16) {
			number = 1;			
		} else if (level < 31) {
			number = 2;
			pos.x = -800;
		} else if (level < 46) {
			number = 3;
			pos.x = -1600;
		} else if (level < 61) {
			number = 4;
			pos.x = -2400;
		}
	}
}
