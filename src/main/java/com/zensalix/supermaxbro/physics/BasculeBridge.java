package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A drawbridge ("frame") hinged at the map object's lower-left corner, which it gets as (x, y): it
 * raises its free end until upright at SPEED radians a second, lowers it flat again, and so on.
 * The map object's name is not used by the body.
 */
public class BasculeBridge extends BasePhysicsActor {
    private static final float SPEED = 0.5f;

    /**
     * name is taken for the map object's sake only.
     */
    public BasculeBridge(Level world, float x, float y, float width, float height, String name) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("frame", this);
        PolygonShape shape = new PolygonShape();
        // The box is shifted by half its size, so the body's origin, the hinge, is its lower-left
        // corner. A 4 x 1 box spans 0..4 by 0..1 from it.
        shape.setAsBox(width * 0.5f, height * 0.5f, new Vector2(width * 0.5f, height * 0.5f), 0);
        body = buildBody(BodyDef.BodyType.KinematicBody, x, y, false, shape, false);
        // A positive speed means the bridge starts by rising.
        body.setAngularVelocity(SPEED);
    }

    @Override
    public void update() {
        // It flips only when past a limit and still heading outward, so it turns once per end, not
        // every step it stays past the limit.
        if (body.getAngle() >= MathUtils.HALF_PI && body.getAngularVelocity() > 0 || body.getAngle() <= 0 && body.getAngularVelocity() < 0) {
            body.setAngularVelocity(-body.getAngularVelocity());
        }
    }
}
