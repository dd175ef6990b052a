package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The dragon ("enemy_weapon"), a boss given in world units: it hovers up and down at SPEED, up to
 * RANGE units either side of where it was placed. Touching it hurts the player; it takes five hits
 * of a thrown axe ("weapon"), then drops out of the level.
 */
public class Dragon extends Flyer {
    private static final float SPEED = 1.5f;
    private static final float RANGE = 2f;
    private float startY;

    public Dragon(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        // Boomerang has the same tag, so touches("enemy_weapon") matches both.
        userData = UserData.create("enemy_weapon", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
        // The dragon starts out rising.
        body.setLinearVelocity(0, SPEED);
        startY = y;
        health = 5;
    }

    @Override
    protected void fly() {
        // From start y 5 it turns just past 7 and just past 3.
        patrol(true, startY, -RANGE, RANGE);
    }
}
