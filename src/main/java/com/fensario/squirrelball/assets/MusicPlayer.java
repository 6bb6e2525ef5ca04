package com.fensario.squirrelball.assets;

import com.fensario.squirrelball.Profile;
import com.fensario.squirrelball.SquirrelBall;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

/**
 * Plays music using libgdx's Music class. Only one song can be played at a
 * time.
 * 
 */
public class MusicPlayer implements Disposable {
  // Current music file playing
  private MusicFile musicPlaying;
  // Profile, needed to get sound/music enabled state
  private Profile profile;

  /**
   * Simple constructor for music player. Saves the profile information
   * 
   * @param game
   *          Parent SquirrelBall object to retrieve a ProfileManager from
   */
  public MusicPlayer(SquirrelBall game) {
    // The profile is fetched once here and kept; play() reads musicEnabled from this stored object
    // on every call.
    this.profile = game.getProfileManager(1).retrieveProfile();
  }

  /**
   * Starts playing a new music file. If the music already playing is the same
   * music file, does nothing. Otherwise stops the old music playing and starts
   * playing the new one
   * 
   * @param music
   *          MusicFile to load and play
   */
  public void play(MusicFile music) {
    // If music is disabled, return
    if (!profile.musicEnabled) {
      // This returns before stop(), so a song already playing keeps playing when music is
      // disabled.
      return;
    }
    // If music is already playing, return
    if (musicPlaying == music) {
      // Enum identity check: asking for the song already playing neither restarts it nor reopens
      // the file.
      return;
    }
    // Else stop playing previous music
    stop();
    // Start playing the next one...
    // Lookup the file and load it
    FileHandle musicFile = Gdx.files.internal(music.getFileName());
    // Every switch opens a fresh Music from the file. stop() above has already disposed the
    // previous one, so at most one stream is open.
    Music musicResource = Gdx.audio.newMusic(musicFile);
    musicResource.setVolume(0.25f);
    // Looping keeps the track repeating until stop() or pause() is called.
    musicResource.setLooping(true);
    musicResource.play();
    // And store it in the MusicFile enum while also updating what is currently
    // playing to the new music
    musicPlaying = music;
    // The handle is kept on the enum constant; stop() fetches it from there to stop and dispose
    // it.
    musicPlaying.setMusicResource(musicResource);
  }

  /**
   * Pauses the current music. Does nothing if no music is loaded.
   */
  public void pause() {
    if (musicPlaying != null) {
      Music musicResource = musicPlaying.getMusicResource();
      musicResource.pause();
    }
  }

  /**
   * Plays/unpauses the current music. Does nothing if no music is loaded.
   */
  public void playPaused() {
    if (musicPlaying != null) {
      Music musicResource = musicPlaying.getMusicResource();
      musicResource.play();
    }
  }

  /**
   * Stops and disposes the current music file. Does nothing if no music is being
   * played
   */
  public void stop() {
    if (musicPlaying != null) {
      Music musicResource = musicPlaying.getMusicResource();
      musicResource.stop();
      musicResource.dispose();
      // Clearing this lets play() start the same song again, and makes pause() and playPaused() do
      // nothing.
      musicPlaying = null;
    }
  }

  /**
   * Stops music on dispose
   */
  @Override
  public void dispose() {
    Gdx.app.log(SquirrelBall.LOG, "Disposing music");
    stop();
  }

  /**
   * Enum containing all possible music files. Also contains the name of the file
   * *and* stores the music resource for music currently playing.
   * 
   */
  public enum MusicFile {
    MENU("sound/menu.ogg"),
    LEVEL("sound/level.ogg");

    /**
     * The filename of this type of music
     */
    private final String fileName;

    // Temporarily stores the current Music playing
    private Music musicResource;
    
    /**
     * Creates a MusicFile with a specific file name
     * 
     * @param fileName
     *          Relative path to the file
     */
    MusicFile(String fileName) {
      this.fileName = fileName;
    }

    /**
     * Returns the name of the file playing (for the loader to load)
     * 
     * @return String filename relative to root folder
     */
    public String getFileName() {
      return this.fileName;
    }

    /**
     * Gets the Music Resource of this type of music (if initialized)
     * 
     * @return Music() object currently playing. null if none is currently
     *         playing.
     */
    public Music getMusicResource() {
      return this.musicResource;
    }

    /**
     * Sets the current Music playing to the value given
     * 
     * @param musicPlaying The new Music object to store.
     */
    public void setMusicResource(Music musicPlaying) {
      // Overwriting drops the old reference without disposing it; stop() is the only place here
      // that disposes.
      this.musicResource = musicPlaying;
    }
  }
}
