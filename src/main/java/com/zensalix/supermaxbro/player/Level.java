package com.zensalix.supermaxbro.player;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * What a loaded level says about itself: its id, its music and the points the hero may be revived
 * at.
 */
public class Level {
    public int id;
    public Audio audio;
    /**
     * World units, in the order the map lists them.
     */
    public Array<Vector2> revivePoints;

    public static class Audio {
        /**
         * Null when the map has no "music" property.
         */
        public String musicPath;
    }
}
