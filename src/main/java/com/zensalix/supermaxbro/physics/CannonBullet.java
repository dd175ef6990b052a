package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * A cannon bullet ("cannon_bullet"): a kinematic box flying straight at SPEED, leftward unless fire
 * sends it the other way. It hurts the player, who passes through it (PlayerBody); the player
 * landing on it, or a thrown axe ("weapon"), knocks it out: it turns into a falling sensor.
 */
public class CannonBullet extends Flyer {
    private static final float SPEED = 5f;

    public CannonBullet(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("cannon_bullet", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
        body.setLinearVelocity(-SPEED, 0);
    }

    /**
     * Sends the bullet, whole again, from (x, y) to the right (direction 1) or left (-1).
     */
    public void fire(float x, float y, float direction) {
        // After a knock-out the bullet is a dynamic sensor; this stops it and makes it solid
        // again.
        clearBody();
        // Making it kinematic again stops gravity pulling it, so it flies straight.
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setTransform(x, y, 0);
        // direction scales SPEED, so any value other than 1 or -1 changes the speed too.
        body.setLinearVelocity(direction * SPEED, 0);
    }

    @Override
    protected boolean canBeStomped() {
        return true;
    }
}
