/*
 * Loads each sound effect once per path and keeps it in a map for reuse, and holds at most one
 * looping music track, releasing the previous one before starting another. On Android the
 * constructor loads a fixed list of effects up front. The settings flags decide whether effects
 * and music are audible.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;

public final class SoundManager {
  public static SoundManager instance;
  
  public HashMap<String, com.badlogic.gdx.audio.Sound> sounds;
  
  public com.badlogic.gdx.audio.Music music;
  
  private SoundManager() {
    sounds = new HashMap();
    
    // Each preload plays the sound once at zero volume when sound is on; getSound caches by path,
    // so a repeated path reuses the loaded Sound.
    if (com.badlogic.gdx.Application.ApplicationType.Android == Gdx.app.getType()) {
      preloadSound("audio/shot.ogg");
      preloadSound("audio/breakblock.wav");
      preloadSound("audio/coin.wav");
      preloadSound("audio/powerup.ogg");
      preloadSound("audio/jump.wav");
      preloadSound("audio/powerup.ogg");
      preloadSound("audio/powerup.ogg");
      preloadSound("audio/powerup.ogg");
      preloadSound("audio/stomp.wav");
      preloadSound("audio/kick.wav");
      preloadSound("audio/bump.wav");
      preloadSound("audio/die.ogg");
      preloadSound("audio/pause.ogg");
      preloadSound("audio/failed.wav");
      preloadSound("audio/win2.wav");
      preloadSound("audio/u_open_treasure.mp3");
    }
  }
  
  public static SoundManager getInstance() {
    if (instance == null) {
      instance = new SoundManager();
    }
    return instance;
  }
  
  /**
   * Returns the cached Sound for this internal asset path, loading and caching it on the first
   * request.
   */
  public final com.badlogic.gdx.audio.Sound getSound(String name) {
    com.badlogic.gdx.audio.Sound s = sounds.get(name);
    if (s == null) {
      com.badlogic.gdx.files.FileHandle file = Gdx.files.internal(name);
      s = Gdx.audio.newSound(file);
      sounds.put(name, s);
    }
    return s;
  }
  
  private com.badlogic.gdx.audio.Sound preloadSound(String name) {
    com.badlogic.gdx.audio.Sound sound = getSound(name);
    if (Settings.getInstance().soundOn) {
      sound.setVolume(sound.play(), 0.0F);
    }
    return sound;
  }
  
  /**
   * The sound is returned even when sound is off, in which case nothing plays.
   */
  public final com.badlogic.gdx.audio.Sound playSound(String name) {
    com.badlogic.gdx.audio.Sound sound = getSound(name);
    if (Settings.getInstance().soundOn) {
      sound.setVolume(sound.play(), 1.0F);
    }
    return sound;
  }
  
  /**
   * The new track is kept even when music is off, so setMusicMuted(false) can start it later once
   * music is on.
   */
  public final void playMusic(String file) {
    stopMusic();
    com.badlogic.gdx.files.FileHandle bgmFile = Gdx.files.internal(file);
    com.badlogic.gdx.audio.Music newMusic = Gdx.audio.newMusic(bgmFile);
    
    newMusic.setLooping(true);
    newMusic.isPlaying();
    if (Settings.getInstance().musicOn) {
      newMusic.play();
    }
    music = newMusic;
  }
  
  public final void stopMusic() {
    if (music != null) {
      music.stop();
      music.dispose();
      music = null;
    }
  }
  
  /**
   * Does nothing without a track; muting pauses it, and unmuting plays it only while music is
   * enabled in the settings.
   */
  public final void setMusicMuted(boolean muted) {
    boolean isMusicOn = Settings.getInstance().musicOn;
    if (music == null) {
      return;
    }
    if ((isMusicOn) && (!muted)) {
      music.play();
    }
    if (muted) {
      music.pause();
    }
  }
}
