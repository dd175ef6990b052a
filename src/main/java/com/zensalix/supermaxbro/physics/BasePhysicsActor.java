package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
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
    public Vector2 size = new Vector2();
    public Vector2 velocity = new Vector2();
    public Vector2 savedVelocity = new Vector2();
    /**
     * Set by sortFixtures for the contact being handled: this body's fixture, the other body's
     * fixture, and whether this body's fixture is fixture A (the normal then points away from it).
     */
    public Fixture ownFixture;
    public Fixture otherFixture;
    public boolean isFixtureA;

    public BasePhysicsActor(Level world, float x, float y, float width, float height) {
        this.world = world;
        size.set(width, height);
        // createBody runs inside this super call, before a subclass's field initialisers. A field
        // set in createBody that also has an initialiser would be reset afterwards. size is
        // already set here.
        createBody(x, y, width, height);
    }

    protected abstract void createBody(float x, float y, float width, float height);

    /**
     * Level.createBody tagged with this body's userData.
     */
    protected Body buildBody(BodyDef.BodyType type, float x, float y, boolean fixedRotation, Shape shape, boolean sensor) {
        // userData must be set before this call, since the body is tagged with it now.
        return world.createBody(type, x, y, fixedRotation, shape, sensor, userData);
    }

    /**
     * buildBody with a width x height box centred on (x, y).
     */
    protected Body buildBox(BodyDef.BodyType type, float x, float y, float width, float height, boolean fixedRotation, boolean sensor) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        return buildBody(type, x, y, fixedRotation, shape, sensor);
    }

    /**
     * A static body without fixtures at (x, y), for a joint to pin a body to.
     */
    protected Body buildAnchor(float x, float y) {
        BodyDef def = new BodyDef();
        def.position.set(x, y);
        // This is made on the box2d world directly, so the body carries no userData and touches
        // finds nothing on it.
        return world.world.createBody(def);
    }

    /**
     * Moving to and fro along x (along y if vertical): turns the body round once it is more than
     * max past start, or more than -min short of it, and still heading away.
     */
    protected void patrol(boolean vertical, float start, float min, float max) {
        // For example, start 10, min -3, max 3: heading right past x 13, the body turns left.
        float offset = (vertical ? getY() : getX()) - start;
        float speed = vertical ? getVelocityY() : getVelocityX();
        // The body turns only while still heading away, so it does not flip back and forth while
        // returning inside the range.
        if (offset > max && speed > 0 || offset < min && speed < 0) {
            // The other axis is set to 0, so only the patrol direction keeps any speed.
            body.setLinearVelocity(vertical ? 0 : -speed, vertical ? -speed : 0);
        }
    }

    public void update() {
    }

    public void updateTimers() {
    }

    public boolean sortFixtures(Contact contact) {
        // This is an identity test against this body's tag; any contact where fixture A's body is
        // not this one is handled as if this body were B.
        isFixtureA = contact.getFixtureA().getBody().getUserData() == userData;
        ownFixture = isFixtureA ? contact.getFixtureA() : contact.getFixtureB();
        otherFixture = isFixtureA ? contact.getFixtureB() : contact.getFixtureA();
        return isFixtureA;
    }

    /**
     * The default hooks only sort the fixtures. Subclasses call super first so that ownFixture and
     * otherFixture match this contact.
     */
    @Override
    public void onBeginContact(Contact contact) {
        sortFixtures(contact);
    }

    @Override
    public void onEndContact(Contact contact) {
        sortFixtures(contact);
    }

    @Override
    public void onPreSolve(Contact contact, Manifold oldManifold) {
        sortFixtures(contact);
    }

    @Override
    public void onPostSolve(Contact contact, ContactImpulse impulse) {
        sortFixtures(contact);
    }

    /**
     * Whether the other body of the contact being handled (see sortFixtures) is tagged type.
     */
    protected boolean touches(String type) {
        // A body without a tag, such as an anchor, never matches.
        UserData other = (UserData) otherFixture.getBody().getUserData();
        return other != null && type.equals(other.type);
    }

    /**
     * The contact's normal turned to point from this body to the other one (see sortFixtures).
     */
    protected Vector2 getNormal(WorldManifold manifold) {
        // box2d's normal points from fixture A to fixture B, so it is reversed when this body is
        // B.
        Vector2 normal = manifold.getNormal();
        if (!isFixtureA) normal.scl(-1);
        return normal;
    }

    /**
     * The middle of the contact points, in world coordinates.
     */
    public Vector2 computeContactPoint(WorldManifold manifold) {
        Vector2[] points = manifold.getPoints();
        Vector2 point = new Vector2(points[0]);
        // One point gives that point, two give their mean: (1, 0) and (3, 0) give (2, 0).
        if (manifold.getNumberOfContactPoints() > 1) point.add(points[1]).scl(0.5f);
        return point;
    }

    /**
     * Knocked out: the fixtures become sensors, so the body drops through everything.
     */
    public void kill() {
        // Sensors still report contacts but push nothing, so the body falls through floors.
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
        // kill is undone here except for the body type; callers set the type themselves.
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
        return size.x;
    }

    public float getHeight() {
        return size.y;
    }

    public float getTopY() {
        // This uses the stored size, so rotation is ignored.
        return getY() + size.y * 0.5f;
    }

    /**
     * Left and right edge of the body.
     */
    public Vector2 getXRange() {
        return new Vector2(getX() - size.x * 0.5f, getX() + size.x * 0.5f);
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
        // Only horizontal speed counts. isStanding below looks only at vertical speed and needs it
        // to be exactly 0.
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
        // With the left wall at 40, the view spans x 40 to 65. A body that is partly inside it,
        // with any part above y 0, is in view.
        return range.y > left && range.x < left + 25f && getTopY() > 0;
    }

    public boolean isOutOfView() {
        return !isInView();
    }
}
