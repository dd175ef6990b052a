package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

/**
 * The body of an axe the player throws (ThrownAxe): a round dynamic sensor ("weapon") that flies
 * through everything under gravity, knocking out the enemies it touches.
 */
public class FlyAxe extends BasePhysicsActor {
    public FlyAxe(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("weapon", this);
        CircleShape shape = new CircleShape();
        // Only the width sets the radius; height is not used.
        shape.setRadius(width * 0.5f);
        // As a sensor it reports contacts but pushes nothing.
        body = buildBody(BodyDef.BodyType.DynamicBody, x, y, false, shape, true);
        body.setBullet(true);
    }
}
