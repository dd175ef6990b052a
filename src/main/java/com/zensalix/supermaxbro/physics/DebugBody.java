package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A plain dynamic box ("debug") with no behaviour of its own, for trying out the level's physics:
 * it falls, is pushed about and shows in the box2d debug view.
 */
public class DebugBody extends BasePhysicsActor {
    public DebugBody(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("debug", this);
        // Rotation is free and the box is not a sensor, so it tumbles and collides.
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y, width, height, false, false);
    }
}
