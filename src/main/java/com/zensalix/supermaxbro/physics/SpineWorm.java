package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A spiny worm ("spine_worm") crawling along the ground at SPEED, turning round at walls. Touching
 * it hurts the player; a thrown axe ("weapon") knocks it out, and then it no longer hurts.
 */
public class SpineWorm extends Walker {
    private static final float SPEED = 1f;

    public SpineWorm(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("spine_worm", this);
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y, width, height, true, false);
        // Health stays 0, so the first axe hit takes it below zero; no initial velocity is needed
        // because Walker.update applies speed every step.
        speed = -SPEED;
    }
}
