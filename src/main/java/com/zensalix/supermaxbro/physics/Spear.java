package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A spear trap ("trap"): a kinematic sensor that sinks its own height in one second, rises back in
 * the next, and so on.
 */
public class Spear extends BasePhysicsActor {
    private float timer;

    public Spear(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("trap", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.KinematicBody;
        def.position.set(x, y);
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f).setSensor(true);
        shape.dispose();
        body.setUserData(userData);
        body.setLinearVelocity(0, -height);
    }

    @Override
    public void update() {
        timer += 1 / 60f;
        if (timer >= 1) {
            timer = 0;
            body.setLinearVelocity(0, -getVelocityY());
        }
    }
}
