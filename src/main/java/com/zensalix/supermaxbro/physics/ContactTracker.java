package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;

/**
 * Sorts the player's solid contacts after each solve: a surface below (normal y under -0.5) is the
 * ground, surfaces above (normal y over 0.5) are kept in contacts, side contacts are not kept.
 */
public class ContactTracker {
    public Array<ContactPoint> contacts = new Array<ContactPoint>();
    private ContactPoint groundContact;
    private final PlayerBody owner;

    public ContactTracker(Level world, PlayerBody owner) {
        this.owner = owner;
    }

    public void updateContact(Contact contact) {
        owner.sortFixtures(contact);
        Fixture other = owner.otherFixture;
        WorldManifold manifold = contact.getWorldManifold();
        // copied: the contact fills one manifold object again on every call
        Vector2 normal = new Vector2(owner.getNormal(manifold));
        // Forgetting the fixture first keeps it listed once. It also drops a surface whose contact
        // has turned into a side contact.
        forget(other);
        // A normal of (0.7, -0.7) counts as ground, while (1, 0) is a side contact and is not
        // kept. Exactly -0.5 is not ground.
        if (normal.y < -0.5f) {
            // Only one ground is held, so the latest ground contact replaces the one before it.
            groundContact = new ContactPoint(other, normal, manifold);
        } else if (normal.y > 0.5f) {
            contacts.add(new ContactPoint(other, normal, manifold));
        }
    }

    public void removeContact(Contact contact) {
        owner.sortFixtures(contact);
        forget(owner.otherFixture);
    }

    private void forget(Fixture fixture) {
        if (groundContact != null && groundContact.fixture == fixture) groundContact = null;
        // The loop runs backwards so that removeIndex does not skip the next entry.
        for (int i = contacts.size - 1; i >= 0; i--) {
            if (contacts.get(i).fixture == fixture) contacts.removeIndex(i);
        }
    }

    public ContactPoint getGroundContact() {
        return groundContact;
    }

    public Array<ContactPoint> getContacts() {
        return contacts;
    }

    public ContactPoint getLastContact() {
        // This needs at least one contact kept.
        return contacts.peek();
    }

    public void clearGround() {
        groundContact = null;
    }

    public void reset() {
        contacts.clear();
        groundContact = null;
    }
}
