package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A plain dynamic box ("debug") with no behaviour of its own, for trying out the level's physics:
 * it falls, is pushed about and shows in the box2d debug view.
 */
public class DebugBody extends BasePhysicsActor {
    public DebugBody(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("debug", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, y);
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
    }
}
