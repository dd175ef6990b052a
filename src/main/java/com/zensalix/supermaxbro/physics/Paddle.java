package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * A paddle ("paddle"): a plank pinned at its middle that tilts, at most TILT radians each way,
 * under whatever stands on it. PlayerController lets go of it once the player is past its ends.
 */
public class Paddle extends BasePhysicsActor {
    private static final float TILT = 0.5f;

    public Paddle(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("paddle", this);
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        Body pin = world.world.createBody(def);
        def.type = BodyDef.BodyType.DynamicBody;
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
        RevoluteJointDef joint = new RevoluteJointDef();
        joint.initialize(pin, body, body.getPosition());
        joint.enableLimit = true;
        joint.lowerAngle = -TILT;
        joint.upperAngle = TILT;
        world.world.createJoint(joint);
    }
}
