package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A sword fish ("sword_fish") darting back and forth at SPEED, up to RANGE units either side of
 * where it was placed. Touching it hurts the player; a thrown axe ("weapon") knocks it out: it
 * drops out of the level.
 */
public class SwordFish extends Flyer {
    private static final float SPEED = 4f;
    private static final float RANGE = 5f;
    private float startX;

    public SwordFish(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("sword_fish", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
        // Starts moving left.
        body.setLinearVelocity(-SPEED, 0);
        startX = x;
    }

    @Override
    protected void fly() {
        // Horizontal range from RANGE left to RANGE right of startX, 10 units in all.
        patrol(false, startX, -RANGE, RANGE);
    }
}
