package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * Base of every body in the level. The constructor stores the level and the size and calls
 * createBody, which must build body and set userData (its owner being this). Level calls update
 * before and updateTimers after each world step, and the contact hooks during the step.
 */
public abstract class BasePhysicsActor implements ContactHandler {
    public Level world;
    public Body body;
    public UserData userData;
    public boolean active;
    /**
     * Width and height of the body.
     */
    public Vector2 viewport = new Vector2();
    public Vector2 velocity = new Vector2();
    public Vector2 savedVelocity = new Vector2();
    /**
     * Set by isSwapped for the contact being handled: this body's fixture, the other body's
     * fixture, and whether this body's fixture is fixture A (the normal then points away from it).
     */
    public Fixture ownFixture;
    public Fixture otherFixture;
    public boolean facingRight;

    public BasePhysicsActor(Level world, float x, float y, float width, float height) {
        this.world = world;
        viewport.set(width, height);
        createBody(x, y, width, height);
    }

    protected abstract void createBody(float x, float y, float width, float height);

    public void update() {
    }

    public void updateTimers() {
    }

    public boolean isSwapped(Contact contact) {
        facingRight = contact.getFixtureA().getBody().getUserData() == userData;
        ownFixture = facingRight ? contact.getFixtureA() : contact.getFixtureB();
        otherFixture = facingRight ? contact.getFixtureB() : contact.getFixtureA();
        return facingRight;
    }

    @Override
    public void onBeginContact(Contact contact) {
        isSwapped(contact);
    }

    @Override
    public void onEndContact(Contact contact) {
        isSwapped(contact);
    }

    @Override
    public void onPreSolve(Contact contact, Manifold oldManifold) {
        isSwapped(contact);
    }

    @Override
    public void onPostSolve(Contact contact, ContactImpulse impulse) {
        isSwapped(contact);
    }

    /**
     * The middle of the contact points, in world coordinates.
     */
    public Vector2 computeContactPoint(WorldManifold manifold) {
        Vector2[] points = manifold.getPoints();
        Vector2 point = new Vector2(points[0]);
        if (manifold.getNumberOfContactPoints() > 1) point.add(points[1]).scl(0.5f);
        return point;
    }

    /**
     * Knocked out: the fixtures become sensors, so the body drops through everything.
     */
    public void kill() {
        for (Fixture fixture : body.getFixtureList()) fixture.setSensor(true);
        onKilled();
    }

    public void onKilled() {
    }

    public void onKicked() {
    }

    /**
     * Stops the body and makes its fixtures solid again.
     */
    public void clearBody() {
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
        for (Fixture fixture : body.getFixtureList()) fixture.setSensor(false);
    }

    public void reset() {
    }

    public void freeze() {
    }

    public void release() {
    }

    public void onSleep() {
    }

    public Body getBody() {
        return body;
    }

    /**
     * Position of the body's centre.
     */
    public float getX() {
        return body.getPosition().x;
    }

    public float getY() {
        return body.getPosition().y;
    }

    public float getWidth() {
        return viewport.x;
    }

    public float getHeight() {
        return viewport.y;
    }

    public float getTopY() {
        return getY() + viewport.y * 0.5f;
    }

    /**
     * Left and right edge of the body.
     */
    public Vector2 getXRange() {
        return new Vector2(getX() - viewport.x * 0.5f, getX() + viewport.x * 0.5f);
    }

    public float getVelocityX() {
        return body.getLinearVelocity().x;
    }

    public float getVelocityY() {
        return body.getLinearVelocity().y;
    }

    public float getRelativeVelocityX() {
        return getVelocityX();
    }

    public boolean isMoving() {
        return getVelocityX() != 0;
    }

    public boolean isIdle() {
        return body.getLinearVelocity().isZero();
    }

    public boolean isStanding() {
        return body.getLinearVelocity().y == 0;
    }

    /**
     * The view is 25 units wide from the level's left wall and starts at y = 0.
     */
    public boolean isInView() {
        Vector2 range = getXRange();
        float left = world.leftWall.getPosition().x;
        return range.y > left && range.x < left + 25f && getTopY() > 0;
    }

    public boolean isOutOfView() {
        return !isInView();
    }
}
