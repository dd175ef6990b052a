/*
 * Gives a broken-brick piece a dynamic sensor body, so it falls under gravity without pushing
 * anything, and switches the piece off once it drops below y -2.
 */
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
        userData.type = "hornet";
        userData.owner = this;
        this.userData = userData;
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(x, y);
        bd.angle = 0.0F;
        // Vertices span the full width and height, not half extents: square top corners, sides
        // down to -0.1 of the height, then tapering to a bottom edge 0.4 of the width wide.
        Vector2[] vs = {
                new Vector2(width * -0.5F, height * 0.5F),
                new Vector2(width * -0.5F, height * -0.1F),
                new Vector2(width * -0.2F, height * -0.5F),
                new Vector2(width * 0.2F, height * -0.5F),
                new Vector2(width * 0.5F, height * -0.1F),
                new Vector2(width * 0.5F, height * 0.5F)
        };
        PolygonShape shape = new PolygonShape();
        shape.set(vs);
        FixtureDef fd = new FixtureDef();
        fd.isSensor = true;
        fd.shape = shape;
        fd.density = 1.0F;
        fd.friction = 0.0F;
        body = world.world.createBody(bd);
        body.createFixture(fd);
        body.setUserData(this.userData);
        body.setLinearDamping(2);
    }

    @Override
    public final void update() {
        // This runs on every update while the piece stays below -2, so requestActive(false) and
        // the switch to static repeat; the static body stops falling further.
        if (body.getPosition().y < -2) {
            brokenBrick.requestActive(false);
            body.setType(BodyDef.BodyType.StaticBody);
            body.resetMassData();
        }
    }
}
