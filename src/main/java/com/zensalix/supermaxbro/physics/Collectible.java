package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.zensalix.supermaxbro.actor.ItemActor;

/**
 * Body of an item (coin, power-up, piece): a static solid box tagged "item". setupBody turns it
 * into a sensor and activate lets it move; touching the player hands the item to its actor.
 */
public class Collectible extends BasePhysicsActor {
    public ItemActor actor;

    public Collectible(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("item", this);
        body = buildBox(BodyDef.BodyType.StaticBody, x, y, width, height, false, false);
    }

    public void setupBody() {
        // Only the first fixture becomes a sensor; buildBox gives the body just one.
        body.getFixtureList().first().setSensor(true);
    }

    public void activate() {
        // A static body ignores velocity and impulses, so pop and applyImpulse need this first.
        body.setType(BodyDef.BodyType.DynamicBody);
    }

    /**
     * Pops the item straight up from (x, y).
     */
    public void pop(float x, float y) {
        body.setTransform(x, y, 0);
        activate();
        // The item goes up at 8 units a second. activate comes first because a static body keeps
        // no velocity.
        body.setLinearVelocity(0, 8);
    }

    public void applyImpulse(float x, float y) {
        // The impulse is applied at the centre, so it adds no spin; true wakes the body.
        body.applyLinearImpulse(x, y, getX(), getY(), true);
    }

    public void setPosition(float x, float y) {
        body.setTransform(x, y, 0);
    }

    public void setLinearVelocity(float x, float y) {
        body.setLinearVelocity(x, y);
    }

    public void destroy() {
        // The body must not be used after this.
        world.destroyBody(body);
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        // The body stays in the world after the item is taken, so removed lets it be taken once;
        // it no longer blocks anything.
        if (touches("max") && !actor.removed) {
            actor.removed = true;
            actor.eaten();
            ownFixture.setSensor(true);
        }
    }
}
