package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A boomerang ("enemy_weapon"), a spinning kinematic sensor thrown left at SPEED from where it was
 * placed: it slows, comes back, and is thrown again once it is back.
 */
public class Boomerang extends BasePhysicsActor {
    private static final float SPEED = 6f;
    private static final float PULL = 6f;
    private float startX;

    public Boomerang(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("enemy_weapon", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, false, true);
        body.setLinearVelocity(-SPEED, 0);
        body.setAngularVelocity(10);
        startX = x;
    }

    @Override
    public void update() {
        // Once it passes its start on the way back, it is put back at startX with its angle reset
        // and thrown again.
        if (getX() > startX && getVelocityX() > 0) {
            body.setTransform(startX, getY(), 0);
            body.setLinearVelocity(-SPEED, 0);
        } else {
            // PULL / 60 is 0.1 a step at 60 steps a second, so starting from -6 it stops after one
            // second and is back after about two.
            body.setLinearVelocity(getVelocityX() + PULL / 60f, 0);
        }
    }
}
