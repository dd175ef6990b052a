package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A pig riding a cloud ("cloud_pig"), flying back and forth at SPEED, up to RANGE units either side
 * of where it was placed. It hurts the player from the side; the player landing on it, or a thrown
 * axe ("weapon"), knocks it out: it drops out of the level.
 */
public class CloudPig extends Flyer {
    private static final float SPEED = 2f;
    private static final float RANGE = 3f;
    private float startX;

    public CloudPig(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("cloud_pig", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
        // The pig starts out flying left.
        body.setLinearVelocity(-SPEED, 0);
        startX = x;
    }

    @Override
    protected void fly() {
        // From start x 10 it turns just past 7 and just past 13.
        patrol(false, startX, -RANGE, RANGE);
    }

    @Override
    protected boolean canBeStomped() {
        return true;
    }
}
