package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxbro.actor.PipeSensor;

/**
 * The mouth of a pipe: a static sensor box ("pipe_sensor"). PlayerController holds it as pipe while
 * the player touches it; sensor, the actor built from the same map object, tells where it leads.
 */
public class PipeEntrance extends BasePhysicsActor {
    public PipeSensor sensor;

    public PipeEntrance(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("pipe_sensor", this);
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
