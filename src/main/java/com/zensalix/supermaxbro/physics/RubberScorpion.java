package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A rubber scorpion ("scorpion"): it hops along at SPEED, springing HOP up each time it lands, and
 * turns round at walls. Touching it hurts the player; a thrown axe ("weapon") knocks it out.
 */
public class RubberScorpion extends Walker {
    private static final float SPEED = 2f;
    private static final float HOP = 5f;

    public RubberScorpion(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("scorpion", this);
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y, width, height, true, false);
        // Negative, so it starts heading left.
        speed = -SPEED;
        body.setLinearVelocity(speed, 0);
    }

    @Override
    public void update() {
        // It keeps the pace its last hop or turn gave it
    }

    @Override
    protected boolean land(Vector2 normal) {
        // The normal points to the other body, so y below -0.5 means something underneath: ground
        // no steeper than 60 degrees.
        boolean landed = normal.y < -0.5f;
        // Every landing relaunches it upward and keeps the current horizontal speed.
        if (landed) body.setLinearVelocity(speed, HOP);
        return landed;
    }

    @Override
    protected void onTurned() {
        // Only the horizontal part flips, so a turn mid-hop keeps the hop going.
        body.setLinearVelocity(speed, getVelocityY());
    }
}
