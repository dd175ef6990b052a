package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * The level's box2d world and the bodies in it. Every contact is passed to the bodies on both
 * sides, found through the UserData on their box2d bodies.
 */
public class Level implements ContactListener {
    /**
     * The world is built from this vector. PlayerBody reads it as the direction "down" for its
     * forces.
     */
    public Vector2 gravity = new Vector2(0, -9.8f);
    /**
     * true lets resting bodies sleep.
     */
    public World world = new World(gravity, true);
    public Array<BasePhysicsActor> bodies = new Array<BasePhysicsActor>();
    /**
     * Left edge of the view, moved by MapScroller; it has no fixture.
     */
    public Body leftWall = world.createBody(new BodyDef());

    public Level() {
        // This level receives all four contact callbacks and fans them out to the owners.
        world.setContactListener(this);
    }

    /**
     * One fixed 60 Hz tick: the bodies act on the last step's contacts, the world steps, then the
     * bodies' timers run on the new contacts.
     */
    public void step() {
        // size is read on every pass, so a body appended during update is also updated this tick.
        for (int i = 0; i < bodies.size; i++) bodies.get(i).update();
        // A fixed 1/60 s step with 8 velocity and 3 position iterations. Call step once per 60 Hz
        // tick; it does not follow frame time.
        world.step(1 / 60f, 8, 3);
        // Runs after the step, so contacts begun in this step are already recorded.
        for (int i = 0; i < bodies.size; i++) bodies.get(i).updateTimers();
    }

    /**
     * A body of the given type at (x, y), kept from turning if fixedRotation, with one fixture of
     * shape at density 1 (a sensor if sensor), tagged with userData; the shape is disposed.
     */
    public Body createBody(BodyDef.BodyType type, float x, float y, boolean fixedRotation, Shape shape, boolean sensor, UserData userData) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        def.fixedRotation = fixedRotation;
        Body body = world.createBody(def);
        // Density 1, so a body's mass equals its fixture's area.
        body.createFixture(shape, 1f).setSensor(sensor);
        // The fixture holds its own copy of the shape, so the caller's shape is freed here and
        // must not be used again.
        shape.dispose();
        body.setUserData(userData);
        return body;
    }

    /**
     * A dynamic box that does not rotate, centred on (x, y); used for the player.
     */
    public Body createBody(float x, float y, float width, float height, UserData userData) {
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents.
        shape.setAsBox(width * 0.5f, height * 0.5f);
        return createBody(BodyDef.BodyType.DynamicBody, x, y, true, shape, false, userData);
    }

    public void destroyBody(Body body) {
        // Box2D forbids destroying bodies while the world is stepping, so do not call this from a
        // contact callback.
        world.destroyBody(body);
    }

    /**
     * Item bodies are not added to bodies; their actors drive them.
     */
    public Collectible createCollectible(float x, float y, float width, float height) {
        // The caller keeps the only reference; step never updates it.
        return new Collectible(this, x, y, width, height);
    }

    private static BasePhysicsActor owner(Fixture fixture) {
        Object data = fixture.getBody().getUserData();
        // Bodies without UserData, such as leftWall, get no callbacks.
        return data instanceof UserData ? ((UserData) data).owner : null;
    }

    @Override
    public void beginContact(Contact contact) {
        BasePhysicsActor a = owner(contact.getFixtureA()), b = owner(contact.getFixtureB());
        if (a != null) a.onBeginContact(contact);
        // When both fixtures belong to one owner, it is told only once.
        if (b != null && b != a) b.onBeginContact(contact);
    }

    @Override
    public void endContact(Contact contact) {
        BasePhysicsActor a = owner(contact.getFixtureA()), b = owner(contact.getFixtureB());
        if (a != null) a.onEndContact(contact);
        if (b != null && b != a) b.onEndContact(contact);
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        BasePhysicsActor a = owner(contact.getFixtureA()), b = owner(contact.getFixtureB());
        if (a != null) a.onPreSolve(contact, oldManifold);
        if (b != null && b != a) b.onPreSolve(contact, oldManifold);
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
        BasePhysicsActor a = owner(contact.getFixtureA()), b = owner(contact.getFixtureB());
        if (a != null) a.onPostSolve(contact, impulse);
        if (b != null && b != a) b.onPostSolve(contact, impulse);
    }
}
