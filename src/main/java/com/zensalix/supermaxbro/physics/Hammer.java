package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A thrown hammer ("enemy_weapon"): a spinning dynamic sensor tossed up and to the left from where
 * it was placed, falling through everything; once it has dropped DROP units below that place it is
 * thrown again.
 */
public class Hammer extends BasePhysicsActor {
    /**
     * World units below the start that the hammer may fall before it is thrown again.
     */
    private static final float DROP = 4f;
    private Vector2 start;

    public Hammer(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("enemy_weapon", this);
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y, width, height, false, true);
        // Must be set before throwHammer, which moves the body back to this point.
        start = new Vector2(x, y);
        throwHammer();
    }

    @Override
    public void update() {
        // This check runs every update, so the hammer is thrown again as soon as it is more than 4
        // below start.
        if (getY() < start.y - DROP) throwHammer();
    }

    private void throwHammer() {
        // Position and angle are reset before the new velocity, so every throw starts upright from
        // the same point.
        body.setTransform(start, 0);
        // Left at 2 and up at 8, with spin 10 rad/s.
        body.setLinearVelocity(-2, 8);
        body.setAngularVelocity(10);
    }
}
