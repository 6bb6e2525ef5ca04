/*
 * A libGDX screen holding the state other screens can share: a sprite batch, a camera over a
 * virtual viewport picked for the window size, the game's art, audio and music, profile 1 and a
 * time formatter. render clears to blue, applies the camera and maps the current pointer into
 * world coordinates in touchpoint, but draws nothing itself. pause stops sound and persists
 * profile managers 1 and 2, and dispose frees only the batch created here.
 */
package com.fensario.squirrelball.screens;

import com.fensario.squirrelball.Profile;
import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.assets.Audio;
import com.fensario.squirrelball.assets.MusicPlayer;
import com.fensario.squirrelball.levels.Times;
import com.fensario.squirrelball.services.MultipleVirtualViewportBuilder;
import com.fensario.squirrelball.services.OrthographicCameraWithVirtualViewport;
import com.fensario.squirrelball.services.VirtualViewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class BasicScreen implements Screen {
	
	public SquirrelBall game;
	public OrthographicCameraWithVirtualViewport camera;
	public SpriteBatch batch;
	public Art art;
	public Audio audio;
	public MusicPlayer music;
	public Profile profile;
	public Times times;
	
	public Profile save;
	
	public Vector3 touchpoint			= new Vector3();
	
	public Random rand					= new Random();
	
	public float vvx					= 0.0f;
	public float vvy					= 0.0f;
	
	private MultipleVirtualViewportBuilder	multipleVirtualViewportBuilder;
	
	public BasicScreen(SquirrelBall game){
		this.game 								= game;
		batch 									= new SpriteBatch();
		// The builder is kept in a field so resize can ask it for a new viewport when the window
		// size changes.
		multipleVirtualViewportBuilder			= new MultipleVirtualViewportBuilder
				(800.0f, 480.0f, 860.0f, 600.0f);
		VirtualViewport virtualViewport 		= multipleVirtualViewportBuilder.getVirtualViewport(
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera 									= new OrthographicCameraWithVirtualViewport(virtualViewport);
		// Centring at (400, 240) puts the middle of an 800-by-480 area at the centre of the view.
		camera.position.set(400.0f, 240.0f, 0);
        art										= game.art;
        audio									= game.audio;
        music									= game.music;
        // Only profile manager 1 is read here, while pause persists both 1 and 2.
        profile 								= game.getProfileManager(1).retrieveProfile();
        times									= new Times();
        
        // With the back key caught, back presses reach the input handling instead of leaving the
        // app.
        Gdx.input.setCatchBackKey(true);
        
        Gdx.app.log(SquirrelBall.LOG, "Basic Screen");
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.22f, 0.44f, 0.78f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        
        // Screen pixels have y pointing down, and unproject maps them through the camera. It comes
        // after camera.update so the mapping matches this frame's projection.
        camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        
        
	}

	@Override
	public void resize(int width, int height) {
		Gdx.app.log(SquirrelBall.LOG, "Resizing game to: " + width + " x " + height);
		
		VirtualViewport virtualViewport 	= multipleVirtualViewportBuilder.getVirtualViewport(
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.setVirtualViewport(virtualViewport);
		camera.updateViewport();
        
        // The position is set again after the viewport update so the view stays centred at (400,
        // 240).
        camera.position.set(400.0f, 240.0f, 0);
        
        // scaling variables to keep assets consistent across devices
        vvx								= virtualViewport.getVirtualWidth() * 0.5f;
        // vvx and vvy are half the virtual width and height, for example 400 and 240 for an
        // 800-by-480 viewport.
        vvy								= virtualViewport.getVirtualHeight() * 0.5f;
        
	}

	@Override
	public void show() {
		Gdx.app.log(SquirrelBall.LOG, "Show Screen");
	}

	@Override
	public void hide() {
		
	}

	/**
	 * Pausing pauses sound effects, stops the music and saves both profile managers, while resume
	 * restarts only the sound effects.
	 */
	@Override
	public void pause() {
		Gdx.app.log(SquirrelBall.LOG, "Pausing Game");
		this.audio.pause();
		this.music.stop();
		this.game.getProfileManager(1).persist();
	   	this.game.getProfileManager(2).persist();
	}

	@Override
	public void resume() {
		this.audio.resume();
	}

	/**
	 * Only the batch is disposed. art, audio and music come from the game and are left untouched.
	 */
	@Override
	public void dispose() {
		Gdx.app.log(SquirrelBall.LOG, "Disposing Screen");
		batch.dispose();
	}

}
