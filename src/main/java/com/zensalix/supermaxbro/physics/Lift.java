package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A lift: a platform ("frame") that rides up RANGE units above where it was placed at SPEED, then
 * back down to it, and so on.
 */
public class Lift extends Bouncer {
    private static final float SPEED = 2f;
    private static final float RANGE = 4f;
    private float startY;

    public Lift(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
        startY = y;
        body.setLinearVelocity(0, SPEED);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        body.setType(BodyDef.BodyType.KinematicBody);
    }

    @Override
    public void update() {
        // Turns at either end of its track
        float travelled = getY() - startY;
        if (travelled > RANGE && getVelocityY() > 0 || travelled < 0 && getVelocityY() < 0) {
            body.setLinearVelocity(0, -getVelocityY());
        }
    }
}
