package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * A block of col x row bricks ("frame") that turns freely on a pin through the middle of brick
 * (index, index2), counted from the lower left, tipping under whatever stands on it.
 */
public class JointBrick extends Bouncer {
    public JointBrick(Level world, float x, float y, float width, float height, int col, int row, int index, int index2) {
        super(world, x, y, width, height);
        // The pin sits at the middle of brick (index, index2), with (x, y) as the block's centre.
        // Example: x 5, width 3, col 3, index 1 gives 5 - 1.5 + 1.5 = 5, the middle column.
        Vector2 pin = new Vector2(x - width * 0.5f + (index + 0.5f) * width / col, y - height * 0.5f + (index2 + 0.5f) * height / row);
        RevoluteJointDef joint = new RevoluteJointDef();
        // Pin is given in world coordinates; the anchor body holds that point fixed.
        joint.initialize(buildAnchor(pin.x, pin.y), body, pin);
        world.world.createJoint(joint);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Must be dynamic: a revolute joint only lets the block turn if loads can move it.
        body.setType(BodyDef.BodyType.DynamicBody);
    }
}
