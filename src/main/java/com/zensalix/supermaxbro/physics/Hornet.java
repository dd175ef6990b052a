package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * The body of a hornet (actor.Hornet, which sends it off with setPosition and setVelocity): a
 * kinematic box ("hornet") flying in a straight line. Touching it hurts the player; a thrown axe
 * ("weapon") knocks it out: its actor turns upside down and it drops out of the level.
 */
public class Hornet extends BasePhysicsActor {
    public com.zensalix.supermaxbro.actor.Hornet actor;
    private boolean hit;

    public Hornet(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("hornet", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.KinematicBody;
        def.position.set(x, y);
        def.fixedRotation = true;
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
    }

    public void setVelocity(Vector2 velocity) {
        body.setLinearVelocity(velocity);
    }

    /**
     * Puts the hornet at position, flying again if it was knocked out before.
     */
    public void setPosition(Vector2 position) {
        clearBody();
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setTransform(position, 0);
    }

    @Override
    public void update() {
        if (hit) {
            hit = false;
            kill();
            body.setType(BodyDef.BodyType.DynamicBody);
            actor.requestFallDown();
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        if (other != null && "weapon".equals(other.type)) hit = true;
    }
}
