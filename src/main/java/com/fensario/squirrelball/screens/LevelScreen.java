/*
 * Shows one season's levels as four pages of fifteen numbered tiles, laid out side by side. A
 * Panel's x position slides the pages, and tapping an unlocked tile starts a GameScreen. Each
 * frame, render advances the panel and draws tiles, stars, locks and option buttons. checkTouch
 * then unprojects the current touch into touchpoint and records the tile or button being held, so
 * the next draw shows it pressed. pan and fling move the panel, and tap tests touchpoint against
 * the same grid rectangles that checkTouch computes. Unlock state and scores come from the
 * season's profile in save; star thresholds come from LevelStats.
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

public class LevelScreen extends BasicScreen implements GestureDetector.GestureListener {
	
	/**
	 * Season number, 1 or 2 in the constructor's branches; it picks the profile manager, the
	 * background and the stats lookup.
	 */
	private int season;
	
	private Background bg;
	/**
	 * Scroll state for the pages; its pos.x is added to every tile's x in draw, checkTouch and
	 * tap, so all three stay aligned.
	 */
	private Panel panel;
	private LevelStats stats;
	
	/**
	 * Pressed state written by checkTouch and read by draw. button holds the level number under
	 * the finger (1 to 60), or 0 when an option button or nothing is held.
	 */
	private boolean touched = false;
	private int button = 0;
	/**
	 * Scratch caption, rebuilt for every tile on every frame.
	 */
	private CharSequence textNumber = "";
	
	/**
	 * Row and column spacing of the tile grid.
	 */
	private static final int ROW_SPACING = 110;
	private static final int COLUMN_SPACING = 120;
	
	private Rectangle soundBounds;
	private Rectangle musicBounds;
	private Rectangle backBounds;
	
	/**
	 * The held option-button rectangle, compared by reference in drawOptionButtons; null when a
	 * tile or nothing is held.
	 */
	private Rectangle touchBound = null;
	/**
	 * Only the option buttons are listed here; tiles are hit-tested by grid arithmetic instead.
	 */
	private Array<Rectangle> buttons = new Array<Rectangle>();
	
	public LevelScreen(SquirrelBall game, int season, int level) {
		super(game);
		
		this.season = season;
		
		// The season's stored profile: levelUnlocked gates tiles, and levels supplies each level's
		// high score and allgone flag.
		save = game.getProfileManager(season).retrieveProfile();
		
		bg = new Background();
		
		// Both seasons build the same 1600-wide panel with a cap of 30, so the opening page
		// depends only on level; level 20, for example, opens page 2.
		if (this.season == 1) 
			panel = new Panel(0, 0, 1600, 480, level, 30);
		if (this.season == 2)
			panel = new Panel(0, 0, 1600, 480, level, 30);
		
		// Replaces the active input processor, so gestures now reach this screen's callbacks.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		stats = new LevelStats();

		soundBounds = new Rectangle(20, 400, 80, 80);
		buttons.add(soundBounds);
		
		musicBounds = new Rectangle(110, 400, 80, 80);
		buttons.add(musicBounds);

		backBounds = new Rectangle(700, 400, 80, 80);
		buttons.add(backBounds);
		
		game.actionResolver.showAds(true);
		
		music.play(MusicPlayer.MusicFile.MENU);
	}

	@Override
	public void show() {
		super.show();		
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// The panel moves before drawing, so tiles render at this frame's scroll position.
		panel.update(delta);
		
		Art.font.setScale(0.5f);
		
		draw();
		// Runs after draw, so the pressed look shows from the next frame; it also refreshes
		// touchpoint, which tap reads.
		checkTouch();
		
		if (Gdx.input.isKeyPressed(Keys.BACK))
			game.setScreen(new SeasonScreen(game));
		
	}
	
	private void draw() {
		
		bg.renderBackground(season, batch);
		
		batch.begin();
		
		drawOptionButtons();		
		
		
		// p is the page and b the tile within it; c = b % 5 is the column and r = b / 5 the row,
		// counted down from the top.
		for (int p = 0; p < 4; p++) {
			for (int b = 0; b < 15; b++) {
	
				// Numbers run 1 to 60. For p = 1, b = 7: number is 23, c is 2 and r is 1, so the
				// unpressed tile lands at pos.x + 1155, y 200.
				int number = p * 15 + b + 1;
				int c = b % 5;
				int r = b / 5;
				
				// Pads single digits so every caption has two characters, so 7 becomes "07".
				if (number < 10) textNumber = "0" + number;
				else textNumber = "" + number;
				
				// A held tile is drawn 85 wide and offset 2.5 on each axis, shrinking it about the
				// same centre as the normal 90-wide tile.
				if (this.touched && this.button == number) 
					batch.draw(Art.level, panel.pos.x + 117.5f + (c * COLUMN_SPACING) + (p * 800), 312.5f - (r * ROW_SPACING), 85, 85);
				else
					batch.draw(Art.level, panel.pos.x + 115 + (c * COLUMN_SPACING) + (p * 800), 310 - (r * ROW_SPACING), 90, 90);
				Art.font.draw(batch, textNumber, panel.pos.x + 120 + 19 + (c * COLUMN_SPACING) + (p * 800), 373 - (r * ROW_SPACING));
				
				// Three star slots step left by 30 from offset 175. The shadow is always drawn;
				// the filled star appears only when the high score strictly exceeds threshold s,
				// so equalling it earns nothing.
				for (int s = 0; s < 3; s++) {
					batch.draw(Art.starSmallShadow, panel.pos.x + 175 + (c * COLUMN_SPACING) + (p * 800) - (s * 30), 300 - (r * ROW_SPACING), 30, 30);
					// Selects this season and level in stats before starScore(s) is read.
					stats.getStats(season, number);
					// levels is indexed by number - 1, so it needs an entry for every number
					// drawn, up to 60.
					if (save.levels.get(number - 1).highScore > stats.starScore(s)) 
						batch.draw(Art.starSmall, panel.pos.x + 175 + (c * COLUMN_SPACING) + (p * 800) - (s * 30), 300 - (r * ROW_SPACING), 30, 30);
					if (save.levels.get(number - 1).allgone) 
						batch.draw(Art.allgoneSmall, panel.pos.x + 175 + (c * COLUMN_SPACING) + (p * 800), 370 - (r * ROW_SPACING), 40, 40);
				}
				
				// Levels above levelUnlocked get a full-size lock over the tile; tap refuses those
				// same levels.
				if (save.levelUnlocked < number)
					batch.draw(Art.lock, panel.pos.x + 115 + (c * COLUMN_SPACING) + (p * 800), 310 - (r * ROW_SPACING), 90, 90);
			}
		}
		
		drawPanelNumbers();
		
		batch.end();
	}
	
	private void drawOptionButtons() {
		
		// Held option buttons use the same 2.5-unit inset as tiles; the icon reflects the current
		// setting.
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
		
		if (this.touched && touchBound == backBounds) 
			batch.draw(Art.back, backBounds.x + 2.5f, backBounds.y + 2.5f, backBounds.width - 5, backBounds.height - 5);
		else 
			batch.draw(Art.back, backBounds.x, backBounds.y, backBounds.width, backBounds.height);
	}
	
	/**
	 * Draws a two-glyph page indicator at the bottom: a digit in the current page's slot and a dot
	 * in the other. Both seasons take identical branches, and pages 3 and 4 draw nothing.
	 */
	private void drawPanelNumbers() {
		
		if (season == 1) {
			if (panel.number == 1) {
				batch.draw(Art.one, 370, 10, 30, 40);
				batch.draw(Art.dot, 400, 10, 30, 40);
			} else if (panel.number == 2) {
				batch.draw(Art.dot, 370, 10, 30, 40);
				batch.draw(Art.two, 400, 10, 30, 40);
			}
		}
		else if (season == 2) {
			if (panel.number == 1) {
				batch.draw(Art.one, 370, 10, 30, 40);
				batch.draw(Art.dot, 400, 10, 30, 40);
			} else if (panel.number == 2) {
				batch.draw(Art.dot, 370, 10, 30, 40);
				batch.draw(Art.two, 400, 10, 30, 40);
			}
		}
	}
	
	private void checkTouch () {
		if (Gdx.input.isTouched()) {
			
			// Screen coordinates are unprojected into world units in the shared touchpoint, which
			// tap later tests instead of its own x and y.
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
			float x = touchpoint.x;
			float y = touchpoint.y;
			
			for (int p = 0; p < 4; p++) {
				for (int b = 0; b < 15; b++) {
					
					int number = p * 15 + b + 1;
					int c = b % 5;
					int r = b / 5;
					
					// The hit box is 80 square, inset 5 on each side of the drawn 90-unit tile;
					// the bounds are strict, so a touch exactly on an edge misses.
					if (x > panel.pos.x + 120 + (c * COLUMN_SPACING) + (p * 800) && x < panel.pos.x + 120 + 80 + (c * COLUMN_SPACING) + (p * 800) && y > 315 - (r * ROW_SPACING) && y < 315 - (r * ROW_SPACING) + 80) {
						
						this.button = number;
						this.touchBound = null;
						this.touched = true;
					}
					
				}
			}
			
			// Option buttons are tested after tiles, so if both match, the button wins and button
			// is cleared to 0.
			for (int i = 0; i < buttons.size; i++) {
				Rectangle but = buttons.get(i);
				
				if (TouchTester.pointInRectangle(but, touchpoint)) {
					this.touchBound = but;
					button = 0;
					this.touched = true;
				}
			}
			
		} else {
			// Lifting the finger clears all pressed state.
			touchBound = null;
			this.button = 0;
			this.touched = false;
		}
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
		
		// Turning sound off is silent; turning it on clicks after the flag is set.
		if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
			if (profile.soundEnabled) {
				profile.soundEnabled = false;
			} else {
				profile.soundEnabled = true;
				audio.play(Audio.SoundFile.CLICK, 1);
			}
		}
		
		// This button clicks before toggling; disabling stops playback and enabling restarts the
		// menu track.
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
		
		if (TouchTester.pointInRectangle(backBounds, touchpoint)) {
			audio.play(Audio.SoundFile.CLICK, 1);
			game.setScreen(new SeasonScreen(game));
		}
		
		float tx = touchpoint.x;
		float ty = touchpoint.y;
		
		for (int p = 0; p < 4; p++) {
			for (int b = 0; b < 15; b++) {
				
				int number = p * 15 + b + 1;
				int c = b % 5;
				int r = b / 5;
				// The tens and units digits of the level number, so 23 gives 2 and 3.
				int ten = number / 10;
				int one = number % 10;
				
				// Uses the same hit box as checkTouch. Only tiles at or below levelUnlocked open a
				// GameScreen, which receives the season, the two digits and 1.
				if (tx > panel.pos.x + 120 + (c * COLUMN_SPACING) + (p * 800) && tx < panel.pos.x + 120 + 80 + (c * COLUMN_SPACING) + (p * 800) && ty > 315 - (r * ROW_SPACING) && ty < 315 - (r * ROW_SPACING) + 80) {
					if (save.levelUnlocked >= number) {
						audio.play(Audio.SoundFile.CLICK, 1);
						game.setScreen(new GameScreen(game, season, ten, one, 1));
						music.stop();
					}	
				}
				
			}
		}
		
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Turns fling speed into a per-frame panel velocity; -600, for example, becomes -12, which
		// Panel.update then damps and snaps to a page.
		panel.move = true;
		panel.vel.x = velocityX / 50;
		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Drags by the horizontal delta only; setting move lets Panel enforce its minimum speed
		// whenever vel.x is nonzero.
		panel.move = true;
		panel.pos.add(deltaX, 0);
		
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
