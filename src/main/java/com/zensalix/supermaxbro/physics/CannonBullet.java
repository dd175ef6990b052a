package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A cannon bullet ("cannon_bullet"): a kinematic box flying straight at SPEED, leftward unless fire
 * sends it the other way. It hurts the player, who passes through it (PlayerController); the player
 * landing on it, or a thrown axe ("weapon"), knocks it out: it turns into a falling sensor.
 */
public class CannonBullet extends BasePhysicsActor {
    private static final float SPEED = 5f;
    private boolean hit;

    public CannonBullet(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("cannon_bullet", this);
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
        body.setLinearVelocity(-SPEED, 0);
    }

    /**
     * Sends the bullet, whole again, from (x, y) to the right (direction 1) or left (-1).
     */
    public void fire(float x, float y, float direction) {
        clearBody();
        body.setType(BodyDef.BodyType.KinematicBody);
        body.setTransform(x, y, 0);
        body.setLinearVelocity(direction * SPEED, 0);
    }

    @Override
    public void update() {
        if (hit) {
            hit = false;
            kill();
            body.setType(BodyDef.BodyType.DynamicBody);
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        Vector2 normal = contact.getWorldManifold().getNormal();
        // Turned to point from this body to the other one
        if (!facingRight) normal.scl(-1);
        if (other != null && ("weapon".equals(other.type) || "max".equals(other.type) && normal.y > 0.5f)) {
            hit = true;
        }
    }
}
