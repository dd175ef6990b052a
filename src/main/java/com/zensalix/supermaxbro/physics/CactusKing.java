package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The cactus king ("cactus"), a boss: one tall box standing on the tile whose middle is (x, y),
 * walking at SPEED and turning round at walls. Touching it hurts the player; it takes five hits of a
 * thrown axe ("weapon") to knock it out.
 */
public class CactusKing extends Walker {
    private static final float SPEED = 1f;

    public CactusKing(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("cactus", this);
        // The bottom of the box sits 0.5 below the tile's middle: y 3 and height 2 give a centre
        // of 3.5 and a bottom of 2.5.
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y - 0.5f + height * 0.5f, width, height, true, false);
        // The negative speed means it starts walking left.
        speed = -SPEED;
        health = 5;
    }
}
