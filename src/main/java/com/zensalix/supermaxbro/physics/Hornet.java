package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * The body of a hornet (actor.Hornet, which sends it off with setPosition and setVelocity): a
 * kinematic box ("hornet") flying in a straight line. Touching it hurts the player; a thrown axe
 * ("weapon") knocks it out: its actor turns upside down and it drops out of the level.
 */
public class Hornet extends Flyer {
    /**
     * Assigned by the actor. It must be set before the first knock-out, which calls it.
     */
    public com.zensalix.supermaxbro.actor.Hornet actor;

    public Hornet(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("hornet", this);
        body = buildBox(BodyDef.BodyType.KinematicBody, x, y, width, height, true, false);
    }

    public void setVelocity(Vector2 velocity) {
        // A kinematic body keeps this velocity until it is changed; gravity does not act on it.
        body.setLinearVelocity(velocity);
    }

    /**
     * Puts the hornet at position, flying again if it was knocked out before.
     */
    public void setPosition(Vector2 position) {
        // Undoes a knock-out before moving it.
        clearBody();
        // Kinematic again, so it no longer falls and just follows setVelocity.
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setTransform(position, 0);
    }

    @Override
    protected void knockOut() {
        super.knockOut();
        // The base knock-out runs first, then the actor flips and falls.
        actor.requestFallDown();
    }
}
