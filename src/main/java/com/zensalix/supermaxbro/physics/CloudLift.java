package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * A cloud lift ("frame"): a kinematic platform that waits where it was placed until the player
 * touches it, then drifts right at SPEED, carrying the player along.
 */
public class CloudLift extends MovingFrame {
    private static final float SPEED = 2f;

    public CloudLift(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        // Each later touch by the player sets the same velocity again.
        if (touches("max")) body.setLinearVelocity(SPEED, 0);
    }

    /**
     * The player may respawn where it left the lift only while the lift has not set off yet.
     */
    public boolean canSavePosition() {
        // Idle means zero velocity, so this holds only before the first touch.
        return isIdle();
    }
}
