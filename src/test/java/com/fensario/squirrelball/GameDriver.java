package com.fensario.squirrelball;

import com.fensario.squirrelball.screens.GameScreen;
import com.fensario.squirrelball.screens.LevelScreen;
import com.fensario.squirrelball.screens.SeasonScreen;
import com.fensario.squirrelball.services.ActionResolver;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.Json;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.lwjgl.opengl.Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs the real game in an LWJGL window (under Xvfb) and drives it with the pointer and keys, as a
 * user does; saved profiles sit in the working directory, as on the desktop.
 */
public class GameDriver {
	
	public final SquirrelBall game;
	public final List<Boolean> ads = new CopyOnWriteArrayList<Boolean>();
	private final Robot robot;
	private final float width, height, virtualWidth, virtualHeight;
	
	/** Starts the game in a window of the given size, with the two seasons' profiles saved as given (null: none). */
	public GameDriver(int width, int height, float virtualWidth, float virtualHeight, Profile summer, Profile autumn) throws Exception {
		Assume.assumeTrue(System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		this.width = width;
		this.height = height;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		save(1, summer);
		save(2, autumn);
		robot = new Robot();
		game = new SquirrelBall(new ActionResolver() {
			@Override
			public void showAds(boolean show) {
				ads.add(show);
			}
		});
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = width;
		config.height = height;
		config.forceExit = false;
		new LwjglApplication(game, config);
	}
	
	public static File profileFile(int season) {
		return new File("profile-season" + season + ".json");
	}
	
	private static void save(int season, Profile profile) throws Exception {
		profileFile(season).delete();
		if (profile != null) {
			FileWriter writer = new FileWriter(profileFile(season));
			writer.write(new Json().toJson(profile, Profile.class));
			writer.close();
		}
	}
	
	/** Runs the call on the game's thread before its next frame and returns its result. */
	public <T> T onGame(final Callable<T> call) throws Exception {
		final Exchanger<Object> exchanger = new Exchanger<Object>();
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					result = call.call();
				} catch (Exception e) {
					result = e;
				}
				try {
					exchanger.exchange(result);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		Object result = exchanger.exchange(null, 20, TimeUnit.SECONDS);
		if (result instanceof Exception)
			throw (Exception) result;
		@SuppressWarnings("unchecked")
		T value = (T) result;
		return value;
	}
	
	/** Reads a field of a screen or level as it stands, on the game's thread. */
	public <T> T field(final Object target, final String name) throws Exception {
		return onGame(new Callable<T>() {
			@Override
			public T call() throws Exception {
				Class<?> type = target.getClass();
				while (true) {
					try {
						java.lang.reflect.Field field = type.getDeclaredField(name);
						field.setAccessible(true);
						@SuppressWarnings("unchecked")
						T value = (T) field.get(target);
						return value;
					} catch (NoSuchFieldException e) {
						type = type.getSuperclass();
						if (type == null)
							throw e;
					}
				}
			}
		});
	}
	
	public Screen screen() throws Exception {
		return onGame(new Callable<Screen>() {
			@Override
			public Screen call() {
				return game.getScreen();
			}
		});
	}
	
	public void frames(int count) throws Exception {
		for (int i = 0; i < count; i++)
			screen();
	}
	
	/** Waits until the shown screen is of the given class, and returns it. */
	public <T extends Screen> T waitFor(Class<T> type, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		Screen screen = screen();
		while (!type.isInstance(screen) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			screen = screen();
		}
		assertTrue("expected " + type.getSimpleName() + ", shown: " + screen, type.isInstance(screen));
		return type.cast(screen);
	}
	
	/** Moves the pointer to a point of the screens' virtual area, the 800x480 layout. */
	public void point(float x, float y) throws Exception {
		robot.mouseMove(screenX(x), screenY(y));
		frames(2);
	}
	
	/** The colour the window shows at a point of the virtual area. */
	public java.awt.Color color(float x, float y) {
		return robot.getPixelColor(screenX(x), screenY(y));
	}
	
	private int screenX(float x) {
		return Display.getX() + Math.round((x - 400 + virtualWidth / 2) * width / virtualWidth);
	}
	
	private int screenY(float y) {
		return Display.getY() + Math.round(height - 1 - (y - 240 + virtualHeight / 2) * height / virtualHeight);
	}
	
	public void press(float x, float y) throws Exception {
		point(x, y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		frames(2);
	}
	
	public void release() throws Exception {
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		frames(2);
	}
	
	public void tap(float x, float y) throws Exception {
		press(x, y);
		release();
	}
	
	/** Drags the pointer from one point to another in steps, one frame each. */
	public void drag(float x, float y, float toX, float toY, int steps) throws Exception {
		press(x, y);
		for (int i = 1; i < steps; i++)
			point(x + (toX - x) * i / steps, y + (toY - y) * i / steps);
		// Let go right after the last move, as a flick does.
		robot.mouseMove(screenX(toX), screenY(toY));
		release();
	}
	
	public void key(int keyCode, boolean down) throws Exception {
		if (down)
			robot.keyPress(keyCode);
		else
			robot.keyRelease(keyCode);
		frames(2);
	}
	
	/** Opens a level from the season select as a user does: season card, then its tile on page 1. */
	public GameScreen startLevel(int season, int level) throws Exception {
		waitFor(SeasonScreen.class, 10);
		tap(season == 1 ? 250 : 550, 240);
		waitFor(LevelScreen.class, 2);
		tap(160 + (level - 1) % 5 * 120, 355 - (level - 1) / 5 * 110);
		return waitFor(GameScreen.class, 2);
	}
	
	/** Waits until the game screen reaches a state, within the seconds given. */
	public void waitForState(GameScreen screen, int state, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (screen.state != state && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(state, screen.state);
	}
	
	/** The last showAds call's value. */
	public Boolean lastAd() {
		return ads.get(ads.size() - 1);
	}
	
	/** Quits as the app does on exit (pause, then dispose) and waits until the window is gone. */
	public void exit() throws Exception {
		Gdx.app.exit();
		waitForExit();
	}
	
	/** Waits until the app has ended and its window is gone; true when it has. */
	public boolean waitForExit() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (Display.isCreated() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return !Display.isCreated();
	}
	
}
