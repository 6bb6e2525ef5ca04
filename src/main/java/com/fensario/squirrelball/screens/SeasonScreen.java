/*
 * Season picker that shows summer and autumn cards with each season's allgone and star totals,
 * alongside sound, music and exit buttons. checkStars counts the totals once in the constructor,
 * reading summer records from profile and autumn records from save against LevelStats thresholds.
 * Each frame, render draws the cards and buttons, and checkTouch marks which rectangle is held so
 * draw can show it inset. tap performs the action, opening a LevelScreen for the chosen season at
 * its unlocked level, and both BACK and the exit button end the application.
 */
package com.fensario.squirrelball.screens;

import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.assets.Audio;
import com.fensario.squirrelball.assets.MusicPlayer;
import com.fensario.squirrelball.levels.Background;
import com.fensario.squirrelball.levels.LevelStats;
import com.fensario.squirrelball.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class SeasonScreen extends BasicScreen implements GestureDetector.GestureListener {
	
	private Background bg = new Background();
	private LevelStats stats;
	
	private boolean touched = false;
	
	private Rectangle soundBounds;
	private Rectangle musicBounds;
	private Rectangle exitBounds;
	private Rectangle summerBounds;
	private Rectangle autumnBounds;
	
	/**
	 * Rectangle held this frame, compared by reference in draw.
	 */
	private Rectangle touchBound = null;
	private Array<Rectangle> buttons = new Array<Rectangle>();
	
	/**
	 * Totals filled once by checkStars and never reset, so they reflect the profiles as read when
	 * the screen was built.
	 */
	private int summerAllgone;
	private int autumnAllgone;
	private int summerStars;
	private int autumnStars;
	
	public SeasonScreen(SquirrelBall game) {
		super(game);
		
		// Only the season-2 profile is loaded into save; the summer figures come from the
		// inherited profile.
		save = game.getProfileManager(2).retrieveProfile();
		
		stats = new LevelStats();
		checkStars();
		
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		soundBounds = new Rectangle(20, 400, 80, 80);
		buttons.add(soundBounds);
		
		musicBounds = new Rectangle(110, 400, 80, 80);
		buttons.add(musicBounds);

		exitBounds = new Rectangle(700, 400, 80, 80);
		buttons.add(exitBounds);
		
		// The two season cards are 200 by 300 and share the buttons list with the option buttons,
		// so checkTouch marks them pressed the same way.
		summerBounds = new Rectangle(150, 90, 200, 300);
		buttons.add(summerBounds);
		
		autumnBounds = new Rectangle(450, 90, 200, 300);
		buttons.add(autumnBounds);
		
		music.play(MusicPlayer.MusicFile.MENU);
	}

	/**
	 * Walks levels 1 to 30 for both seasons. A star counts only when a high score strictly exceeds
	 * threshold s, so each season can reach 90 stars and 30 allgone levels, the denominators draw
	 * shows.
	 */
	private void checkStars() {
		
		for (int i = 0; i < 30; i++) {
			if (profile.levels.get(i).allgone)
				summerAllgone++;
				
			if (save.levels.get(i).allgone)
				autumnAllgone++;
			
			for (int s = 0; s < 3; s++) {
				
				// getStats is called before each comparison because one stats object alternates
				// between season 1 and season 2.
				stats.getStats(1, i + 1);
				if (profile.levels.get(i).highScore > stats.starScore(s))
					summerStars++;
				
				stats.getStats(2, i + 1);
				if (save.levels.get(i).highScore > stats.starScore(s))
					autumnStars++;
			}
		}	
	}

	@Override
	public void show() {
		super.show();		
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		Art.font.setScale(0.5f);
		
		draw();
		checkTouch();
		
		// BACK here exits the app, whereas on LevelScreen it returns to this screen.
		if (Gdx.input.isKeyPressed(Keys.BACK))
			Gdx.app.exit();
		
	}
	
	private void draw() {
		
		// Always the season-1 background, whichever season is shown.
		bg.renderBackground(1, batch);
		
		batch.begin();
		
		drawOptionButtons();
		
		if (this.touched && this.touchBound == summerBounds) 
			batch.draw(Art.summer, summerBounds.x + 2.5f, summerBounds.y + 2.5f, summerBounds.width - 5, summerBounds.height - 5);
		else 
			batch.draw(Art.summer, summerBounds.x, summerBounds.y, summerBounds.width, summerBounds.height);
		
		// Each card's figures sit on its lower part: the allgone badge with its count, then a full
		// star over its shadow beside the star count.
		batch.draw(Art.allgoneSmall, 175, 170, 40, 40);
		Art.font.draw(batch, convertNumber(summerAllgone) + "/30", 215, 205);
		batch.draw(Art.starSmallShadow, 180, 120, 30, 30);
		batch.draw(Art.starSmall, 180, 120, 30, 30);
		Art.font.draw(batch, convertNumber(summerStars) + "/90", 215, 155);
		
		if (this.touched && touchBound == autumnBounds) 
			batch.draw(Art.autumn, autumnBounds.x + 2.5f, autumnBounds.y + 2.5f, autumnBounds.width - 5, autumnBounds.height - 5);
		else 
			batch.draw(Art.autumn, autumnBounds.x, autumnBounds.y, autumnBounds.width, autumnBounds.height);
		
		batch.draw(Art.allgoneSmall, 475, 170, 40, 40);
		Art.font.draw(batch, convertNumber(autumnAllgone) + "/30", 515, 205);
		batch.draw(Art.starSmallShadow, 480, 120, 30, 30);
		batch.draw(Art.starSmall, 480, 120, 30, 30);
		Art.font.draw(batch, convertNumber(autumnStars) + "/90", 515, 155);
		
		
		batch.end();
	}
	
	private void drawOptionButtons() {
		
		if (this.touched && touchBound == soundBounds) {
			if (profile.soundEnabled)
				batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
			else 
				batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
		}else {
			if (profile.soundEnabled) 
				batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
			else 
				batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
		}
		
		if (this.touched && touchBound == musicBounds) {
			if (profile.musicEnabled) 
				batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
			else 
				batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
		}else {
			if (profile.musicEnabled) 
				batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
			else 
				batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
		}
		
		if (this.touched && touchBound == exitBounds) 
			batch.draw(Art.quit, exitBounds.x + 2.5f, exitBounds.y + 2.5f, exitBounds.width - 5, exitBounds.height - 5);
		else 
			batch.draw(Art.quit, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
	}
	
	private void checkTouch () {
		// Unlike LevelScreen, this does not unproject first; it tests touchpoint as it stands.
		if (Gdx.input.isTouched()) {
			
			// The last matching rectangle would win, though these five do not overlap.
			for (int i = 0; i < buttons.size; i++) {
				Rectangle but = buttons.get(i);
				
				if (TouchTester.pointInRectangle(but, touchpoint)) {
					this.touchBound = but;
					this.touched = true;
				}
			}
			
		} else {
			touchBound = null;
			this.touched = false;
		}
	}
	
	/**
	 * Zero-pads to two digits: 7 gives "07" and 42 gives "42".
	 */
	private CharSequence convertNumber (int number) {
		
		CharSequence num = "";
		
		if (number < 10)
			num = "0" + number;
		else 
			num = "" + number;
		
		return num;
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		music.play(MusicPlayer.MusicFile.MENU);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		
		if (TouchTester.pointInRectangle(summerBounds, touchpoint)) {
			audio.play(Audio.SoundFile.CLICK, 1);
			// The season's levelUnlocked becomes LevelScreen's start level, which chooses the
			// opening page.
			game.setScreen(new LevelScreen(game, 1, profile.levelUnlocked));
		}
		
		if (TouchTester.pointInRectangle(autumnBounds, touchpoint)) {
			audio.play(Audio.SoundFile.CLICK, 1);
			game.setScreen(new LevelScreen(game, 2, save.levelUnlocked));
		}
		
		// Turning sound off is silent; turning it on clicks after the flag is set.
		if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
			if (profile.soundEnabled) {
				profile.soundEnabled = false;
			} else {
				profile.soundEnabled = true;
				audio.play(Audio.SoundFile.CLICK, 1);
			}
		}
		
		if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
			audio.play(Audio.SoundFile.CLICK, 1);
			if (profile.musicEnabled) {
				profile.musicEnabled = false;
				music.stop();
			} else {
				profile.musicEnabled = true;
				music.play(MusicPlayer.MusicFile.MENU);
			}
		}
		
		// Exit ends the app without a click.
		if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
			Gdx.app.exit();
		}
		
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	/**
	 * This screen does not scroll, so fling and pan do nothing.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

}
