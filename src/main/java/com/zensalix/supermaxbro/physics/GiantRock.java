package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * A giant rock ("frame"), a kinematic block that travels distance units at speed in its direction
 * ("U_D" goes up first and comes back down; likewise D, L and R), waits waitTime seconds, goes back
 * to where it was placed, waits, and so on. PlayerBody reads its edges to tell when the
 * player is crushed against it.
 */
public class GiantRock extends MovingFrame {
    /**
     * Seconds it rests at each end of its track; counted down at 1/60 per update.
     */
    public float waitTime;
    private Vector2 start;
    private final Vector2 direction = new Vector2();
    private float speed;
    private float distance;
    private float waitTimer;
    private boolean returning;

    public GiantRock(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Kept as the origin of the track; it comes back to exactly this distance-zero point.
        start = new Vector2(x, y);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(String direction) {
        // Only the first letter counts, so "U_D" moves up first. An empty string throws here.
        char first = direction.charAt(0);
        // Any other first letter gives (0, 0): the rock never leaves its start, and with a
        // positive distance it never turns.
        this.direction.set(first == 'L' ? -1 : first == 'R' ? 1 : 0, first == 'D' ? -1 : first == 'U' ? 1 : 0);
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public void update() {
        // While resting, the zero velocity set at the last turn stays in force.
        if (waitTimer > 0) {
            waitTimer -= 1 / 60f;
            return;
        }
        // How far out along its direction it is
        float out = (getX() - start.x) * direction.x + (getY() - start.y) * direction.y;
        // && binds tighter than ||. The turn is seen only after passing an end, so it can
        // overshoot by up to one tick of travel. Example: start (2, 3), direction (0, 1), y = 5
        // gives out = 2.
        if (!returning && out >= distance || returning && out <= 0) {
            returning = !returning;
            waitTimer = waitTime;
            // Stopped at each end; the next update after waitTime moves it the other way.
            body.setLinearVelocity(0, 0);
        } else {
            body.setLinearVelocity(direction.x * (returning ? -speed : speed), direction.y * (returning ? -speed : speed));
        }
    }

    public float getLeftEdge() {
        return getX() - getWidth() * 0.5f;
    }

    public float getRightEdge() {
        return getX() + getWidth() * 0.5f;
    }

    public float getTopLeft() {
        // The body is only given linear velocity and never turns, so both top corners share one y.
        return getTopY();
    }

    public float getTopRight() {
        return getTopY();
    }
}
