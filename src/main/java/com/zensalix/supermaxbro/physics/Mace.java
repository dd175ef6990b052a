package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

/**
 * A spiked ball on a chain ("trap"). It gets the map object's lower-left corner: the chain hangs
 * from the middle of the object's top edge and the ball, as wide as the object, fills its bottom.
 * The kinematic body turns about that pivot, swinging the ball one radian to each side.
 */
public class Mace extends BasePhysicsActor {
    private float time;

    public Mace(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("trap", this);
        CircleShape shape = new CircleShape();
        // The ball is as wide as the map object.
        shape.setRadius(width * 0.5f);
        // The circle is offset from the pivot so its bottom sits height below it. Example: width 2
        // and height 5 put the centre 4 below and the bottom at 5 below, the object's bottom edge.
        shape.setPosition(new Vector2(0, width * 0.5f - height));
        // The body origin is the pivot at the middle of the top edge, so turning the body swings
        // the ball about it.
        body = buildBody(BodyDef.BodyType.KinematicBody, x + width * 0.5f, y + height, false, shape, true);
    }

    @Override
    public void update() {
        // The angle is sin(2t): once to each side and back every pi seconds
        time += 1 / 60f;
        // 2cos(2t) is the rate of change of sin(2t), so the angle stays within one radian each
        // side of hanging straight down.
        body.setAngularVelocity(2 * MathUtils.cos(2 * time));
    }
}
