package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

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
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f).setSensor(true);
        shape.dispose();
        body.setUserData(userData);
    }
}
