/*
 * Runs one static box brick through a small state machine held in state, using IDLE, FALLING and
 * GONE. Contact callbacks record facts: the Bouncer found below becomes rider and frame, rider is
 * dropped when the contact ends below the brick's top, and preSolve marks a settled falling brick
 * for return. Flags set from outside (triggerFall, collapsing, removed) and by preSolve
 * (returning) are consumed by update, at most one per call, and update alone changes body type and
 * position. Once GONE, update and the begin and end contact callbacks do nothing.
 */
package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.zensalix.supermaxbro.actor.ItemBrick;

public final class Brick extends BasePhysicsActor {
    /**
     * Kept after rider clears; the removal branch of update notifies it.
     */
    Bouncer frame;
    public ItemBrick item;
    /**
     * The Bouncer below while in contact; preSolve sends a falling brick back only while this is
     * set.
     */
    Bouncer rider = null;
    boolean returning = false;
    public boolean collapsing = false;
    boolean fallTriggered = false;
    public boolean removed = false;
    int state = BrickState.IDLE;
    /**
     * Body y just after creation, restored by each return.
     */
    private float startY;

    public Brick(Level level, float x, float y) {
        super(level, x, y, 0.3F, 0.3F);

    }

    @Override
    public final void createBody(float x, float y, float width, float height) {
        userData = UserData.create("brick", this);
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        bd.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so a width of 0.3 gives a box 0.6 wide.
        shape.setAsBox(width, height);
        FixtureDef def = new FixtureDef();
        def.shape = shape;
        def.density = 1.0F;
        def.friction = 0.3F;
        Body body = world.world.createBody(bd);
        body.createFixture(def).setUserData(this);
        body.setUserData(userData);
        body.setFixedRotation(true);
        shape.dispose();
        this.body = body;
        startY = this.body.getPosition().y;
    }

    @Override
    public final void onBeginContact(Contact contact) {
        if (state != BrickState.GONE) {
            boolean isFixtureA = sortFixtures(contact);
            if (rider == null) {
                Vector2 normal = contact.getWorldManifold().getNormal();
                // Box2D's world normal points from fixture A to fixture B, so it is flipped when
                // isFixtureA is false.
                if (!isFixtureA) normal.scl(-1.0F);
                try {
                    // A downward normal means the other body lies below the brick: the frame it
                    // rests on, which a bumped brick comes back down onto.
                    if (normal.y < 0) {
                        UserData userData;
                        if (isFixtureA)
                            userData = (UserData) contact.getFixtureB().getBody().getUserData();
                        else
                            userData = (UserData) contact.getFixtureA().getBody().getUserData();
                        // The class check matches Bouncer exactly, not subclasses; a non-Bouncer
                        // below leaves rider null, so a later contact may still set it.
                        if (userData != null && userData.owner.getClass() == Bouncer.class) {
                            rider = (Bouncer) userData.owner;
                            frame = rider;
                        }
                    }
                } catch (ClassCastException e) {
                    // Body user data that is not a UserData is only printed, and the contact is
                    // ignored.
                    System.out.println(e);
                }
            }
        }
    }

    @Override
    public final void onEndContact(Contact contact) {
        if (state != BrickState.GONE) {
            WorldManifold manifold = contact.getWorldManifold();
            Vector2[] points = manifold.getPoints();
            // The loop keeps the point with the smallest x in bottomPoint and the largest x in
            // topPoint; with one contact point both stay points[0].
            Vector2 bottomPoint = points[0];
            Vector2 topPoint = points[0];
            int i = 1;
            while (i < manifold.getNumberOfContactPoints()) {
                if (points[i].x > topPoint.x) {
                    topPoint = points[i];
                }
                if (points[i].x < bottomPoint.x) {
                    bottomPoint = points[i];
                }
                i++;
            }
            // Both outer contact points lie below the brick's top: the rider has left it
            if (topPoint.y < getTopY() && bottomPoint.y < getTopY()) {
                rider = null;
            }
        }
    }

    @Override
    public final void onPreSolve(Contact contact, Manifold oldManifold) {
        if (state != BrickState.IDLE) {
            if (rider != null) {
                // Only a rider on a body with no vertical velocity sends the brick back to IDLE
                // and schedules the return to startY. Resting on the frame the solver leaves a few
                // billionths, never exactly 0 (and a sleeping body gets no more preSolve), so "no
                // velocity" is below Box2D's own sleep tolerance of 0.01.
                if (Math.abs(body.getLinearVelocity().y) < 0.01F) {
                    state = BrickState.IDLE;
                    returning = true;
                }
            }
        }
    }

    @Override
    public final void onPostSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public final void update() {
        if (state != BrickState.GONE) {
            // The branches are exclusive and checked in this order, so a pending fall runs before
            // collapse, removal or return.
            if (fallTriggered && state == BrickState.IDLE) {
                fallTriggered = false;
                state = BrickState.FALLING;
                body.setType(BodyDef.BodyType.DynamicBody);
                body.resetMassData();
                // item must be non-null here. A non-empty item pops the brick up at 5 units per
                // second and clears rider so onBeginContact can pick up the Bouncer again on
                // landing.
                if (!item.isEmpty()) {
                    rider = null;
                    body.setLinearVelocity(0, 5);
                    item.setHit(true);
                }
            } else if (collapsing && state == BrickState.IDLE) {
                collapsing = false;
                returning = false;
                body.setType(BodyDef.BodyType.StaticBody);
                body.resetMassData();
                state = BrickState.GONE;
            } else if (removed) {
                // Removal still runs when the state is not IDLE, and it clears frame, so a second
                // removal would have no frame to notify.
                for (Fixture fixture : body.getFixtureList()) {
                    fixture.setSensor(true);
                }
                frame.onBrickRemoved();
                state = BrickState.GONE;
                rider = null;
                frame = null;
                returning = false;
                removed = false;
            } else if (returning) {
                // Example: a brick created at y 4.0 that landed at 3.98 is put back at exactly
                // 4.0, keeping its x.
                body.setTransform(body.getPosition().x, startY, 0.0F);
                returning = false;
                body.setType(BodyDef.BodyType.StaticBody);
                body.resetMassData();
            }
        }
    }

    static final class BrickState {
        public static final int IDLE = 1;
        public static final int FALLING = 2;
        public static final int RESETTING = 3;
        public static final int HIT = 4;
        public static final int GONE = 5;

        protected BrickState() {
        }

        private static final int[] values = new int[]{
                IDLE, FALLING, RESETTING, HIT, GONE
        };
    }

    /**
     * Only raises a flag, and only for an idle static brick; the next update switches it to
     * FALLING. Calls while falling, mid-return or gone do nothing.
     */
    public final void triggerFall() {
        if (state == BrickState.IDLE && body.getType() == BodyDef.BodyType.StaticBody) {
            fallTriggered = true;
        }
    }
}
