package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * A rope swing ("swing"). (x, y) is the middle of the map object's lowest tile; the rope hangs from
 * pivot, at the top of the object above that tile, and body is the sensor tip at its end, which
 * PlayerBody hangs the player from. It starts pulled 45 degrees aside, so it is swinging.
 */
public class Swing extends BasePhysicsActor {
    public Vector2 pivot;

    public Swing(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("swing", this);
        // y - 0.5 is the bottom of the lowest tile, so adding height reaches the object's top: y =
        // 2.5, height 4 gives pivot y 6.
        pivot = new Vector2(x, y - 0.5f + height);
        // From the pivot down to the middle of the lowest tile.
        float rope = height - 0.5f;
        Body anchor = buildAnchor(pivot.x, pivot.y);
        CircleShape shape = new CircleShape();
        shape.setRadius(width * 0.5f);
        // 0.7071 is cos 45 degrees: rope 3.5 puts the tip about 2.47 right of and below the pivot,
        // so gravity starts the swing.
        body = buildBody(BodyDef.BodyType.DynamicBody, pivot.x + rope * 0.7071f, pivot.y - rope * 0.7071f, false, shape, true);
        RevoluteJointDef joint = new RevoluteJointDef();
        joint.initialize(anchor, body, pivot);
        world.world.createJoint(joint);
    }
}
