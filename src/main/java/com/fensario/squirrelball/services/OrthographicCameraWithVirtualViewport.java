package com.fensario.squirrelball.services;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera whose viewport is a virtual size, so the screens draw and hit-test in
 * virtual units whatever the real screen size.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {
	
	private VirtualViewport virtualViewport;
	
	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport) {
		super(virtualViewport.getVirtualWidth(), virtualViewport.getVirtualHeight());
		this.virtualViewport = virtualViewport;
	}
	
	public void setVirtualViewport(VirtualViewport virtualViewport) {
		this.virtualViewport = virtualViewport;
	}
	
	/**
	 * Takes the virtual size set last as the camera's viewport.
	 */
	public void updateViewport() {
		viewportWidth = virtualViewport.getVirtualWidth();
		viewportHeight = virtualViewport.getVirtualHeight();
		update();
	}
	
}
