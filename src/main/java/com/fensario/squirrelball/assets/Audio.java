/*
 * Plays sound effects through an LRUCache of loaded Sound objects keyed by the SoundFile enum.
 * Playback follows the season 1 profile's soundEnabled flag. load preloads all eleven files. Since
 * this class is the cache's removal listener, each entry the cache reports as removed is disposed
 * in notifyEntryRemoved. play, playLoop and stopLoop load a file again on a cache miss and put it
 * back, while pause, resume and dispose act only on sounds currently in the cache.
 */
package com.fensario.squirrelball.assets;

import com.fensario.squirrelball.Profile;
import com.fensario.squirrelball.SquirrelBall;
import com.fensario.squirrelball.services.LRUCache;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class Audio implements LRUCache.CacheEntryRemovedListener<Audio.SoundFile, Sound>, Disposable{

	/**
	 * Each constant carries the internal asset path used both to preload and to reload its sound
	 * on a cache miss.
	 */
	public enum SoundFile {
		BOOST("sound/boost.wav"),
		BOP("sound/bop.wav"),
		CLICK("sound/click.wav"),
		DOOROPEN("sound/dooropen.wav"),
		GOLD("sound/gold.wav"),
		LEAF("sound/leaf.wav"),
		NUT("sound/nut.wav"),
		SCORE("sound/score.wav"),
		SMASH("sound/smash.wav"),
		SPRING("sound/spring.wav"),
		TIMER("sound/timer.wav");

		private final String fileName;

		SoundFile(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**
	 * Lazy loading flag
	 */
	public boolean loaded = false;
	private Profile profile;
	private final LRUCache<SoundFile, Sound> soundCache;

	public Audio(SquirrelBall game) {
		// The profile is fetched once here, so toggling sound must change this same instance for
		// play to see it; the profile managers therefore have to exist before Audio is
		// constructed.
		this.profile = game.getProfileManager(1).retrieveProfile();
		// The cache is created with capacity 10 and reports dropped entries to notifyEntryRemoved,
		// which disposes them.
		soundCache = new LRUCache<SoundFile, Sound>(10);
		soundCache.setEntryRemovedListener(this);
	}

	public void load() {
		// Load all the sound assets

		// regular sounds
		soundCache.add(SoundFile.BOOST, Gdx.audio.newSound(Gdx.files.internal(SoundFile.BOOST.getFileName())));
		soundCache.add(SoundFile.BOP, Gdx.audio.newSound(Gdx.files.internal(SoundFile.BOP.getFileName())));
		soundCache.add(SoundFile.CLICK, Gdx.audio.newSound(Gdx.files.internal(SoundFile.CLICK.getFileName())));
		soundCache.add(SoundFile.DOOROPEN, Gdx.audio.newSound(Gdx.files.internal(SoundFile.DOOROPEN.getFileName())));
		soundCache.add(SoundFile.GOLD, Gdx.audio.newSound(Gdx.files.internal(SoundFile.GOLD.getFileName())));
		soundCache.add(SoundFile.LEAF, Gdx.audio.newSound(Gdx.files.internal(SoundFile.LEAF.getFileName())));
		soundCache.add(SoundFile.NUT, Gdx.audio.newSound(Gdx.files.internal(SoundFile.NUT.getFileName())));
		soundCache.add(SoundFile.SCORE, Gdx.audio.newSound(Gdx.files.internal(SoundFile.SCORE.getFileName())));
		soundCache.add(SoundFile.SMASH, Gdx.audio.newSound(Gdx.files.internal(SoundFile.SMASH.getFileName())));
		soundCache.add(SoundFile.SPRING, Gdx.audio.newSound(Gdx.files.internal(SoundFile.SPRING.getFileName())));
		soundCache.add(SoundFile.TIMER, Gdx.audio.newSound(Gdx.files.internal(SoundFile.TIMER.getFileName())));

		// Finished loading
		loaded = true;
	}

	/**
	 * Plays the specified sound object, looks in cache first, if not available
	 * loads
	 * 
	 * @param sound
	 * @param volume
	 */
	public void play(SoundFile sound, float volume) {
		// With sound off nothing is loaded or played; on a miss the file is loaded, cached and
		// then played once at the given volume.
		if (profile.soundEnabled) {
			Sound soundToPlay = soundCache.get(sound);
			if (soundToPlay == null) {
				FileHandle soundFile = Gdx.files.internal(sound.getFileName());
				soundToPlay = Gdx.audio.newSound(soundFile);
				soundCache.add(sound, soundToPlay);
			}
			soundToPlay.play(volume);
		}
	}

	/**
	 * Loop the specified sound object, looks in cache first, if not available
	 * loads
	 * 
	 * @param sound
	 * @param volume
	 */
	public void playLoop(SoundFile sound, float volume, float pitch) {
		if (profile.soundEnabled) {
			Sound soundToPlay = soundCache.get(sound);
			if (soundToPlay == null) {
				FileHandle soundFile = Gdx.files.internal(sound.getFileName());
				soundToPlay = Gdx.audio.newSound(soundFile);
				soundCache.add(sound, soundToPlay);
			}
			// loop gets pan 0, centred; its returned instance id is not kept, so stopLoop stops
			// every instance of this sound.
			soundToPlay.loop(volume, pitch, 0);
		}
	}

	/**
	 * Stop the specified sound object loop
	 */
	public void stopLoop(SoundFile sound) {
		// A loop started before sound was switched off is still cached, and is stopped all the same.
		if (profile.soundEnabled || soundCache.get(sound) != null) {
			Sound soundToPlay = soundCache.get(sound);
			// When sound is enabled but the file is not cached, it is loaded here only so stop can
			// be called on it.
			if (soundToPlay == null) {
				FileHandle soundFile = Gdx.files.internal(sound.getFileName());
				soundToPlay = Gdx.audio.newSound(soundFile);
				soundCache.add(sound, soundToPlay);
			}
			soundToPlay.stop();
		}
	}

	public void pause() {
		// pause and resume reach only sounds returned by retrieveAll, so a sound no longer in the
		// cache is left as it is.
		for (Sound sound : soundCache.retrieveAll()) {
			sound.pause();
		}
	}

	public void resume() {
		for (Sound sound : soundCache.retrieveAll()) {
			sound.resume();
		}
	}

	@Override
	public void dispose() {
		Gdx.app.log(SquirrelBall.LOG, "Disposing sound");
		// Each cached sound is stopped before its native resources are released.
		for (Sound sound : soundCache.retrieveAll()) {
			sound.stop();
			sound.dispose();
		}
	}

	@Override
	public void notifyEntryRemoved(SoundFile key, Sound value) {
		// Called by the cache when it drops an entry; a later play call loads that file from disk
		// again.
		value.dispose();
	}

}
