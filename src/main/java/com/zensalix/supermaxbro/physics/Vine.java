package com.zensalix.supermaxbro.physics;

/**
 * A vine segment ("vine"), an item body of the growing actor.item.Vine: a sensor the player climbs
 * (PlayerBody) and moved up by its actor as it grows.
 */
public class Vine extends Collectible {
    public Vine(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        userData.type = "vine";
        setupBody();
    }

    /**
     * Puts the bottom of the vine at y screen pixels (32 to a unit).
     */
    public void setY(float y) {
        // Pixels divided by 32 give units, and the half height lifts the centre: y 64 and height 2
        // put the centre at 3.
        body.setTransform(getX(), y / 32f + size.y * 0.5f, 0);
    }
}
