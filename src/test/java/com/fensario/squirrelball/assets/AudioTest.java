/*
 * Runs Audio under a headless libGDX app with Gdx.audio swapped for a dynamic proxy that records
 * every call as method name and file in calls. newSound on the proxy checks the file exists and
 * returns another recording proxy named after it, so each sound's play, pause, resume, stop and
 * dispose can be counted by prefix. The test covers load, a play of every SoundFile, pause and
 * resume, the sound switch and dispose.
 */
package com.fensario.squirrelball.assets;

import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.assets.Audio.SoundFile;
import com.fensario.squirrelball.services.ProfileManager;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Audio plays every sound through its cache of ten, reloads the one the cache dropped, reaches
 * every cached sound on pause, resume and dispose, and plays nothing with sound off.
 */
public class AudioTest {
	
	/** What the sound device was asked, e.g. "new boost.wav" or "play nut.wav". */
	private final List<String> calls = new ArrayList<String>();
	
	/**
	 * One proxy kind serves both the device, with a null file, and each Sound. hashCode and equals
	 * answer by identity, so the proxies work as keys in hash-based maps. Methods returning long,
	 * as play does, get 0; others get null.
	 */
	private Object device(Class<?> type, final String file) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("newSound")) {
					FileHandle handle = (FileHandle) args[0];
					assertTrue(handle.exists());
					calls.add("new " + handle.name());
					return device(Sound.class, handle.name());
				}
				if (method.getName().equals("hashCode"))
					return System.identityHashCode(proxy);
				if (method.getName().equals("equals"))
					return proxy == args[0];
				calls.add(method.getName() + " " + file);
				return method.getReturnType() == long.class ? 0L : null;
			}
		});
	}
	
	private int count(String prefix) {
		int count = 0;
		for (String call : calls)
			if (call.startsWith(prefix))
				count++;
		return count;
	}
	
	@Test
	public void playsThroughTheCacheAndObeysTheSoundSwitch() {
		Assume.assumeTrue(System.getProperty("os.arch").matches("x86|i386|amd64|x86_64"));
		new HeadlessApplication(new ApplicationAdapter() {});
		Gdx.audio = (com.badlogic.gdx.Audio) device(com.badlogic.gdx.Audio.class, null);
		SquirrelBall game = new SquirrelBall(null);
		// The season 1 manager is put on the static field before getProfileManager(1) is used.
		SquirrelBall.profileSManager = new ProfileManager(1);
		game.getProfileManager(1).retrieveProfile().soundEnabled = true;
		Audio audio = new Audio(game);
		
		audio.load();
		// Load creates eleven sounds for a cache of ten, so one is dropped and disposed; the last
		// call shows it is boost.wav.
		assertEquals(11, count("new "));
		assertEquals("dispose boost.wav", calls.get(calls.size() - 1));
		
		for (SoundFile sound : SoundFile.values())
			audio.play(sound, 1);
		for (SoundFile sound : SoundFile.values())
			assertTrue(sound.name(), calls.contains("play " + sound.getFileName().substring(6)));
		assertTrue(calls.contains("new boost.wav"));
		
		calls.clear();
		audio.pause();
		audio.resume();
		// Ten each: one call per sound the full cache of ten holds.
		assertEquals(10, count("pause "));
		assertEquals(10, count("resume "));
		
		calls.clear();
		game.getProfileManager(1).retrieveProfile().soundEnabled = false;
		audio.play(SoundFile.BOP, 1);
		audio.playLoop(SoundFile.TIMER, 1, 1);
		// With soundEnabled false neither play nor playLoop reaches a sound, so nothing is
		// recorded.
		assertEquals(0, calls.size());
		
		audio.dispose();
		// Dispose stops and disposes each of the ten cached sounds.
		assertEquals(10, count("stop "));
		assertEquals(10, count("dispose "));
	}
	
}
