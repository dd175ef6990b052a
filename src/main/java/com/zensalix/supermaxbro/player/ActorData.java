package com.zensalix.supermaxbro.player;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Describes one actor to build: its rectangle in screen pixels, its type (the simple name of an
 * actor class) and the map properties it was given.
 */
public class ActorData {
    public Rectangle rectangle;
    public String type;
    public MapProperties properties;

    /**
     * An actor made in code rather than read from the map, so it has no properties of its own.
     */
    public ActorData(Vector2 position, Vector2 size, String type) {
        this.rectangle = new Rectangle(position.x, position.y, size.x, size.y);
        this.type = type;
        // Never null, so keys can be looked up without a null check.
        this.properties = new MapProperties();
    }
}
