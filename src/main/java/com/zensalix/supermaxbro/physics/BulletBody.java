/*
 * Builds a kinematic sensor box tagged "bullet" for a projectile; a kinematic body ignores gravity
 * and moves only by the velocity set on it, and as a sensor it reports overlaps without pushing
 * anything.
 */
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
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(x, y);
        // This second assignment wins, so the body is kinematic.
        bd.type = BodyDef.BodyType.KinematicBody;
        PolygonShape shape = new PolygonShape();
        // Half extents of half the width and height make a box exactly width by height.
        shape.setAsBox(width * 0.5F, 0.5F * height);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1.0F;
        fd.friction = 0.0F;
        fd.isSensor = true;
        this.body = this.world.world.createBody(bd);
        this.body.isBullet();
        this.body.resetMassData();
        this.body.createFixture(fd);
        UserData userData = new UserData();
        userData.type = "bullet";
        userData.owner = this;
        this.userData = userData;
        this.body.setUserData(userData);
        shape.dispose();
    }
}
