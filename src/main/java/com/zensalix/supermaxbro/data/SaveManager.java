/*
 * Keeps the player's saved state in one shared instance. Progress values (coins, gems, ad flag,
 * reward timing, item counts) live in the ".dame_gata" preferences with an XOR checksum under
 * "zeta", while the play record (lives, timing, play count) is JSON in the ".playdbnew" local
 * file. Loading reads the play record through loadDB, then the preferences, resets progress on a
 * checksum mismatch, and moves play-record coins into progress. Callers change values through the
 * mutators and must call saveDB to persist them. The public lock guards instance creation and the
 * life changes that the recovery thread also makes once a second.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.Gdx;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public final class SaveManager {
  
  private static SaveManager instance;
  
  /**
   * Shared monitor: guards the singleton getters and the life changes made in consumeLife and
   * LifeRecoveryThread.
   */
  public static Object lock = new Object();
  
  /**
   * False for an instance built by getInstanceNoLoad whose storage has not been read yet;
   * loadFromStorage sets it true at its end.
   */
  private boolean loaded;
  
  public PlayDB playDB;
  
  public ProgressData progress;
  
  /**
   * Created with the manager but not started here; once started it reads and updates this
   * instance's playDB.
   */
  public LifeRecoveryThread lifeThread = new LifeRecoveryThread();
  
  /**
   * The only valid item keys: setItemCount ignores any other name, and these are also the
   * preference keys the counts are saved under.
   */
  public final String[] itemNames = new String[] { "burger", "ball", "cola" };
  
  private SaveManager(boolean load) {// 设置为private
    
    // With load false nothing is read, so playDB and progress stay null until getInstance calls
    // loadFromStorage.
    if (load) {
      loadFromStorage();
    } else {
      loaded = false;
    }
  }
  
  private SaveManager() {
    // Used by getInstance: loads storage through this(true), then marks the instance loaded.
    this(true);
    this.loaded = true;
  }
  
  /**
   * Creates and loads the instance on first use, and also loads an instance that getInstanceNoLoad
   * created earlier without reading storage.
   */
  public static SaveManager getInstance() {
    synchronized (lock) {
      if (instance == null) {
        instance = new SaveManager();
      }
      if (!instance.loaded) {
        instance.loadFromStorage();
      }
    }
    return instance;
  }
  
  /**
   * Creates the instance without reading storage; an instance that already exists is returned as
   * is, loaded or not.
   */
  public static SaveManager getInstanceNoLoad() {
    synchronized (lock) {
      if (instance == null) {
        instance = new SaveManager(false);
      }
    }
    return instance;
  }
  
  private void loadFromStorage() {
    com.badlogic.gdx.Preferences pref;
    
    // ---------- play db ---------
    com.badlogic.gdx.files.FileHandle playdbnew = Gdx.files
        .local(".playdbnew");
    com.badlogic.gdx.files.FileHandle playdb = Gdx.files
        .local(".playdb");
    // Passes the text of both play-record files, or null for a missing one; loadDB prefers the new
    // file and falls back to the old one.
    loadDB(playdbnew.exists() ? playdbnew.readString() : null, playdb.exists() ? playdb.readString() : null);
    
    progress = new ProgressData();
    // Preference keys that were never written read back as 0 or false, so a first run starts from
    // zeroed progress.
    pref = Gdx.app.getPreferences(".dame_gata");
    progress.coins = pref.getInteger("coins");
    progress.gems = pref.getInteger("gems");
    progress.removeAd = pref.getBoolean("removeAd");
    progress.rewardTime = pref.getLong("rewardTime");
    progress.rewardProgress = pref.getInteger("rewardProgress");
    // Counts are reset first so every known item has an entry even if the preferences hold no
    // count for it.
    initItems();
    for (int i = 0; i < itemNames.length; i++) {
      setItemCount(itemNames[i], pref.getInteger(itemNames[i]));
    }
    int localChecksum = pref.getInteger("zeta");
    // On a first run all values are 0 and false, so the computed value is Boolean.FALSE.hashCode()
    // = 1237 while the missing "zeta" reads 0; this branch runs and resets values that are already
    // zero.
    if (SaveManager.computeChecksum(progress) != localChecksum) {
      System.out.println("zeta mismatch. reset value");
      progress.coins = 0;
      progress.gems = 0;
      progress.removeAd = false;
      progress.rewardProgress = 0;
      progress.rewardTime = 0;
      initItems();
    }
    
    // migrate save data
    if (progress.coins == 0 && playDB.coins > 0) {
      System.out.println("Legacy path: .playdbnew coins = " + playDB.coins);
      progress.coins = playDB.coins;
      // moved once: the play record no longer holds them
      playDB.coins = 0;
    }
    
    AdManager adMng = AdManager.getInstance();
    // A purchase reported by AdManager turns the ad flag on; this step never turns it off.
    if (!progress.removeAd && adMng.isPurchased()) {
      progress.removeAd = true;
    }
    
    loaded = true;
    
  }
  
  /**
   * Writes progress with a checksum computed from the same values, so the next load finds them
   * matching, then flushes. Afterwards the play record is stamped with the seconds since
   * lastOpenTimeNode and written as JSON, replacing .playdbnew.
   */
  public final void saveDB() {
    com.badlogic.gdx.Preferences pref = Gdx.app
        .getPreferences(".dame_gata");
    pref.putInteger("coins", progress.coins);
    pref.putInteger("gems", progress.gems);
    pref.putBoolean("removeAd", progress.removeAd);
    // Writes each item count under its item name, the same keys loadFromStorage reads back.
    pref.put(progress.itemCounts);
    pref.putLong("rewardTime", progress.rewardTime);
    pref.putInteger("rewardProgress", progress.rewardProgress);
    
    int zeta = SaveManager.computeChecksum(progress);
    pref.putInteger("zeta", zeta);
    pref.flush();
    
    // Milliseconds since lastOpenTimeNode turned to whole seconds: 90500 ms gives 90.5, truncated
    // to 90.
    playDB.thisplaySecond = (long) ((System
        .currentTimeMillis() - playDB.lastOpenTimeNode) / 1000.0F);
    com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
    json.toJson(playDB);
    com.badlogic.gdx.files.FileHandle playdbFile = Gdx.files
        .local(".playdbnew");
    playdbFile
        .writeString(json.toJson(playDB), false);
  }
  
  private void initItems() {
    // Replaces the count map with a fresh one holding 0 for each known item.
    progress.itemCounts = new HashMap();
    for (int i = 0; i < itemNames.length; i++) {
      setItemCount(itemNames[i], 0);
    }
  }
  
  /**
   * Stores count only when item matches one of itemNames; an unknown name is silently ignored.
   * Needs progress.itemCounts to exist.
   */
  private void setItemCount(String item, int count) {
    for (int i = 0; i < itemNames.length; i++) {
      String name = itemNames[i];
      if (item.equals(name)) {
        progress.itemCounts.put(name, Integer.valueOf(count));
      }
    }
  }
  
  /**
   * Creates the map with zero counts if it is missing; returns -1 for a name not in the map, which
   * addItem and consumeItem use to reject unknown items.
   */
  public final int getItemCount(String item) {
    if (progress.itemCounts == null) {
      initItems();
    }
    if (progress.itemCounts.containsKey(item)) {
      return progress.itemCounts.get(item).intValue();
    }
    return -1;
  }
  
  /**
   * Returns false, changing nothing, for an unknown item; otherwise raises its count by one.
   */
  public final boolean addItem(String item) {
    boolean valid = false;
    int cnt = getItemCount(item);
    if (-1 != cnt) {
      valid = true;
      cnt++;
      setItemCount(item, cnt);
    }
    return valid;
  }
  
  /**
   * Returns false for an unknown item (count -1) or one at 0, so this method never takes a count
   * below zero.
   */
  public final boolean consumeItem(String item) {
    boolean valid = false;
    int cnt = getItemCount(item);
    if (cnt > 0) {
      valid = true;
      cnt--;
      setItemCount(item, cnt);
    }
    return valid;
  }
  
  public final void addGems(int i) {
    progress.gems += i;
  }
  
  public final void removeAds() {
    progress.removeAd = true;
  }
  
  public final void addCoins(int i) {
    progress.coins += i;
  }
  
  public final void setRewardTime(long time) {
    progress.rewardTime = time;
  }
  
  public final void setRewardProgress(int p) {
    progress.rewardProgress = p;
  }
  
  /**
   * Takes one whole life when at least one is left, decrementing under the lock like the recovery
   * thread's increments; with life 0.9 it returns false and nothing changes.
   */
  public final boolean consumeLife() {
    if (playDB.life < 1.0F) {
      return false;
    }
    synchronized (lock) {
      playDB.life -= 1.0F;
    }
    return true;
  }
  
  /**
   * XORs the hash of each saved progress value: coins, gems and rewardProgress add their int
   * value, removeAd adds Boolean.hashCode (1231 for true, 1237 for false), rewardTime its Long
   * hash, and the item-count field each stored count. XOR ignores order, so the unspecified order
   * of getDeclaredFields does not change the result. Example: coins 5, gems 2, removeAd false, the
   * rest 0 gives 5 ^ 2 ^ 1237 = 1234.
   */
  private static int computeChecksum(ProgressData progress) {
    int zeta = 0;
    for (Field f : progress.getClass().getDeclaredFields()) {
      try {
        String name = f.getName();
        if ("zeta".equals(name)) {
          continue;
        } else {
          if ("coins".equals(name) || "gems".equals(name)) {
            int c = f.getInt(progress);
            zeta ^= Integer.valueOf(c).hashCode();
          } else if ("removeAd".equals(name)) {
            Boolean b = Boolean.valueOf(f.getBoolean(progress));
            zeta ^= b.hashCode();
          } else if ("life".equals(name)) {
            zeta ^= Float.valueOf(f.getFloat(progress)).hashCode();
          } else if ("rewardTime".equals(name)) {
            zeta ^= Long.valueOf(f.getLong(progress)).hashCode();
          } else if ("rewardProgress".equals(name)) {
            zeta ^= Integer.valueOf(f.getInt(progress)).hashCode();
          } else {
            Iterator iter = progress.itemCounts.keySet().iterator();
            while (iter.hasNext()) {
              String key = (String) iter.next();
              zeta ^= ((Integer) progress.itemCounts.get(key)).intValue();
            }
          }
        }
      } catch (IllegalAccessException|NumberFormatException ex) {
        continue;
      }
    }
    return zeta;
  }
  
  /**
   * Adds tickSeconds/60 of a life every tickSeconds while life is below 5, one life per 60
   * seconds; the sum is not capped, so life can end slightly above 5. When a tick lifts life from
   * below 5 to 5 or more, AdManager is notified. Interrupts during sleep are ignored and the loop
   * ends only once running is true.
   */
  public final class LifeRecoveryThread extends Thread {
    private float tickSeconds = 1.0F;
    
    private boolean running = false;
    
    private LifeRecoveryThread() {}
    
    @Override
    public final void run() {
      for (;;) {
        try {
          Thread.sleep((long) (tickSeconds * 1000.0F));
        } catch (InterruptedException localInterruptedException) {}
        // Read before the update so the crossing to full life can be detected below.
        float oldLife = playDB.life;
        if (playDB.life < 5.0F) {
          synchronized (SaveManager.lock) {
            playDB.life += tickSeconds / 60.0F;
            playDB.lifeUpdateTime = System.currentTimeMillis();
          }
        }
        if (Flags.debug) {
          System.out.println("lifeRecovery " + playDB.life);
        }
        if ((oldLife < 5.0F) && (playDB.life >= 5.0F)) {
          AdManager.getInstance().notifyLifeFull();
        }
        if (running) {
          break;
        }
      }
    }
  }
  
  /**
   * Values saved in the preferences and covered by the checksum; itemCounts maps each item name to
   * its count.
   */
  public static final class ProgressData {
    public int coins;
    
    public int gems;
    
    public boolean removeAd;
    
    public long rewardTime;
    
    public int rewardProgress;
    
    HashMap<String, Integer> itemCounts;
  }
  
  /**
   * Play record serialized as JSON to .playdbnew; life is a fractional number of lives,
   * lifeUpdateTime and lastOpenTimeNode are millisecond times, and coins is moved into progress by
   * loadFromStorage when progress has none.
   */
  public static class PlayDB {
    public float life;
    
    public long lastOpenTimeNode;
    
    public long thisplaySecond;
    
    long lifeUpdateTime;
    
    long startTime;
    
    long bonusTime;
    
    int coins;
    
    long playCount;
    
    long totalTime;
    
    HashMap<String, Object> extras;
  }
  
  
  // ---------- play db ---------
  
  public static class LegacyPlayDB {
    /**
     * Shape of the .playdb text; loadDB copies each of these fields into a new PlayDB.
     */
    float life;
    
    long lifeUpdateTime;
    
    int coins;

    long startTime;

    long lastOpenTimeNode;

    long bonusTime;

    long thisplaySecond;

    long playCount;

    long totalTime;
  }
  
  /**
   * The old text is used only when the new text is null, the new text wins otherwise, and a fresh
   * record with 5 lives is made when neither gives one. Any throwable falls back to a default
   * record, then salvages simple key:value pairs from the new text. Afterwards the play is
   * counted, thisplaySecond cleared and offline life recovery added.
   */
  public final void loadDB(String playdbnew, String oldPlayDB) {
    boolean playDBLoaded = false;
    try {
      if (oldPlayDB != null && playdbnew == null) {
        com.badlogic.gdx.utils.Json playdbOldJson = new com.badlogic.gdx.utils.Json();
        playdbOldJson.setIgnoreUnknownFields(true);
        LegacyPlayDB legacy = playdbOldJson.fromJson(
            LegacyPlayDB.class, oldPlayDB);
        if (legacy != null) {
          playDB = new PlayDB();
          playDB.life = legacy.life;
          playDB.lifeUpdateTime = legacy.lifeUpdateTime;
          playDB.coins = legacy.coins;
          playDB.startTime = legacy.startTime;
          playDB.lastOpenTimeNode = legacy.lastOpenTimeNode;
          playDB.bonusTime = legacy.bonusTime;
          playDB.thisplaySecond = legacy.thisplaySecond;
          playDB.playCount = legacy.playCount;
          playDB.totalTime = legacy.totalTime;
          playDBLoaded = true;
        } else {
          playDBLoaded = false;
        }
      } else if (playdbnew != null) {
        com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
        json.setIgnoreUnknownFields(true);
        playDB = json.fromJson(PlayDB.class, playdbnew);
        // A null result leaves playDBLoaded false, which leads to the default record below.
        if (playDB != null) {
          playDBLoaded = true;
        }
      }
      // Reached when neither text was usable; the record starts full at 5 lives with all times set
      // to now.
      if (playDBLoaded == false) {
        System.out.println("PlayDB not found");
        playDB = new PlayDB();
        playDB.life = 5.0F;
        playDB.coins = 0;
        playDB.playCount = 0L;
        playDB.lifeUpdateTime = System.currentTimeMillis();
        playDB.startTime = System.currentTimeMillis();
        playDB.lastOpenTimeNode = playDB.startTime;
        playDB.bonusTime = 0L;
      }
    } catch (Throwable t) {
      System.out.println("uhm, PlayDB::loadDB should not came here. use remedy playdb");
      if (playDB == null) {
        playDB = new PlayDB();
        playDB.life = 5.0F;
        playDB.lifeUpdateTime = System.currentTimeMillis();
        playDB.startTime = playDB.lifeUpdateTime;
        playDB.lastOpenTimeNode = playDB.startTime;
      }
      // Salvage pass over text shaped like {a:1,b:2}: each comma-separated part split on ':' must
      // give exactly a non-empty name and value, and the name must be a PlayDB field. coins is
      // parsed as int, life as float and any other field as long; a part failing any step is
      // skipped. Example: {life:3.5,coins:10} sets life 3.5 and coins 10.
      if (playdbnew != null && !"".equals(playdbnew) && playdbnew.charAt(0) == '{'
          && playdbnew.charAt(playdbnew.length() - 1) == '}') {
        String substring = playdbnew.substring(1, playdbnew.length() - 1);
        String splitstring = "[,]";
        String[] values = substring.split(splitstring);
        Class clz = playDB.getClass();
        for (String s : values) {
          String[] re = s.split(":");
          if ((re.length != 2) || (re[0].isEmpty()) || (re[1].isEmpty())) {
            continue;
          }
          try {
            try {
              Field f = clz.getDeclaredField(re[0]);
              if ("coins".equals(re[0])) {
                f.setInt(playDB, Integer.parseInt(re[1]));
              } else if ("life".equals(re[0])) {
                f.setFloat(playDB, Float.parseFloat(re[1]));
              } else {
                f.setLong(playDB, Long.parseLong(re[1]));
              }
            } catch (NoSuchFieldException e) {
              continue;
            }
          } catch (IllegalAccessException|NumberFormatException ex) {
            continue;
          }
        }
      }
      t.printStackTrace(new PrintStream(System.err));
    }
    // Runs after every branch above: counts this play, restarts the session seconds and ensures
    // extras exists.
    playDB.playCount += 1L;
    playDB.thisplaySecond = 0L;
    if (playDB.extras == null) {
      playDB.extras = new HashMap();
    }
    // Offline recovery at one life per 60000 ms, capped at 5: life 2 with lifeUpdateTime 90000 ms
    // ago becomes 2 + 1.5 = 3.5. At 5 or more only the timestamp moves, so time spent full is not
    // carried forward.
    if (playDB.life >= 5.0F) {
      playDB.lifeUpdateTime = System.currentTimeMillis();
    } else {
      long offlineMillis = System.currentTimeMillis();
      playDB.life = Math.min(playDB.life + (float) (offlineMillis - playDB.lifeUpdateTime)
          / 60000.0F, 5.0F);
      playDB.lifeUpdateTime = offlineMillis;
    }
  }
  
}
