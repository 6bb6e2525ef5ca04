package com.fensario.squirrelball.services;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Hit test for the on-screen buttons, in the camera's virtual coordinates.
 */
public class TouchTester {
	
	public static boolean pointInRectangle(Rectangle rectangle, Vector3 point) {
		return rectangle.contains(point.x, point.y);
	}
	
}
