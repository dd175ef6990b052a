package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * An enemy walking along the ground at speed and turning round at walls. Touching it hurts the
 * player; health hits of a thrown axe ("weapon") knock it out, every hit where health is 1 or less
 * (or not set).
 */
public abstract class Walker extends BasePhysicsActor {
    protected float speed;
    protected int health;

    public Walker(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void update() {
        // Horizontal speed is reapplied every step; the vertical part is left to gravity and
        // contacts.
        body.setLinearVelocity(speed, getVelocityY());
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        WorldManifold manifold = contact.getWorldManifold();
        Vector2 normal = getNormal(manifold);
        // Axe hits come first. Otherwise it turns only on a non-landing contact whose normal
        // points ahead (speed 2 needs normal.x over 0.25) and which touches more than 0.1 above
        // its feet.
        if (touches("weapon")) {
            // Pre-decrement, so health 1 or 0 falls on the first hit.
            if (--health <= 0) kill();
        } else if (!land(normal) && normal.x * speed > 0.5f && computeContactPoint(manifold).y > getY() - getHeight() * 0.5f + 0.1f) {
            // A wall ahead, not the edge of the next piece of ground
            speed = -speed;
            // Runs after the flip, so subclasses see the new speed.
            onTurned();
        }
    }

    /**
     * Called for a contact that is not an axe, normal pointing to the other body; true where the
     * walker took it as a landing, and then it is no wall.
     */
    protected boolean land(Vector2 normal) {
        return false;
    }

    protected void onTurned() {
    }
}
