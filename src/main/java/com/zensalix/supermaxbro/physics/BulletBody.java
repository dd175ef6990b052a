package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

public final class BulletBody extends BasePhysicsActor {
    public BulletBody(Level level, float x, float y, float width, float height) {
        super(level, x, y, width, height);
    }

    @Override
    public final void createBody(float x, float y, float width, float height) {
        BodyDef bd = new BodyDef();
        bd.a = BodyDef.BodyType.DynamicBody;
        bd.b.a(x, y);
        // This overrides the DynamicBody set two lines above, so the bullet is always kinematic.
        bd.a = BodyDef.BodyType.KinematicBody;
        PolygonShape shape = new PolygonShape();
        shape.a(width * 0.5F, 0.5F * height);
        FixtureDef fd = new FixtureDef();
        fd.a = shape;
        fd.d = 1.0F;
        fd.b = 0.0F;
        fd.e = true;
        this.body = this.level.world.a(bd);
        // The body is set up before its sensor fixture is attached; the fixture half-extents are
        // half the given width and height.
        this.body.k();
        this.body.h();
        this.body.a(fd);
        UserData userData = new UserData();
        userData.name = "bullet";
        userData.owner = this;
        this.userData = userData;
        this.body.d = userData;
        shape.c();
    }
}
