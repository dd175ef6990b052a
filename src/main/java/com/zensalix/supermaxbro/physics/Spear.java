package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A spear trap ("trap"): a kinematic sensor that sinks its own height in one second, rises back in
 * the next, and so on.
 */
public class Spear extends BasePhysicsActor {
    private float timer;

    public Spear(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("trap", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, false, true);
        // Speed equals its height, so one second of travel moves it exactly its own height.
        body.setLinearVelocity(0, -height);
    }

    @Override
    public void update() {
        timer += 1 / 60f;
        if (timer >= 1) {
            timer = 0;
            // A kinematic body keeps its velocity until it is set again, so flipping the sign
            // alternates sinking and rising.
            body.setLinearVelocity(0, -getVelocityY());
        }
    }
}
