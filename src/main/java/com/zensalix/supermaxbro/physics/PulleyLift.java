package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.PulleyJointDef;

/**
 * Two platforms ("frame") on one rope over two pulleys ROPE units above them: weight on one lowers
 * it and raises the other. Each is two fifths of the map object wide, at its two sides, and slides
 * only up and down, at most TRAVEL units from where it started. body is the left one.
 */
public class PulleyLift extends BasePhysicsActor {
    private static final float ROPE = 4f;
    private static final float TRAVEL = 3f;

    public PulleyLift(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("frame", this);
        Body ground = buildAnchor(x, y);
        Body[] platforms = new Body[2];
        for (int i = 0; i < 2; i++) {
            // Centres at x ± 0.3 width and each 0.4 wide, so with width 10 the platforms span
            // x-5..x-1 and x+1..x+5, flush with the outer edges and 2 apart.
            platforms[i] = buildBox(BodyDef.BodyType.DynamicBody, x + (i == 0 ? -0.3f : 0.3f) * width, y, width * 0.4f, height, true, false);
            PrismaticJointDef slide = new PrismaticJointDef();
            // Axis (0, 1) keeps each platform vertical, and the travel limits count from its start
            // position.
            slide.initialize(ground, platforms[i], platforms[i].getPosition(), new Vector2(0, 1));
            slide.enableLimit = true;
            slide.lowerTranslation = -TRAVEL;
            slide.upperTranslation = TRAVEL;
            world.world.createJoint(slide);
        }
        body = platforms[0];
        Vector2 left = platforms[0].getPosition();
        Vector2 right = platforms[1].getPosition();
        PulleyJointDef rope = new PulleyJointDef();
        // Anchors sit ROPE above each start position with ratio 1, so both rope parts start at
        // ROPE and one platform rises exactly as far as the other sinks.
        rope.initialize(platforms[0], platforms[1], new Vector2(left.x, left.y + ROPE), new Vector2(right.x, right.y + ROPE), left, right, 1f);
        world.world.createJoint(rope);
    }
}
