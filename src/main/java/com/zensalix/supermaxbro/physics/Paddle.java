package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * A paddle ("paddle"): a plank pinned at its middle that tilts, at most TILT radians each way,
 * under whatever stands on it. PlayerBody lets go of it once the player is past its ends.
 */
public class Paddle extends BasePhysicsActor {
    /**
     * Radians, about 28.6 degrees.
     */
    private static final float TILT = 0.5f;

    public Paddle(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("paddle", this);
        // The pin is placed at the paddle's centre.
        Body pin = buildAnchor(x, y);
        body = buildBox(BodyDef.BodyType.DynamicBody, x, y, width, height, false, false);
        RevoluteJointDef joint = new RevoluteJointDef();
        // Anchored at the body's own position, so the plank turns about its middle.
        joint.initialize(pin, body, body.getPosition());
        // Without the limit the plank could flip all the way over.
        joint.enableLimit = true;
        joint.lowerAngle = -TILT;
        joint.upperAngle = TILT;
        world.world.createJoint(joint);
    }
}
