package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * A cloud lift ("frame"): a kinematic platform that waits where it was placed until the player
 * touches it, then drifts right at SPEED, carrying the player along.
 */
public class ClimbableData extends Bouncer {
    private static final float SPEED = 2f;

    public ClimbableData(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        body.setType(BodyDef.BodyType.KinematicBody);
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        if (other != null && "max".equals(other.type)) body.setLinearVelocity(SPEED, 0);
    }

    /**
     * The player may respawn where it left the lift only while the lift has not set off yet.
     */
    public boolean canSavePosition() {
        return isIdle();
    }
}
