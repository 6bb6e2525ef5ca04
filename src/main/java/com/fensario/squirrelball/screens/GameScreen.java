/*
 * Runs one level of play as a per-frame state machine kept in the int field state. render calls
 * update and then draw, and both dispatch on the same state: the intro pulls the camera out, play
 * feeds the level and polls arrows, pause and the Back key, and the end screens show results. Taps
 * from the GestureDetector set up in the constructor drive the pause, results and time-up buttons,
 * while checkTouch only records which button to draw pressed. At the end of a level,
 * updateEndScore scores the run, writes the profile once and drives the star, badge and sparkle
 * animations that drawFinished shows.
 */
package com.fensario.squirrelball.screens;

import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.assets.Art;
import com.fensario.squirrelball.assets.Audio;
import com.fensario.squirrelball.assets.MusicPlayer;
import com.fensario.squirrelball.levels.Background;
import com.fensario.squirrelball.levels.Ball;
import com.fensario.squirrelball.levels.Exit;
import com.fensario.squirrelball.levels.Level;
import com.fensario.squirrelball.levels.LevelRenderer;
import com.fensario.squirrelball.levels.LevelStats;
import com.fensario.squirrelball.levels.Particle;
import com.fensario.squirrelball.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class GameScreen extends BasicScreen implements GestureDetector.GestureListener {

	/**
	 * GAME_READY has empty update and draw handlers, so a screen built in this state shows the
	 * level with no overlay and never leaves it from here.
	 */
	private static final int GAME_READY    = 0; 
	private static final int GAME_START    = 1; 
	private static final int GAME_RUNNING  = 2; 
	private static final int GAME_PAUSED   = 3; 
	private static final int GAME_FINISHED = 4; 
	private static final int GAME_OVER     = 5; 
	
	private Level       level;
	private LevelRenderer render;
	private Background bg;

	private int season;
	private int currentTen = 0;
	private int currentOne = 0;
	private int currentLevel = 0;
	private int maxLevel;
	
	/**
	 * Overwritten every running frame from the level clock; frozen once play stops, and the time
	 * bonus and results row are built from it.
	 */
	private float timeLeft       = 30;
	/**
	 * startTime counts seconds of the intro; skipStart is set by a touch during the intro to speed
	 * up the camera pull-out.
	 */
	private float startTime      = 0;
	private boolean skipStart    = false;
	/**
	 * Seconds spent on the results screen; it sets when each part of that screen appears and when
	 * its buttons accept taps.
	 */
	private float finishTime     = 0;
	/**
	 * updateProfile and addStars are one-shot flags cleared after their first pass in
	 * updateEndScore, so the profile is saved and the stars are created only once.
	 */
	private boolean updateProfile= true;
	private int timeScore        = 0;
	private int totalScore       = 0;
	private int clearBonus       = 0;
	private int displayScore     = 0;
	private int starScore        = 0;
	private boolean addStars     = true;
	
	/**
	 * allGoneSize and highscoreSize start at 10 and shrink each frame to 1, so the badges zoom in
	 * before settling; the Spark flags make each landing play its sound and burst only once.
	 */
	private float allGoneSize    = 10f;
	private boolean allGoneSpark = true;
	private boolean highscore    = false;
	private float highscoreSize  = 10f;
	private boolean highscoreSpark = true;
	
	private boolean touched       = false;
	private LevelStats stats;
	/**
	 * partStars holds the three result stars; particles holds the sparkle bursts, which are
	 * updated only in the finished state.
	 */
	private Array<Particle> partStars = new Array<Particle>();
	private Array<Particle> particles = new Array<Particle>();
	private Rectangle touchBound = null;
	/**
	 * Buttons that checkTouch tests for the pressed look; the arrow areas are left out, so they
	 * never become touchBound.
	 */
	private Array<Rectangle> buttons = new Array<Rectangle>();
	
	public int state;
	
	//touch areas for the on-screen buttons and arrow controls
	private Rectangle   pauseBounds;
	private Rectangle    resumeBounds;
	private Rectangle   restartBounds;
	private Rectangle    quitBounds;
	private Rectangle    continueBounds;
	private Rectangle   retryBounds;
	private Rectangle    exitBounds;
	private Rectangle    leftBounds;
	private Rectangle    rightBounds;
	private Rectangle    controlBounds;

	public GameScreen(SquirrelBall game, int season, int ten, int one, int state) {
		super(game);
		this.season = season;
		
		save     = game.getProfileManager(season).retrieveProfile();
		// Makes this screen the gesture listener that receives tap, touchDown and zoom.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		level       = new Level(season, 20, 20, ten, one);
		render      = new LevelRenderer(level);
		bg = new Background();

		
		currentTen   = ten;
		currentOne   = one;
		// Levels are numbered from 1, e.g. ten = 1, one = 3 gives level 13. The profile list is
		// indexed with currentLevel - 1.
		currentLevel = (10 * ten) + one;
		
		if(season == 1) {
			maxLevel = 30;
		}
		if(season == 2) {
			maxLevel = 30;
		}
		
		stats = new LevelStats(season, currentLevel);
		
		this.state = state;
		
		// Only the pause button depends on vvx and vvy; resize moves it again, and the other
		// buttons keep fixed coordinates.
		pauseBounds    = new Rectangle(vvx + 370, vvy + 210, 60, 60);
		resumeBounds   = new Rectangle(200,  180, 80, 80);
		restartBounds  = new Rectangle(360, 180, 80, 80);
		quitBounds     = new Rectangle(520, 180, 80, 80);
		continueBounds = new Rectangle(480, 100, 80, 80);
		retryBounds    = new Rectangle(360, 100, 80, 80);
		exitBounds     = new Rectangle(240, 100, 80, 80);
		// The arrow areas extend past the bottom corners, so only their on-screen part can be
		// touched.
		leftBounds     = new Rectangle(-50, -50, 200, 200);
		rightBounds    = new Rectangle(650, -50, 200, 200);
		controlBounds  = new Rectangle(0, 400, 80, 80);
		
		buttons.add(pauseBounds);
		buttons.add(resumeBounds);
		buttons.add(restartBounds);
		buttons.add(quitBounds);
		buttons.add(continueBounds);
		buttons.add(retryBounds);
		buttons.add(exitBounds);
		buttons.add(controlBounds);
	}

	
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		update(delta);
		draw(delta);
	}

	
	public void restart() {
		// A fresh screen for the same level in GAME_START replays the intro and resets every score
		// and timer field.
		game.setScreen(new GameScreen(game, season, currentTen, currentOne, GAME_START));
	}
	
	public void nextLevel() {
		if(currentLevel == maxLevel) {
			game.setScreen(new LevelScreen(game, season, currentLevel));
	    }
		else {
			// Carries into the tens digit: level 19 (ten 1, one 9) becomes ten 2, one 0, which is
			// level 20.
			if(currentOne + 1 >= 10) {
				game.setScreen(new GameScreen(game, season, currentTen + 1, 0, GAME_START));
			}
			else {
				game.setScreen(new GameScreen(game, season, currentTen, currentOne + 1, GAME_START));
			}		
		}
	}
	
	private void update(float delta) {
		if(state == GAME_READY) {
			updateReady();
		}
		else if(state == GAME_START) {
			updateStart(delta);
		}
		else if(state == GAME_RUNNING) {
			updateRunning(delta);
		}
		else if(state == GAME_PAUSED) {
			updatePaused();
		}
		else if(state == GAME_FINISHED) {
			updateFinished(delta);
		}
		else if(state == GAME_OVER) {
			updateOver();
		}
	}
	
	private void updateReady() {
		
	}
	
	//0.75 seconds until the camera pulls out, then the camera moves until the ball is in view
	private void updateStart(float delta) {
		// Called every intro frame, so ads stay hidden and music stays off until the running state
		// starts the level track.
		game.actionResolver.showAds(false);
		music.stop();
		startTime += delta;

		
		// The ratio drops by a fixed amount per frame, not per second: a 0.1 drop takes 20 frames
		// normally but 4 frames after a skip at 0.03. Once the ratio reaches 0.75 or lower, play
		// begins.
		if (startTime > 0.75f) {
			if (skipStart) {
				render.moveCamera(1.5f);
			}
			else {
				render.moveCamera(0.25f);
			}
			if (render.ratio > 0.75f) {
				if (skipStart) {
					render.ratio -= 0.03f;
				}
				else {
					render.ratio -= 0.005f;
				}
			}
			else {
				render.running = true;
		    music.play(MusicPlayer.MusicFile.LEVEL);
				state = GAME_RUNNING;
			}
		}
		if(Gdx.input.justTouched()) {
			// Pushing startTime past 0.75 ends the wait at once, and skipStart switches the camera
			// to the faster rates.
			startTime = 1;
			skipStart = true;
		}
	}
	
	private void updateRunning(float delta) {
		level.update(delta);
		// The clock counts up and stats.time is the level's limit, so with a limit of 30 and a
		// clock of 12.5, timeLeft is 17.5.
		timeLeft = stats.time - level.clock;
		
		playSounds();
		processInput();
		
		if(profile.controlArrow) {
			// Checks the first two pointers so one finger can steer while another presses pause;
			// each screen point is unprojected into camera space before the hit tests.
			for (int i=0; i<2; i++) {
				camera.unproject(touchpoint.set(Gdx.input.getX (i), Gdx.input.getY (i), 0));
				if (Gdx.input.isTouched(i)) {
					if(TouchTester.pointInRectangle(leftBounds, touchpoint)) {
						level.ball.moveLeft();
					}
					else if(TouchTester.pointInRectangle(rightBounds, touchpoint)) {
						level.ball.moveRight();
					}
					else if(TouchTester.pointInRectangle(pauseBounds, touchpoint)) {
						game.actionResolver.showAds(true);
						audio.pause();
						music.stop();
						state = GAME_PAUSED;
					}
				}
			}
		}
		else {
			// In the other control mode, the ball reads its own input and only the pause button is
			// checked here.
			level.ball.processInput();
			
			if(Gdx.input.isTouched()) {
				if(TouchTester.pointInRectangle(pauseBounds, touchpoint)) {
					game.actionResolver.showAds(true);
					audio.pause();
					music.stop();
					state = GAME_PAUSED;
				}
			}
		}
		
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.actionResolver.showAds(true);
			audio.pause();
			music.stop();
			state = GAME_PAUSED;
		}
		
		// These checks run in order and the later one wins, so if the level finishes and time runs
		// out in the same frame, the state ends as GAME_OVER.
		if(level.state == Level.FINISHED) {
			game.actionResolver.showAds(true);
			state = GAME_FINISHED;
		}
		if(level.state == Level.GAMEOVER) {
			game.actionResolver.showAds(true);
			state = GAME_OVER;
		}
		
		if(timeLeft <= 0) {
			game.actionResolver.showAds(true);
			// Clamped so the time display never shows a negative value.
			timeLeft = 0;
			state = GAME_OVER;
		}
		
		if(level.ball.state == Ball.EXIT) {
			music.stop();
		}
	}
	
	private void updatePaused() {
		
	}
	
	private void updateFinished(float delta) {
		finishTime += delta;
		// The first half second repeats the ad and menu music calls on each frame.
		if(finishTime < 0.5f) {
			game.actionResolver.showAds(true);
			music.play(MusicPlayer.MusicFile.MENU);
		}
		updateEndScore();
		updateParticles(delta);
		
		// A touch before 4.5 s skips the count-up. While the finger stays down, finishTime is set
		// back to 4.2 every frame, so the buttons accept taps about 0.3 s after release.
		if(Gdx.input.isTouched()) {
			if(finishTime < 4.5f) {
				finishTime = 4.2f;
				displayScore = totalScore;
				allGoneSize = 1f;
			}
		}
	}
	
	private void updateOver() {
		music.stop();
		// Keeps the level moving with a fixed step of 0.016 s, whatever the real frame time.
		level.update(0.016f);
	}
	
	private void draw(float delta) {
		// Reset every frame because other draw code changes the shared font's scale and colour.
		Art.font.setScale(0.5f);
		bg.renderBackground(season, batch);
		render.render(delta);
		batch.begin();
		// Runs inside the batch so the state draw methods below can read touched and touchBound
		// this frame.
		checkTouch();
		if(state == GAME_READY) {
			drawReady();
		}
		else if(state == GAME_START) {
			drawStart();
		}
		else if(state == GAME_RUNNING) {
			drawRunning(delta);
		}
		else if(state == GAME_PAUSED) {
			drawPaused();
		}
		else if(state == GAME_FINISHED) {
			drawFinished(delta);
		}
		else if(state == GAME_OVER) {
			drawOver();
		}
		batch.end();
	}
	
	private void drawReady() {
		
	}
	
	private void drawStart() {
		
	}
	
	private void drawRunning(float delta) {
		Color c = batch.getColor();
		
		if(level.clock < 1f) {
		  // Shows the start banner for the first second of the level clock.
		  batch.draw(Art.go, 325, 200, 150, 90);
		}
		
		if(touched && (touchBound == pauseBounds)) {
			// A pressed button is drawn 5 units smaller, inset 2.5 on each side; the same pattern
			// is used for every button below.
			batch.draw(Art.pause, pauseBounds.x + 2.5f, pauseBounds.y + 2.5f, pauseBounds.width - 5, pauseBounds.height - 5);
		}
		else {
			batch.draw(Art.pause, pauseBounds.x, pauseBounds.y, pauseBounds.width, pauseBounds.height);
		}
		
		batch.draw(Art.score, 10, vvy + 190, 100, 42);
		Art.font.draw(batch, "" + level.score, 120, vvy + 230);
		
		if(timeLeft > 10) {
			batch.draw(Art.timer, 10, vvy + 150, 40, 40);
			Art.font.draw(batch, times.convertSimpleTime(timeLeft), 60, vvy + 190);
		}
		else {
			// f is the fractional part of timeLeft and replaces green and blue, so the timer fades
			// to red within each second: at 7.3, f is 0.3; at 7.99, it is nearly the original
			// colour. The batch and font colours are restored afterwards.
			float f = timeLeft - (int)timeLeft;
			batch.setColor(c.r, f, f, c.a);
			batch.draw(Art.timer, 10, vvy + 150, 40, 40);
			batch.draw(Art.hurry, 155, vvy + 135, 150, 60);
			Art.font.setColor(c.r, f, f, c.a);
			Art.font.draw(batch, times.convertSimpleTime(timeLeft), 60, vvy + 190);
			batch.setColor(c);
			Art.font.setColor(c);
		}
		
		batch.draw(Art.nut, 10, vvy + 110, 37.5f, 37.5f);
		Art.font.draw(batch, " " + level.nuts.size, 50, vvy + 150);
		
		
		if(level.bonusActive) {
			Art.font.drawMultiLine(batch, level.bonusScore + "  x" + level.bonusCount, 400, vvy + 150, 0, BitmapFont.HAlignment.CENTER);
			
			batch.draw(Art.bonus,    325, vvy + 150, 150, 90);
			batch.draw(Art.bonusBar,     330, vvy + 150, 140, 20);
			// Scales the fill's width about its left edge: with bonusTime at 0.25, the 132-wide
			// fill is drawn 99 wide.
			batch.draw(Art.bonusBarFill, 334, vvy + 154,   0,  6, 132, 12, 1 - level.bonusTime, 1f, 0f);
			// As bonusSize rises, the second bonus image grows and fades, giving a pulse over the
			// fixed one.
			batch.setColor(c.r, c.g, c.b, 1 - level.bonusSize);
			batch.draw(Art.bonus, 325, vvy + 150, 75, 45, 150, 90, 1 + level.bonusSize, 1 + level.bonusSize, 0);
			batch.setColor(c);
		}
		else if(level.bonusEndTime > 0) {
			batch.draw(Art.bonus, 325, vvy + 150, 75, 45, 150, 90, 1, 1, 0);
			Art.font.drawMultiLine(batch, level.bonusScoreTotal + "", 400, 390, 0, BitmapFont.HAlignment.CENTER);
		}
		if(timeLeft < 5) {
			// Plays a tick when timeLeft is just under a whole number, e.g. 3.98 % 3 = 0.98. Below
			// 1 the divisor is 0 and the float remainder is NaN, so the next check covers the last
			// second.
			if((timeLeft % ((int)timeLeft)) > 0.97) {
				audio.play(Audio.SoundFile.TIMER, 1f);
			}
			if(timeLeft > 0.97 && timeLeft < 1) {
				audio.play(Audio.SoundFile.TIMER, 2f);
			}
			Art.numbers.setScale(0.5f);
			// Shows the ceiling of the time left for non-whole values: 3.4 is shown as 4.
			Art.numbers.draw(batch, "" + (int)(timeLeft+1), 350, 300);
		}
		
		if(profile.controlArrow) {
			// Each arrow is half the size of its touch area and centred in it.
			batch.draw(Art.arrow, leftBounds.x + leftBounds.width / 4, leftBounds.y + leftBounds.height / 4, leftBounds.width / 2, leftBounds.height / 2);
			batch.draw(Art.arrowr, rightBounds.x + rightBounds.width / 4, rightBounds.y + rightBounds.height / 4, rightBounds.width / 2, rightBounds.height / 2);
			for(int i=0; i<2; i++) {
				camera.unproject(touchpoint.set(Gdx.input.getX (i), Gdx.input.getY (i), 0));
				if (Gdx.input.isTouched(i)) {
					if(TouchTester.pointInRectangle(leftBounds, touchpoint)) {
						batch.draw(Art.arrowShadow, leftBounds.x + 25, leftBounds.y + 25, 150, 150);
					}
					else if(TouchTester.pointInRectangle(rightBounds, touchpoint)) {
						// A scale of -1 on x, about the shadow's centre (75, 75), mirrors the left
						// shadow for the right arrow.
						batch.draw(Art.arrowShadow, rightBounds.x + 25, rightBounds.y + 25, 75, 75, 150, 150, -1f, 1f, 0f);
					}
				}
			}
		}
	}
	
	private void drawPaused() {
		batch.draw(Art.shadow,  -100,  -100, 1000, 700);
		Art.font.draw(batch, "Level " + currentLevel, 340, 470);
		for(int i = 0; i < 3; i++) {
			// The three small stars are 30 wide but only 15 apart, so they overlap in a row.
			batch.draw(Art.starSmall, 310 + (i * 15), 385, 30, 30);
		}
		Art.font.draw(batch, "" + stats.score, 380, 420);
		
		if(touched && (touchBound == resumeBounds)) {
			batch.draw(Art.resume, resumeBounds.x + 2.5f, resumeBounds.y + 2.5f, resumeBounds.width - 5, resumeBounds.height - 5);
		}
		else {
			batch.draw(Art.resume, resumeBounds.x, resumeBounds.y, resumeBounds.width, resumeBounds.height);
		}
		if(touched && (touchBound == restartBounds)) {
			batch.draw(Art.restart, restartBounds.x + 2.5f, restartBounds.y + 2.5f, restartBounds.width - 5, restartBounds.height - 5);
		}
		else {
			batch.draw(Art.restart, restartBounds.x, restartBounds.y, restartBounds.width, restartBounds.height);
		}
		if(touched && (touchBound == quitBounds)) {
			batch.draw(Art.quit, quitBounds.x + 2.5f, quitBounds.y + 2.5f, quitBounds.width - 5, quitBounds.height - 5);
		}
		else {
		  batch.draw(Art.quit, quitBounds.x, quitBounds.y, quitBounds.width, quitBounds.height);
		}
		// The control button shows the current mode's icon; tapping it in tap switches
		// profile.controlArrow.
		if(touched && (touchBound == controlBounds)) {
			if(profile.controlArrow) {
				batch.draw(Art.controlArrow, controlBounds.x + 2.5f, controlBounds.y + 2.5f, controlBounds.width - 5, controlBounds.height - 5);
			}
			else {
				batch.draw(Art.controlTilt, controlBounds.x + 2.5f, controlBounds.y + 2.5f, controlBounds.width - 5, controlBounds.height - 5);
			}
		}
		else {
			if(profile.controlArrow) {
				batch.draw(Art.controlArrow, controlBounds.x, controlBounds.y, controlBounds.width, controlBounds.height);
			}
			else {
				batch.draw(Art.controlTilt, controlBounds.x, controlBounds.y, controlBounds.width, controlBounds.height);
			}
		}
	}
	
	private void drawFinished(float delta) {
		batch.draw(Art.shadow,    175, -100, 450, 700);
		batch.draw(Art.cleared, 300, 410, 200, 60);
		// Parts of the results appear one after another as finishTime passes 0.25, 0.5, 1 and 4
		// seconds.
		if(finishTime > 0.25f) {
		  batch.draw(Art.timer, 250, 365, 40, 40);
		  Art.font.draw(batch, times.convertSimpleTime(timeLeft) + "   +" + timeScore, 300, 400);
		}
		if(finishTime > 0.5f) {
			if(clearBonus > 0) {
				batch.draw(Art.allgone, 100, 300, 60, 60, 120, 120, allGoneSize, allGoneSize, 0);
			}
		}
		if(finishTime > 1f) {
			batch.draw(Art.score, 270, 310, 100, 42);
		  Art.font.draw(batch, "  " + displayScore, 380, 350);
		  for(int i = 0; i < partStars.size; i ++) {
			  Particle part = partStars.get(i);
			  
			  batch.draw(Art.starShadow, part.pos.x - 60, part.pos.y - 60, 60, 60, 120, 120, 1, 1, 0);
			  // A star starts growing once the counting display passes its threshold. When its
			  // size goes past 1.2, it plays a bop, sprays sparkles and settles at 1. Stars
			  // already earned in the profile start stopped at size 1.
			  if(displayScore > stats.starScore(i)) {
				  if(!part.stop) {
				    part.update(delta);
				    if(part.size > 1.2f) {
				    	audio.play(Audio.SoundFile.BOP, 1f);
				    	generateParticles(part.pos.x, part.pos.y);
					    part.size = 1;
					    part.stop = true;
				    }
				  }
				  else {
					  part.size = 1;
				  }
			  }
			  batch.draw(Art.star,  part.pos.x - 60, part.pos.y - 60, 60, 60, 120, 120, part.size,  part.size, 0);
		  }
		}
		for(int i = 0; i < particles.size; i ++) {
			Particle part = particles.get(i);
			batch.draw(Art.sparkle, part.pos.x, part.pos.y, 10, 10, 20, 20, part.size, part.size, part.angle);
		}
		if(finishTime > 4f) {
			if(touched && (touchBound == continueBounds)) {
			  batch.draw(Art.resume, continueBounds.x + 2.5f, continueBounds.y + 2.5f, continueBounds.width - 5, continueBounds.height - 5);
			}
			else {
			  batch.draw(Art.resume, continueBounds.x, continueBounds.y, continueBounds.width, continueBounds.height);
			}
			if(touched && (touchBound == retryBounds)) {
			  batch.draw(Art.restart, retryBounds.x + 2.5f, retryBounds.y + 2.5f, retryBounds.width - 5, retryBounds.height - 5);
	    }
			else {
			  batch.draw(Art.restart, retryBounds.x, retryBounds.y, retryBounds.width, retryBounds.height);
		  }
			if(touched && (touchBound == exitBounds)) {
			  batch.draw(Art.quit, exitBounds.x + 2.5f, exitBounds.y + 2.5f, exitBounds.width - 5, exitBounds.height - 5);
			}
			else {
			  batch.draw(Art.quit, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
		  }
			if(highscore) {
				batch.draw(Art.highscore, 580, 280, 50, 50, 100, 100, highscoreSize, highscoreSize, 0);
			}
		}
	}
	
	private void drawOver() {
		batch.draw(Art.timeup, 200, 250, 400, 110);
		if(touched && (touchBound == restartBounds)) {
		  batch.draw(Art.restart, restartBounds.x + 2.5f, restartBounds.y + 2.5f, restartBounds.width - 5, restartBounds.height - 5);
		}
		else {
			batch.draw(Art.restart, restartBounds.x, restartBounds.y, restartBounds.width, restartBounds.height);
		}
	}
	
	private void updateParticles(float delta) {
		for(int i = 0; i < particles.size; i ++) {
			Particle part = particles.get(i);
			part.update(delta);
			
			if(part.size <= 0) {
				// Steps i back after removal so the element shifted into slot i is not skipped:
				// with sizes [0, 2], index 0 is removed and index 0 is checked again.
				particles.removeIndex(i--);
			}
		}
	}
	
	private void generateParticles(float x, float y) {
		// Each burst adds 20 sparkles with an upward speed of 0 to 9 and a sideways speed of -15
		// to 14.
		for(int p = 0; p < 20; p ++) {
			Particle part = new Particle(x, y, Particle.SPARKLE);
			part.vel.y = rand.nextInt(10);
			part.vel.x = (rand.nextInt(30) - 15);
			particles.add(part);
		}
	}
	
	private void updateEndScore() {
		// Clearing every nut adds 10000 and zooms the badge down by 0.2 a frame, reaching 1 after
		// about 45 frames.
		if(level.nuts.size <= 0) {
			clearBonus = 10000;

			allGoneSize -= 0.2f;
			if(allGoneSize < 1) {
				allGoneSize = 1;
				if(allGoneSpark) {
					audio.play(Audio.SoundFile.BOP, 1f);
					generateParticles(160, 360);
					allGoneSpark = false;
				}
			}
		}
		
		// Truncated to an int: 12.34 s left gives 6170 points.
		timeScore = (int)(500 * timeLeft);
		totalScore = clearBonus + timeScore + level.score;
		if(updateProfile) {
			// The old high score is kept in starScore before it is replaced, so stars earned on
			// earlier runs appear at once and only new ones animate.
			starScore = save.levels.get(currentLevel - 1).highScore;
			if(save.levels.get(currentLevel - 1).highScore < totalScore) {
				save.levels.get(currentLevel - 1).highScore = totalScore;
				highscore = true;
			}
			// Unlocks the next level number if it is not already unlocked.
			if(save.levelUnlocked < currentLevel + 1) {
				save.levelUnlocked = currentLevel + 1;
			}
			if(!save.levels.get(currentLevel - 1).allgone) {
				if(level.nuts.size <= 0) {
					save.levels.get(currentLevel - 1).allgone = true;
				}
			}
			// Writes the profile once; updateProfile is then cleared.
			game.getProfileManager(season).persist();
			updateProfile = false;
		}
		if(addStars) {
			for(int i = 0; i < 3; i++) {
				// Stars are placed right to left at x = 545, 400 and 255 for i = 0, 1 and 2.
				Particle part = new Particle(545 - (i * 145), 240, Particle.STAR);
				partStars.add(part);
				if(starScore > stats.starScore(i)) {
					part.size = 1;
					part.stop = true;
				}
			}
			addStars = false;
		}
		if(finishTime > 1f) {
			if(displayScore < totalScore) {
				audio.play(Audio.SoundFile.SCORE, 0.5f);
				// Counts up over about 150 frames: a total of 16170 adds 107 per frame. The step
				// is never below 1, so totals under 150 still finish.
				displayScore += Math.max(1, totalScore / 150);
			}
			if(displayScore >= totalScore) {
				displayScore = totalScore;
			}
		}
		if(finishTime > 4f) {
			if(highscore) {
				// From 10, the badge reaches 1 on the 19th frame after 4 s (10 - 0.5 x 19 = 0.5,
				// clamped to 1).
				highscoreSize -= 0.5f;
				if(highscoreSize < 1) {
					highscoreSize = 1;
					if(highscoreSpark) {
						audio.play(Audio.SoundFile.BOP, 1f);
						generateParticles(630, 330);
						highscoreSpark = false;
					}
				}
			}
		}
	}
	
	private void playSounds() {
		if(level.playBoost) {
			audio.play(Audio.SoundFile.BOOST, 1f);
			// Each level flag is cleared once its sound plays, so one event plays one sound.
			level.playBoost = false;
		}
		if(level.playSpring) {
			audio.play(Audio.SoundFile.SPRING, 1f);
			level.playSpring = false;
		}
		if(level.playNut) {
			audio.play(Audio.SoundFile.NUT, .5f);

			level.playNut = false;
		}
		if(level.playGold) {
			audio.play(Audio.SoundFile.GOLD, 1f);
			level.playGold = false;
		}
		if(level.playCombo) {
			audio.play(Audio.SoundFile.BOP, 1f);
			level.playCombo = false;
		}
		// The door sound plays while the opening exit's scale is below 0.02.
		if(level.exit.state == Exit.OPEN && level.exit.width == 0) {
			if(level.exit.scale < 0.02f) {
				audio.play(Audio.SoundFile.DOOROPEN, 1f);
			}
		}
		if(level.ball.state == Ball.EXIT) {
			if(level.ball.size == 1) {
				audio.play(Audio.SoundFile.SMASH, 1f);
			}
		}

		
		if(level.ball.leafSound) {
			audio.play(Audio.SoundFile.LEAF, 1f);

			level.ball.leafSound = false;
		}
	}
	
	@Override
	public void pause() {
		super.pause();
		// A lifecycle pause moves only a running game to the pause menu; other states are left as
		// they are.
		if(state == GAME_RUNNING) {
			game.actionResolver.showAds(true);
			state = GAME_PAUSED;
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		render.resize(width, height);
		// Recomputed from vvx and vvy as they stand after super.resize, at a different offset from
		// the constructor.
		pauseBounds.x = vvx + 320;
		pauseBounds.y = vvy + 170;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The renderer's own batch is released here as well as the screen's.
		render.batch.dispose();
	}
	
	
	
	//////////////////////////////////////////////////
	// Keyboard Input
	//////////////////////////////////////////////////
	private void processInput(){
		// The keys change the zoom by 0.1 per frame while held, kept within 0.5 to 1.5 like pinch
		// zoom.
		if(Gdx.input.isKeyPressed(Keys.UP)) {
			render.camera.zoom -= 0.1;
		}
		if(Gdx.input.isKeyPressed(Keys.DOWN)) {
			render.camera.zoom += 0.1;
		}
		if(render.camera.zoom >= 1.5) {
			render.camera.zoom = 1.5f;
		}
		if(render.camera.zoom <= 0.5) {
			render.camera.zoom = 0.5f;
		}
	}
	
	private void checkTouch() {
		if(Gdx.input.isTouched()) {
		  for(int i = 0; i < buttons.size; i++) {
			  Rectangle button = buttons.get(i);
			  // When several buttons contain the point, the last one in the list is kept.
			  if(TouchTester.pointInRectangle(button, touchpoint)) {
				  touchBound = button;
				  touched = true;
			  }
		  }
		}
		else {
			touched = false;
		}
	}
	
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {		
		if (state == GAME_RUNNING) {
			// Records the zoom at the start of a gesture as the base that zoom scales.
			render.initialScale = render.camera.zoom;
		}
		
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if (state == GAME_PAUSED) {
			// In the pause menu several buttons can act on one tap; restart and quit replace the
			// screen.
			if(TouchTester.pointInRectangle(controlBounds, touchpoint)) {
				if(profile.controlArrow) {
					profile.controlArrow = false;
				}
				else {
					profile.controlArrow = true;
				}
			}
			
			if(TouchTester.pointInRectangle(resumeBounds, touchpoint)) {
				game.actionResolver.showAds(false);
				audio.resume();
				music.play(MusicPlayer.MusicFile.LEVEL);
				state = GAME_RUNNING;
			}
			if(TouchTester.pointInRectangle(restartBounds, touchpoint)) {
				restart();
			}
			if(TouchTester.pointInRectangle(quitBounds, touchpoint)) {
				game.setScreen(new LevelScreen(game, season, currentLevel));
			}
		}
		
		if(state == GAME_FINISHED) {
			// The results buttons are drawn after 4 s but respond only after 4.5 s.
			if(finishTime > 4.5f) {
				if(TouchTester.pointInRectangle(continueBounds, touchpoint)) {
					nextLevel();
				}
				else if (TouchTester.pointInRectangle(retryBounds, touchpoint)) {
					restart();
				}
				else if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
					game.setScreen(new LevelScreen(game, season, currentLevel));
				}
			}
		}
		
		if(state == GAME_OVER) {
			if(TouchTester.pointInRectangle(restartBounds, touchpoint)) {
				restart();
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
		if (state == GAME_RUNNING) {
		
			// Spreading the fingers from 200 to 400 apart gives a ratio of 0.5, so a base zoom of
			// 1 becomes 0.5. This also overwrites render.ratio, which the intro uses.
			render.ratio = initialDistance / distance;
			render.camera.zoom = render.initialScale * render.ratio;
			if(render.camera.zoom >= 1.5) {
				render.camera.zoom = 1.5f;
			}
			if(render.camera.zoom <= 0.5) {
				render.camera.zoom = 0.5f;
			}
		}
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}
}
