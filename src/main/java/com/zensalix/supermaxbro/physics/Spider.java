package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A spider ("spider") on its thread: it lets itself down DROP units below where it was placed at
 * SPEED and climbs back, over and over. The player landing on it, or health hits of a thrown axe
 * ("weapon"), knock it out: it drops out of the level.
 */
public class Spider extends Flyer {
    private static final float SPEED = 2f;
    private static final float DROP = 4f;
    private float startY;

    public Spider(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("spider", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
        // Starts moving down, toward the low end of its range.
        body.setLinearVelocity(0, -SPEED);
        startY = y;
        // One axe hit is enough.
        health = 1;
    }

    @Override
    protected void fly() {
        // Vertical range from DROP below startY up to startY itself, so it never climbs above
        // where it was placed.
        patrol(true, startY, -DROP, 0);
    }

    @Override
    protected boolean canBeStomped() {
        return true;
    }
}
