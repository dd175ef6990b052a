package com.zensalix.supermaxbro.map;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;

/**
 * One object of the level map: the map object itself (its properties hold the settings) and its
 * position.
 */
public class LevelData {
	public MapObject mapObject;
	public Vector2 position;
}
