package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.zensalix.supermaxbro.actor.BrokenBrick;

public final class BrokenBrickBody extends BasePhysicsActor {
    public BrokenBrick brokenBrick;

    public BrokenBrickBody(Level level, float x, float y, float width, float height) {
        super(level, x, y, width, height);
    }

    @Override
    public final void createBody(float x, float y, float width, float height) {
        UserData userData = new UserData();
        userData.name = "hornet";
        userData.owner = this;
        this.userData = userData;
        BodyDef bd = new BodyDef();
        bd.a = BodyDef.BodyType.DynamicBody;
        bd.b.a(x, y);
        bd.c = 0.0F;
        // A six-point outline: a flat top, straight sides down to -0.1 of the height, then a
        // bevelled bottom between x = -0.2 and 0.2 of the width.
        Vector2[] vs = {
                new Vector2(width * -0.5F, height * 0.5F),
                new Vector2(width * -0.5F, height * -0.1F),
                new Vector2(width * -0.2F, height * -0.5F),
                new Vector2(width * 0.2F, height * -0.5F),
                new Vector2(width * 0.5F, height * -0.1F),
                new Vector2(width * 0.5F, height * 0.5F)
        };
        PolygonShape shape = new PolygonShape();
        shape.a(vs);
        FixtureDef fd = new FixtureDef();
        // The fixture is a sensor, so the piece reports contacts but passes through everything.
        fd.e = true;
        fd.a = shape;
        fd.d = 1.0F;
        fd.b = 0.0F;
        body = level.world.a(bd);
        body.a(fd);
        body.d = this.userData;
        body.b(2);
    }

    @Override
    public final void update() {
        // Once the piece has dropped below y = -2 it is deactivated and made static so it stops
        // simulating.
        if (body.b().e < -2) {
            brokenBrick.requestActive(false);
            body.a(BodyDef.BodyType.StaticBody);
            body.h();
        }
    }
}
