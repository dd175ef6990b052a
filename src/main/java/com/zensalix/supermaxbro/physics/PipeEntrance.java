package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalix.supermaxbro.actor.PipeSensor;

/**
 * The mouth of a pipe: a static sensor box ("pipe_sensor"). PlayerBody holds it as pipe while
 * the player touches it; sensor, the actor built from the same map object, tells where it leads.
 */
public class PipeEntrance extends BasePhysicsActor {
    /**
     * Set after construction by the builder of the map object; null until then.
     */
    public PipeSensor sensor;

    public PipeEntrance(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("pipe_sensor", this);
        // Static and a sensor: contacts are reported, but the box never blocks or moves.
        body = buildBox(BodyDef.BodyType.StaticBody, x, y, width, height, false, true);
    }
}
