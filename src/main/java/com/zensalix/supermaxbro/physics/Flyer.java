package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;

/**
 * A kinematic body that flies its own way (fly, each step) until it is hit by a thrown axe
 * ("weapon") or, where it can be stomped, landed on by the player ("max"): after health hits it is
 * knocked out and drops out of the level as a dynamic sensor. The hit is taken in update, since
 * box2d lets no body change its type during the step.
 */
public abstract class Flyer extends BasePhysicsActor {
    /**
     * Hits it takes; where this is 1 or less (or not set), every hit knocks it out.
     */
    protected int health;
    private boolean hit;

    public Flyer(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void update() {
        // One hit is counted per update, even if several contacts began in the same step.
        if (hit) {
            hit = false;
            // With health 5, the fifth hit knocks it out. With health unset, 0 becomes -1, so the
            // first hit does.
            if (--health <= 0) knockOut();
        } else if (body.getType() == BodyDef.BodyType.KinematicBody) {
            // After a knock-out the body is dynamic, so fly is no longer called.
            fly();
        }
    }

    protected void fly() {
    }

    protected void knockOut() {
        kill();
        // kill turns the fixtures into sensors first, so once dynamic the body drops through
        // everything.
        body.setType(BodyDef.BodyType.DynamicBody);
    }

    protected boolean canBeStomped() {
        return false;
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        // && binds tighter than ||. An axe always hits, but the player hits only from above, with
        // the normal pointing up toward the player.
        if (touches("weapon") || touches("max") && canBeStomped() && getNormal(contact.getWorldManifold()).y > 0.5f) {
            hit = true;
        }
    }
}
