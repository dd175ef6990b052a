package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.MathUtils;

/**
 * A rubber ring floating on water: a platform ("frame") that bobs BOB units above and below where
 * it was placed, once every two seconds.
 */
public class RubberRing extends MovingFrame {
    private static final float BOB = 0.25f;
    private float time;

    public RubberRing(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void update() {
        // The height is BOB * sin(pi t)
        time += 1 / 60f;
        // This is the derivative of that height, so the ring starts at its placed height moving
        // up; one cycle takes 120 updates.
        body.setLinearVelocity(0, BOB * MathUtils.PI * MathUtils.cos(MathUtils.PI * time));
    }
}
