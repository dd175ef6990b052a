/*
 * Tracks which levels are unlocked and starred and which worlds that opens, saving the state as
 * JSON in .worlddbnew. On first use it reads that file, or converts .worlddb when only that
 * exists, falls back to defaults, then normalizes the data; after that, world indexes are derived
 * from the unlocked level ids, ten levels to a world. Unlocking a level updates both sets and
 * saves at once.
 */
package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SerializationException;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.resource.TmxConfigLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class WorldManager {
  private static WorldManager instance;
  
  public WorldData data;
  
  /**
   * World indexes derived from data.unlockLevels; unlockWorld and the .worlddb conversion add to
   * both together.
   */
  private HashSet<Integer> unlockedWorlds;
  
  private WorldManager() {
    // loadWorldData must run first, since loadUnlockedWorlds reads data.unlockLevels.
    unlockedWorlds = new HashSet();
    loadWorldData();
    loadUnlockedWorlds();
  }
  
  /**
   * Adds the world of each unlocked level id that NumberChecker accepts; other ids are skipped.
   */
  private void loadUnlockedWorlds() {
    Iterator iter = data.unlockLevels.iterator();
    while (iter.hasNext()) {
      String unlockId = (String) iter.next();
      if (NumberChecker.isNumeric(unlockId)) {
        unlockedWorlds.add(Integer.valueOf(getWorldIndex(Integer.parseInt(unlockId))));
      }
    }
  }
  
  /**
   * Ten order ids per world: 1 to 10 give 0, 11 to 20 give 1, 21 gives 2. Ids of 0 or less print
   * an error and map to world 0.
   */
  private static int getWorldIndex(int orderId) {
    if (orderId - 1 >= 0) {
      return (orderId - 1) / 10;
    }
    System.err.print("error");
    return 0;
  }
  
  private void loadWorldData() {
    com.badlogic.gdx.files.FileHandle dbNew = Gdx.files.local(".worlddbnew");
    com.badlogic.gdx.files.FileHandle dbOld = Gdx.files.local(".worlddb");
    System.out.println("check old:" + dbOld.exists());
    // Conversion from the .worlddb format: keys of the form levelN become N, each converted star
    // entry is set to 3 whatever its old value, unlocked levels are copied the same way, and the
    // result is saved at once so later launches read .worlddbnew. A parse failure leaves data null
    // for the defaults below.
    if ((dbOld.exists()) && (!dbNew.exists())) {// 兼容老的存档
      com.badlogic.gdx.files.FileHandle oldPrefFile = Gdx.files.local(".worlddb");
      com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
      json.setIgnoreUnknownFields(true);
      LegacyWorldData oldData = null;
      try {
        oldData = json.fromJson(LegacyWorldData.class, oldPrefFile.readString());
        if (oldData != null) {
          createDefaultData();
          Iterator iter = oldData.levelStarMap.keySet().iterator();
          while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = key.replace("level", "");
            if (isNumeric(val)) {
              System.out.println("old orderid set star:" + val);
              data.levelStarMap.put(val, "3");
            }
          }
          iter = oldData.unlockLevels.iterator();
          while (iter.hasNext()) {
            String key = (String) iter.next();
            String val = key.replace("level", "");
            if (isNumeric(val)) {
              data.unlockLevels.add(val);
              unlockedWorlds.add(Integer.valueOf(getWorldIndex(Integer.parseInt(val))));
            }
          }
          data.maxStandPosName = oldData.maxStandPosName;
          data.playmapOrder = "0";
          saveWorldData();
        }
      } catch (SerializationException e) {
        Gdx.app.log("error", "can not load old worldmap");
      }
    } else if (dbNew.exists()) {
      try {
        com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
        json.setIgnoreUnknownFields(true);
        data = json.fromJson(WorldManager.WorldData.class, dbNew.readString());
      } catch (SerializationException e) {}
    }
    
    if (data == null) {
      createDefaultData();
    }
    
    normalizeData();
  }
  
  private void createDefaultData() {
    data = new WorldData();
    data.levelStarMap = new HashMap();
    data.unlockLevels = new HashSet();
    data.playmapOrder = "0";
    data.maxStandPosName = "level1";
    data.userLevel = "1";
  }
  
  /**
   * Null gives false; otherwise false as soon as one character is not a digit, true if none is.
   * Each character is also printed.
   */
  private static boolean isNumeric(String str) {
    boolean flag = false;
    if (str != null) {
      flag = true;
      for (int i = 0; i < str.length(); i++) {
        System.out.println(str.charAt(i));
        if (!Character.isDigit(str.charAt(i))) {
          flag = false;
          break;
        }
      }
    }
    return flag;
  }
  
  /**
   * Fills missing collections, resets a missing or link-prefixed stand position to level1, always
   * unlocks levels 1, 11 and 21 so worlds 0 to 2 open, and unlocks every level that has a star
   * entry.
   */
  private void normalizeData() {
    if (data.levelStarMap == null) {
      data.levelStarMap = new HashMap();
    }
    if ((data.unlockLevels == null) || (data.unlockLevels.size() <= 0)) {
      data.unlockLevels = new HashSet();
    }
    if ((data.maxStandPosName == null) || (data.maxStandPosName.startsWith("link"))) {
      data.maxStandPosName = "level1";
    }
    
    data.unlockLevels.add("1");
    data.unlockLevels.add("11");
    data.unlockLevels.add("21");
    Iterator iter = data.levelStarMap.keySet().iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      data.unlockLevels.add(key);
    }
  }
  
  public static WorldManager getInstance() {
    if (instance == null) {
      instance = new WorldManager();
    }
    return instance;
  }
  
  public final boolean isWorldUnlocked(int worldIndex) {
    return unlockedWorlds.contains(Integer.valueOf(worldIndex));
  }
  
  /**
   * Unlocks only when MapManager's map exists and holds no entry or true for this id; the level
   * set, the world set and the file are updated together.
   */
  public final void unlockWorld(int orderid) {
    HashMap<Integer, Boolean> unlockMap = MapManager.getInstance().levelUnlocked;
    if (unlockMap != null) {
      Boolean unlock = unlockMap.get(Integer.valueOf(orderid));
      if ((unlock == null) || (unlock.booleanValue())) {
        data.unlockLevels.add("" + orderid);
        unlockedWorlds.add(Integer.valueOf(getWorldIndex(orderid)));
        saveWorldData();
      }
    }
  }
  
  /**
   * Returns playmapOrder as a number only when it is numeric and TmxConfigLoader has a line for
   * it; otherwise world 0.
   */
  public final int getCurrentWorldIndex() {
    if (NumberChecker.isNumeric(data.playmapOrder)) {
      int worldID = Integer.parseInt(data.playmapOrder);
      if (TmxConfigLoader.getInstance().getLine(worldID) != null) {
        return worldID;
      }
      return 0;
    }
    return 0;
  }
  
  /**
   * Overwrites .worlddbnew with the whole current data.
   */
  public final void saveWorldData() {
    com.badlogic.gdx.files.FileHandle worldDbNew = Gdx.files.local(".worlddbnew");
    com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
    worldDbNew.writeString(json.toJson(data), false);
  }
  
  private static class LegacyWorldData {
    HashMap<String, String> levelStarMap;
    String maxStandPosName;
    HashSet<String> unlockLevels;
  }
  
  public static class WorldData {
    public HashMap<String, String> levelStarMap;
    public HashSet<String> unlockLevels;
    public String maxStandPosName;
    public String playmapOrder;
    public String userLevel;
    
    private WorldData() {}
  }
}
