package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A frame (a solid block, see Bouncer) that moves by itself: a kinematic body, which goes where its
 * velocity takes it and is not pushed by what stands on it.
 */
public abstract class MovingFrame extends Bouncer {
    public MovingFrame(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Changed after the fixtures are built. Kinematic bodies ignore gravity and impacts, so
        // the frame only moves by its velocity.
        body.setType(BodyDef.BodyType.KinematicBody);
    }
}
