package com.fensario.squirrelball.services;

/**
 * A virtual screen size in the units the screens draw in.
 */
public class VirtualViewport {
	
	private float virtualWidth;
	private float virtualHeight;
	
	public VirtualViewport(float virtualWidth, float virtualHeight) {
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}
	
	public float getVirtualWidth() {
		return virtualWidth;
	}
	
	public float getVirtualHeight() {
		return virtualHeight;
	}
	
}
