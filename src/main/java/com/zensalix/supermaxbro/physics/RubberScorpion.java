package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * A rubber scorpion ("scorpion"): it hops along at SPEED, springing HOP up each time it lands, and
 * turns round at walls. Touching it hurts the player; a thrown axe ("weapon") knocks it out.
 */
public class RubberScorpion extends BasePhysicsActor {
    private static final float SPEED = 2f;
    private static final float HOP = 5f;
    private float speed;

    public RubberScorpion(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("scorpion", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, y);
        def.fixedRotation = true;
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
        speed = -SPEED;
        body.setLinearVelocity(speed, 0);
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        WorldManifold manifold = contact.getWorldManifold();
        Vector2 normal = manifold.getNormal();
        // Turned to point from this body to the other one
        if (!facingRight) normal.scl(-1);
        if (other != null && "weapon".equals(other.type)) {
            kill();
        } else if (normal.y < -0.5f) {
            body.setLinearVelocity(speed, HOP);
        } else if (normal.x * speed > 0.5f && computeContactPoint(manifold).y > getY() - getHeight() * 0.5f + 0.1f) {
            // A wall ahead, not the edge of the next piece of ground
            speed = -speed;
            body.setLinearVelocity(speed, getVelocityY());
        }
    }
}
