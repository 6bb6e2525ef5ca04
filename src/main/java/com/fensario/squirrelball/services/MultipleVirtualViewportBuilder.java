package com.fensario.squirrelball.services;

/**
 * Picks a virtual size between a minimum and a maximum area for the real screen: the whole minimum
 * area stays in view, and one side grows to take the screen's aspect ratio, up to the maximum.
 */
public class MultipleVirtualViewportBuilder {
	
	private final float minWidth;
	private final float minHeight;
	private final float maxWidth;
	private final float maxHeight;
	
	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}
	
	public VirtualViewport getVirtualViewport(float width, float height) {
		float aspect = width / height;
		// A screen wider than the minimum area keeps its height and grows its width; a taller one
		// keeps its width and grows its height.
		if (aspect >= minWidth / minHeight)
			return new VirtualViewport(Math.min(minHeight * aspect, maxWidth), minHeight);
		return new VirtualViewport(minWidth, Math.min(minWidth / aspect, maxHeight));
	}
	
}
