package com.zensalix.supermaxbro.physics;

/**
 * A lift: a platform ("frame") that rides up RANGE units above where it was placed at SPEED, then
 * back down to it, and so on.
 */
public class Lift extends MovingFrame {
    /**
     * Units per second, both up and down.
     */
    private static final float SPEED = 2f;
    private static final float RANGE = 4f;
    private float startY;

    public Lift(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
        // startY is the lower end of the track, so the lift must be placed at its bottom.
        startY = y;
        // Starts rising. Update only reverses it at the ends.
        body.setLinearVelocity(0, SPEED);
    }

    @Override
    public void update() {
        // Turns at either end of its track
        patrol(true, startY, 0, RANGE);
    }
}
