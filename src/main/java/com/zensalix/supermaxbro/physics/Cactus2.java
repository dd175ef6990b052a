package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * The cactus king ("cactus"), a boss: one tall box standing on the tile whose middle is (x, y),
 * walking at SPEED and turning round at walls. Touching it hurts the player; it takes five hits of a
 * thrown axe ("weapon") to knock it out.
 */
public class Cactus2 extends BasePhysicsActor {
    private static final float SPEED = 1f;
    private float speed;
    private int health;

    public Cactus2(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("cactus", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, y - 0.5f + height * 0.5f);
        def.fixedRotation = true;
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
        speed = -SPEED;
        health = 5;
    }

    @Override
    public void update() {
        body.setLinearVelocity(speed, getVelocityY());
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
            if (--health == 0) kill();
        } else if (normal.x * speed > 0.5f && computeContactPoint(manifold).y > getY() - getHeight() * 0.5f + 0.1f) {
            // A wall ahead, not the edge of the next piece of ground
            speed = -speed;
        }
    }
}
