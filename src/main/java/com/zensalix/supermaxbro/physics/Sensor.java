package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A trap area ("sensor"): a static sensor box that hurts the player on touch.
 */
public class Sensor extends BasePhysicsActor {
    public Sensor(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("sensor", this);
        // Static, so it stays where the map placed it, whatever touches it.
        body = buildBox(BodyDef.BodyType.StaticBody, x, y, width, height, false, true);
    }
}
