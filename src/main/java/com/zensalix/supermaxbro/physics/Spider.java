package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A spider ("spider") on its thread: it lets itself down DROP units below where it was placed at
 * SPEED and climbs back, over and over. The player landing on it, or health hits of a thrown axe
 * ("weapon"), knock it out: it drops out of the level.
 */
public class Spider extends BasePhysicsActor {
    private static final float SPEED = 2f;
    private static final float DROP = 4f;
    protected int health;
    private float startY;
    private boolean hit;

    public Spider(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("spider", this);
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
        body.setLinearVelocity(0, -SPEED);
        startY = y;
        health = 1;
    }

    @Override
    public void update() {
        if (hit) {
            hit = false;
            if (--health == 0) {
                kill();
                body.setType(BodyDef.BodyType.DynamicBody);
            }
        } else if (body.getType() == BodyDef.BodyType.KinematicBody) {
            float below = startY - getY();
            if (below > DROP && getVelocityY() < 0 || below < 0 && getVelocityY() > 0) {
                body.setLinearVelocity(0, -getVelocityY());
            }
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        Vector2 normal = contact.getWorldManifold().getNormal();
        // Turned to point from this body to the other one
        if (!facingRight) normal.scl(-1);
        if (other != null && ("weapon".equals(other.type) || "max".equals(other.type) && "spider".equals(userData.type) && normal.y > 0.5f)) {
            hit = true;
        }
    }
}
