package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.f_2;

import java.util.HashMap;

/**
 * Lazily created singleton caching sounds by path; getInstance is not synchronized.
 */
public final class SoundManager {
  public static SoundManager instance;
  
  public HashMap<String, com.badlogic.gdx.b.b_2> sounds;
  
  public com.badlogic.gdx.b.a_2 music;
  
  private SoundManager() {
    sounds = new HashMap();
    
    // Preloading only happens on one application type; elsewhere sounds load on first request.
    if (com.badlogic.gdx.a_2.a_3.a == f_2.a.c()) {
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
   * Loads and caches a sound on first request, so later calls reuse the same object.
   */
  public final com.badlogic.gdx.b.b_2 getSound(String name) {
    com.badlogic.gdx.b.b_2 s = (com.badlogic.gdx.b.b_2) sounds.get(name);
    if (s == null) {
      com.badlogic.gdx.c.a_2 file = f_2.e.b(name);
      s = f_2.c.a(file);
      sounds.put(name, s);
    }
    return s;
  }
  
  private com.badlogic.gdx.b.b_2 preloadSound(String name) {
    com.badlogic.gdx.b.b_2 sound = getSound(name);
    if (Settings.getInstance().soundOn) {
      // Plays at volume 0 to warm the sound up without being heard.
      sound.a(sound.a(), 0.0F);
    }
    return sound;
  }
  
  public final com.badlogic.gdx.b.b_2 playSound(String name) {
    com.badlogic.gdx.b.b_2 sound = getSound(name);
    if (Settings.getInstance().soundOn) {
      sound.a(sound.a(), 1.0F);
    }
    return sound;
  }
  
  /**
   * Any current music is stopped and disposed first; the new track is still created when music is
   * off, so it can be resumed later.
   */
  public final void playMusic(String file) {
    stopMusic();
    com.badlogic.gdx.c.a_2 bgmFile = f_2.e.b(file);
    com.badlogic.gdx.b.a_2 newMusic = f_2.c.b(bgmFile);
    
    newMusic.e();
    newMusic.d();
    if (Settings.getInstance().musicOn) {
      newMusic.a();
    }
    music = newMusic;
  }
  
  public final void stopMusic() {
    if (music != null) {
      music.c();
      music.dispose();
      music = null;
    }
  }
  
  /**
   * Unmuting only resumes when music is enabled in settings.
   */
  public final void setMusicMuted(boolean muted) {
    boolean isMusicOn = Settings.getInstance().musicOn;
    if (music == null) {
      return;
    }
    if ((isMusicOn) && (!muted)) {
      music.a();
    }
    if (muted) {
      music.b();
    }
  }
}
