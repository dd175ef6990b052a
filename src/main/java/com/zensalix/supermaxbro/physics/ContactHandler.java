package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * The box2d contact callbacks that Level passes on to each body taking part in a contact.
 */
public interface ContactHandler {
    void onBeginContact(Contact contact);

    void onEndContact(Contact contact);

    /**
     * Called each step before the contact is solved, while the fixtures touch; onPostSolve follows
     * with the impulses used.
     */
    void onPreSolve(Contact contact, Manifold oldManifold);

    void onPostSolve(Contact contact, ContactImpulse impulse);
}
