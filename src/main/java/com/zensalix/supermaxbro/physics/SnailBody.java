/*
 * Runs a snail enemy's Box2D body inside a Level. A snail has four body states: patrolling in
 * NORMAL, frozen in STATIC, sliding in DYNAMIC, and WEAPON_HIT. The state moves from one to the
 * next on player, weapon and kick contacts, and update turns each change into a body type switch.
 * Wings are an upward force equal to the body's weight, so a winged snail flies between minY and
 * maxY instead of falling. Activity follows the view: the body wakes when isInView holds, and
 * leaves the world either by going inactive or by being removed.
 */
package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.SnailBase;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.PlayerController;

/**
 * Physics body for a snail enemy: a patrolling shell that stops when stomped, slides when stomped
 * again and can fly while it has wings. Contact callbacks only set flags and states; update
 * acts on them during the next step.
 */
public final class SnailBody extends BasePhysicsActor implements ContactHandler {

    /**
     * Receives every event update settles on: brick hits, player hits, kicks and lost wings, plus
     * activity and removal requests. update calls it without a null check, so it must be set
     * before the body first wakes.
     */
    public SnailBase actor;

    /**
     * One-shot flags set by contact callbacks and cleared by update once handled.
     */
    boolean hitLeftBrick;
    boolean hitRightBrick;
    boolean hitCeiling;
    /**
     * landed and hitCeiling are only consumed while hasWings holds; a wingless snail turns a hit
     * from above into kicked instead.
     */
    boolean landed;
    boolean kicked;
    /**
     * Set on a stomp together with the state change, so that update can read the
     * previousState/state pair and switch the body type outside the contact callback.
     */
    boolean playerHit;
    /**
     * Set on any side hit from a non-invincible player, but update only consumes it when the state
     * pair reads STATIC to DYNAMIC; otherwise it stays set.
     */
    boolean pendingLaunch;
    boolean unused;
    /**
     * True from giveWings until a stomp, an invincible player, a sliding snail or a weapon clears
     * it. It gates the vertical bounce in update and the choice between kick and bounce on frame
     * contacts.
     */
    private boolean hasWings;

    /**
	 * Force applied each step; cancels gravity while the snail has wings.
	 */
    private Vector2 gravity = new Vector2(0f, 0f);

    /**
     * Movement speed factor.
     */
    float speedFactor = 2.0f;

    /**
     * Current movement direction.
     * -1 means left, +1 means right.
     */
    public float direction = 0;
    /**
     * Vertical counterpart used for flight: update sets it to -1 after a ceiling or maxY hit and
     * to +1 after landing or minY, and activation scales it by speedFactor.
     */
    public float verticalDirection = 0;

    /**
     * Patrol limits for the body centre, set by setBounds. update enforces them only in NORMAL
     * state, so a frozen or sliding shell is never clamped or turned by them.
     */
    float minX = Float.MIN_VALUE;
    float maxX = Float.MAX_VALUE;
    float maxY = Float.MAX_VALUE;
    float minY = Float.MIN_VALUE;

    /**
     * previousState and state together pick the body type switch in update: NORMAL to STATIC
     * freezes the shell, STATIC to DYNAMIC launches it, and DYNAMIC to STATIC stops it.
     */
    private int previousState;
    /**
     * Holds one of the BodyState constants; reset sets it and previousState to NORMAL.
     */
    int state;
    /**
     * Plain int constants. WEAPON_HIT guards the weapon and onKicked paths so that repeated hits
     * produce a single kick.
     */
    static final class BodyState {
        public static final int NORMAL = 1;
        public static final int STATIC = 2;
        public static final int DYNAMIC = 3;
        public static final int WEAPON_HIT = 4;
        private static final int[] STATES = new int[] {
            NORMAL,
            STATIC,
            DYNAMIC,
            WEAPON_HIT
        };
    }

    /**
     * Keeps track of all the fixtures that we are stuck in.
     */
    Array<Fixture> stuckFixtures;

    /**
     * reset reads body and calls clearBody, so the body must already exist when it runs. reset
     * also allocates stuckFixtures, which is still null on first construction.
     */
    public SnailBody(Level level, float x, float y, float w, float h) {
        super(level, x, y, w, h);
        reset();
    }

    @Override
    public void createBody(float x, float y, float w, float h) {
        // The tag "snail" is what contact handlers match on, including this class's own "snail"
        // branch against other snails.
        userData = UserData.create("snail", this);

        // Create body
        BodyDef bodyDef = new BodyDef();
        // Starts static; the body becomes dynamic only in update once isInView() holds.
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the fixture is a w by h box centred on the body
        // position.
        shape.setAsBox(0.5f * w, 0.5f * h);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.0f;
        // Zero friction so that rubbing against the ground does not bleed off the patrol speed
        // that update sets.
        fixtureDef.friction = 0.0f;

        body = world.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(userData);
        // Keeps the box upright; the setTransform calls in update also pass angle 0.
        body.setFixedRotation(true);

        // Box2D copies the shape into the fixture, so the native shape can be freed once
        // createFixture returns.
        shape.dispose();
    }

    /**
     * At most one horizontal event is handled per call, in the order left edge, right edge, player
     * stomp, kick, pending launch; any flag not reached stays set for a later call. After that
     * event, the wing force, the vertical bounce and the out-of-view check run on every active
     * call. While inactive, the method only waits for isInView.
     */
    @Override
    public void update() {
        // Check if body is active
        if (active) {
            // Check if body hit a brick
            if (hitLeftBrick || (state == BodyState.NORMAL && body.getPosition().x < minX)) {
                // Update flag
                hitLeftBrick = false;
                // Flip the direction and set the new horizontal speed at once, keeping the
                // vertical velocity. For example, direction 1 with speedFactor 2 becomes an x
                // velocity of -2.
                direction *= -1;
                body.setLinearVelocity(direction * speedFactor, body.getLinearVelocity().y);
                // Keep the body within its bounds
                if (state == BodyState.NORMAL && body.getPosition().x < minX) {
                    // Snapping back to minX keeps the next call from seeing x < minX again and
                    // flipping a second time.
                    body.setTransform(minX, body.getPosition().y, 0);
                }
                actor.hitLeftBrick();
            } else if (hitRightBrick || (state == BodyState.NORMAL && body.getPosition().x > maxX)) {
                // Update flag
                hitRightBrick = false;
                direction *= -1;
                body.setLinearVelocity(direction * speedFactor, body.getLinearVelocity().y);
                // Keep the body within its bounds
                if (state == BodyState.NORMAL && body.getPosition().x > maxX) {
                    // Same snap at the right edge, for the same reason.
                    body.setTransform(maxX, body.getPosition().y, 0);
                }
                actor.hitRightBrick();
            } else if (playerHit) {
                playerHit = false;
                // The transition recorded in onBeginContact picks the body type. A first stomp
                // freezes the shell. A stomp on a frozen shell launches it at the speedFactor 10
                // set there, for example velocity (-10, 0) for direction -1. A stomp on a sliding
                // shell freezes it again.
                if (previousState == BodyState.NORMAL && state == BodyState.STATIC) {
                    body.setType(BodyDef.BodyType.StaticBody);
                } else if (previousState == BodyState.STATIC && state == BodyState.DYNAMIC) {
                    body.setType(BodyDef.BodyType.DynamicBody);
                    body.setLinearVelocity(new Vector2(direction * speedFactor, 0f));
                } else if (previousState == BodyState.DYNAMIC && state == BodyState.STATIC) {
                    body.setType(BodyDef.BodyType.StaticBody);
                }
                actor.hitByPlayer();
            } else if (kicked) {
                // Update flag
                kicked = false;
                // The snail is killed, then heavily damped and stopped, before the actor plays its
                // hit-from-below reaction.
                kill();
                body.setLinearDamping(5.0f);
                body.resetMassData();
                body.setLinearVelocity(0, 0);
                actor.hitFromBottom();
            } else if (pendingLaunch && previousState == BodyState.STATIC && state == BodyState.DYNAMIC) {
                pendingLaunch = false;
                body.setType(BodyDef.BodyType.DynamicBody);
                body.setLinearVelocity(new Vector2(direction * speedFactor, 0f));
            }

            // Applied on every active call: zero without wings, otherwise opposite to the body's
            // weight so that flight is not pulled down.
            body.applyForce(gravity, body.getWorldCenter(), true);

            if (hasWings) {
                // Check if body hit ceiling
                if (hitCeiling || (state == BodyState.NORMAL && body.getPosition().y > maxY)) {
                    // Invert vertical direction
                    verticalDirection = -1;
                    // With speedFactor 2, the vertical velocity becomes -2 while the horizontal
                    // velocity is kept.
                    body.setLinearVelocity(body.getLinearVelocity().x, verticalDirection * speedFactor);
                    // Keep the body within its bounds
                    if (state == BodyState.NORMAL && body.getPosition().y > maxY) {
                        body.setTransform(body.getPosition().x, maxY, 0);
                    }
                    // Reset flag
                    hitCeiling = false;
                } else if (landed || (state == BodyState.NORMAL && body.getPosition().y < minY)) {
                    // Invert vertical direction
                    verticalDirection = 1;
                    body.setLinearVelocity(body.getLinearVelocity().x, verticalDirection * speedFactor);
                    // Keep the body within its bounds
                    if (state == BodyState.NORMAL && body.getPosition().y < minY) {
                        // The body is placed 0.6 above minY rather than on it, so the y < minY
                        // check does not fire again on the next call.
                        body.setTransform(body.getPosition().x, minY + 0.6f, 0);
                    }
                    landed = false;
                }
            }
            // Check if should deactivate
            if (isOutOfView()) {
                // Freezing the body before the actor request stops an off-screen snail from
                // drifting until it is woken again.
                active = false;
                body.setType(BodyDef.BodyType.StaticBody);
                // Deactivate while still above y = 0, otherwise remove
                if (body.getPosition().y > 0) {
                    // Request actor to set itself inactive
                    actor.requestActive(false);
                } else {
                    actor.requestRemove();
                }
            }
        } else if (isInView()) { // prepare to set active
            // A snail left in STATIC stays a static body when it comes back into view. Any other
            // state becomes dynamic and restarts at direction and verticalDirection times
            // speedFactor.
            active = true;
            actor.requestActive(true);
            if (state != BodyState.STATIC) {
                body.setType(BodyDef.BodyType.DynamicBody);
                body.resetMassData();
                body.setLinearVelocity(direction * speedFactor, verticalDirection * speedFactor);
                if (hasWings) {
                    // The wing force is recomputed after resetMassData because a static body
                    // reports zero mass. For example, gravity scale 1, world gravity y -10 and
                    // mass 2 give an upward force of 20.
                    gravity.set(0, body.getGravityScale() * -1 * world.gravity.y * body.getMass());
                }
            }
        }
    }

    /**
     * Classifies the other body by its UserData tag and records the outcome in flags and state.
     * Body type switches are left to update because the world is locked during contact callbacks,
     * while damping, velocity and the wing force are changed here directly.
     */
    @Override
    public void onBeginContact(Contact contact) {

        // Orders the fixtures so that other belongs to the other body and own to this snail.
        // Sensor fixtures on this side are ignored.
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = contact.getFixtureA();
        Fixture own = contact.getFixtureB();

        // Get the ordered fixtures
        if (isFixtureA) {
            other = contact.getFixtureB();
            own = contact.getFixtureA();
        }
        if (!own.isSensor()) {
            UserData otherUserData = (UserData) other.getBody().getUserData();
            if (otherUserData != null) {
                // Get the user data tag to identify the other colliding body
                String otherTag = otherUserData.type;
                if ("max".equals(otherTag)) {
                    // An invincible player skips the stomp logic entirely and kicks the snail in
                    // the else branch.
                    if (!PlayerController.getInstance().isInvincible()) {
                        WorldManifold worldManifold = contact.getWorldManifold();
                        Vector2 hitNormal = worldManifold.getNormal();
                        // Check the hit direction.
                        if (!isFixtureA) {
                            // Box2D's manifold normal points from fixture A to fixture B. Flipping
                            // it when this snail is fixture B makes the normal always point from
                            // the snail toward the player.
                            hitNormal.scl(-1);
                        }
                        Vector2 contactPoint = computeContactPoint(worldManifold);
                        PlayerBody playerController = (PlayerBody) otherUserData.owner;
                        // A stomp is either an upward normal, or a contact point on the snail's
                        // top edge that lies at or up to 0.1 below the player's feet and
                        // horizontally inside the snail's width (0.51 of the width on the left
                        // side). Example: snail centre y 5, height 1 gives a top at 5.5; player
                        // centre 6.1, height 1 gives feet at 5.6, so points from 5.5 to 5.7
                        // qualify.
                        if (hitNormal.y > 0 || (contactPoint.y >= body.getPosition().y + size.y * 0.5f
                            && contactPoint.y <= playerController.getY() - playerController.getHeight() * 0.5f + 0.1f
                            && contactPoint.x - body.getPosition().x <= size.x * 0.5f
                            && contactPoint.x - body.getPosition().x >= size.x * -0.51f)) {
                            playerHit = true;
                            previousState = state;
                            // Winged snails do not freeze here; the hasWings block below returns
                            // them to NORMAL.
                            if (!hasWings && state == BodyState.NORMAL) {
                                state = BodyState.STATIC;
                            } else if (state == BodyState.STATIC) {
                                state = BodyState.DYNAMIC;
                                body.setLinearDamping(8.0f);
                                body.resetMassData();
                                // The launch direction follows the player's horizontal velocity,
                                // and zero counts as left. speedFactor 10 replaces the patrol
                                // speed of 2 until reset.
                                if (other.getBody().getLinearVelocity().x > 0) {
                                    direction = 1;
                                    speedFactor = 10;
                                } else {
                                    direction = -1;
                                    speedFactor = 10;
                                }
                            } else if (state == BodyState.DYNAMIC) {
                                state = BodyState.STATIC;
                            }
                            // A winged snail only loses its wings on a stomp. playerHit is cleared
                            // so update does not also apply the state change, and the state
                            // returns to NORMAL.
                            if (hasWings) {
                                playerHit = false;
                                hasWings = false;
                                body.setLinearVelocity(0, 0);
                                body.setLinearDamping(8.0f);
                                body.resetMassData();
                                // Clearing the force lets gravity act on the snail again, so it
                                // drops from its hover.
                                gravity.set(0, 0);
                                actor.lostWings();
                                state = BodyState.NORMAL;
                            }
                        } else if (hitNormal.x != 0) {
                            // A side touch from the player. A patrolling or sliding snail lets the
                            // player pass through this contact, while a frozen shell is set to
                            // launch in the direction the player is moving.
                            pendingLaunch = true;
                            if (state == BodyState.NORMAL || state == BodyState.DYNAMIC) {
                                contact.setEnabled(false);
                            } else if (state == BodyState.STATIC) {
                                previousState = state;
                                state = BodyState.DYNAMIC;
                                body.setLinearDamping(8.0f);
                                body.resetMassData();
                                if (other.getBody().getLinearVelocity().x > 0) {
                                    direction = 1;
                                    speedFactor = 10;
                                } else {
                                    direction = -1;
                                    speedFactor = 10;
                                }
                            }
                        } else if (hitNormal.y > 0) {
                            contact.setEnabled(false);
                        } 
                    } else { // has invincibility
                        // The invincible player strips the wings the same way a stomp does, then
                        // the kick flag knocks the snail out in update.
                        if (hasWings) {
                            playerHit = false;
                            hasWings = false;
                            body.setLinearVelocity(0, 0);
                            body.setLinearDamping(8.0f);
                            body.resetMassData();
                            gravity.set(0, 0);
                            actor.lostWings();
                            state = BodyState.NORMAL;
                        }
                        kicked = true;
                        SoundManager.getInstance().playSound("audio/kick.wav");
                    }
                } else if ("snake".equals(otherTag) || "cannon_bullet".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("snail".equals(otherTag)) {
                    SnailBody otherSnail = (SnailBody)otherUserData.owner;
                    // Only a sliding shell, touching with a non-sensor fixture, knocks this snail
                    // out; contact with any other snail is disabled.
                    if (!other.isSensor() && otherSnail.isSliding()) {
                        hasWings = false;
                        gravity.set(0, 0);
                        kicked = true;
                    } else {
                        contact.setEnabled(false);
                    }
                } else if ("item".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("frame".equals(otherTag) || "spring".equals(otherTag)){
                    // Get the world manifold
                    WorldManifold worldManifold = contact.getWorldManifold();
                    Vector2 hitNormal = worldManifold.getNormal();
                    if (!isFixtureA) {
                        hitNormal.scl(-1);
                    }

                    // Check the hit direction.
                    if (hitNormal.x < 0) {
                        // With the normal pointing from the snail to the frame, a negative x means
                        // the obstacle is on the left.
                        hitLeftBrick = true;
                    } else if (hitNormal.x > 0) {
                        hitRightBrick = true;
                    } else if (hitNormal.y > 0) {
                        // Something is above: a wingless snail is knocked out, while a winged one
                        // turns downward in update.
                        if (!hasWings) {
                            kicked = true;
                        } else {
                            hitCeiling = true;
                        }
                    } else if (hitNormal.y < 0) {
                        if (!hasWings) {
                            try { 
                                // Ground contact: the fixture is recorded once, then its owner is
                                // asked to bounce the snail. Owners that are not a Bouncer only
                                // get the exception printed.
                                if (indexOfFixture(other) == -1) {
                                    stuckFixtures.add(other);
                                }
                                ((Bouncer)otherUserData.owner).bounce(this);
                                // Normalize the direction to -1 or 1
                                direction = direction < 0 ? -1 : 1;
                                // Restores horizontal patrol speed and drops the vertical velocity
                                // after the bounce. For example, the initial direction 0 becomes
                                // +1, giving an x speed of 2.
                                body.setLinearVelocity((direction * speedFactor), 0);
                            } catch (ClassCastException ex) {
                                System.out.println(ex);
                            }
                        } else {
                            landed = true;
                        }
                    }
                } else if ("weapon".equals(otherTag) && state != BodyState.WEAPON_HIT) {
                    // Checking the state first means repeated weapon contacts yield a single kick.
                    state = BodyState.WEAPON_HIT;
                    hasWings = false;
                    gravity.set(0, 0);
                    kicked = true;
                }
            }
        }
    }

    /**
     * When a wingless snail leaves a frame or spring, the fixture is dropped from stuckFixtures
     * and damping returns to 5 from the 8 set by stomps and reset.
     */
    @Override
    public void onEndContact(Contact contact) {
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = contact.getFixtureA();
        Fixture own = contact.getFixtureB();

        // Get the ordered fixtures
        if (isFixtureA) {
            other = contact.getFixtureB();
            own = contact.getFixtureA();
        }
        if (!own.isSensor()) {
            UserData otherUserData = (UserData) other.getBody().getUserData();
            if (otherUserData != null) {
                String otherTag = otherUserData.type;
                if ("frame".equals(otherTag) || "spring".equals(otherTag)) {
                    if (!hasWings) {
                        int i = indexOfFixture(other); 
                        if (i >= 0) {
                            stuckFixtures.removeIndex(i);
                        }
                        body.setLinearDamping(5.0f);
                        body.resetMassData();
                    }
                }
            }
        }
    }

    /**
     * Runs before each solver pass on a touching pair. Box2D re-enables contacts every step, so
     * disabling here lets the pair pass through for that step only. A player touching with a
     * purely horizontal normal passes through, as do the listed enemies, bullets and items.
     */
    @Override
    public void onPreSolve(Contact contact, Manifold oldManifold) {
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = contact.getFixtureA();
        Fixture own = contact.getFixtureB();
        // Get the ordered fixtures
        if (isFixtureA) {
            other = contact.getFixtureB();
            own = contact.getFixtureA();
        }
        if (!own.isSensor()) {
            UserData otherUserData = (UserData) other.getBody().getUserData();
            if (otherUserData != null) {
                String otherTag = otherUserData.type;
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.getWorldManifold();
                    Vector2 hitNormal = worldManifold.getNormal();
                    if (hitNormal.y == 0) {
                        contact.setEnabled(false);
                    }
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag) || "spider".equals(otherTag) ||
                    "spine_worm".equals(otherTag) || "sword_fish".equals(otherTag) || "cannon_bullet".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("brick".equals(otherTag)) {
                    // Bricks keep the contact enabled
                } else if ("item".equals(otherTag)) {
                    contact.setEnabled(false);
                }
            }
        }
    }

    /**
     * Applies the same filtering after the solver has run, and here brick contacts are disabled as
     * well.
     */
    @Override
    public void onPostSolve(Contact contact, ContactImpulse impulse) {
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = contact.getFixtureA();
        Fixture own = contact.getFixtureB();

        // Get the ordered fixtures
        if (isFixtureA) {
            other = contact.getFixtureB();
            own = contact.getFixtureA();
        }
        if (!own.isSensor()) {
            UserData otherUserData = (UserData) other.getBody().getUserData();
            if (otherUserData != null) {
                String otherTag = otherUserData.type;
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.getWorldManifold();
                    Vector2 hitNormal = worldManifold.getNormal();
                    if (hitNormal.y == 0) {
                        contact.setEnabled(false);
                    }
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag) || "spider".equals(otherTag) ||
                    "spine_worm".equals(otherTag) || "sword_fish".equals(otherTag) || "cannon_bullet".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("brick".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("item".equals(otherTag)) {
                    contact.setEnabled(false);
                }
            }
        }
    }

    /**
     * Linearly searches the stuckFixtures array.
     */
    private int indexOfFixture(Fixture fixture) {
        int length =  stuckFixtures.size;
        for (int i = 0; i<length; i++) {
            // Identity comparison, so only the very same fixture object matches; -1 means absent.
            if (fixture == stuckFixtures.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onKicked() {
        // Enters WEAPON_HIT and kicks only once; later calls do nothing until reset.
        if (state != BodyState.WEAPON_HIT) {
            state = BodyState.WEAPON_HIT;
            kicked = true;
        }
    }

    @Override
    public Vector2 getXRange() {
        // x is the left edge and y the right edge; for example, centre 3 and width 1 give (2.5,
        // 3.5).
        return new Vector2(body.getPosition().x - size.x * 0.5f,
            body.getPosition().x + size.x * 0.5f);
    }

    public boolean isSliding() {
        // Only a sliding shell, not a winged snail.
        return state == BodyState.DYNAMIC;
    }

    public void setBounds(float minX, float maxX, float maxY, float minY) {
        // Bounds are stored for the body centre by moving each edge in by half the size. Example:
        // minX 0, maxX 10, width 1 gives a centre range of 0.5 to 9.5. Note that the parameters
        // take maxY before minY.
        this.minX = minX + size.x * 0.5f;
        this.maxX = maxX - size.x * 0.5f;
        this.maxY = maxY - size.y * 0.5f;
        this.minY = minY + size.y * 0.5f;
    }

    public void setPosition(float x, float y) {
        body.setTransform(x, y, 0);
    }

    public void giveWings() {
        // Cancels the body's weight. Called on a static body, this reads zero mass, and update
        // recomputes the force on activation.
        gravity.set(0, body.getGravityScale() * -1 * world.gravity.y * body.getMass());
        hasWings = true;
    }

    /**
     * Returns flags, speed, damping and state to those of a freshly patrolling snail. direction,
     * verticalDirection, the bounds, hasWings and the wing force are kept.
     */
    public void reset() {
        if (stuckFixtures == null) {
            stuckFixtures = new Array<Fixture>();
        } else if (stuckFixtures.size > 0) {
            // libGDX removeRange treats the end index as inclusive, so this clears every element.
            stuckFixtures.removeRange(0, stuckFixtures.size - 1);
        }
        clearBody();
        // Reset movement properties
        body.setLinearDamping(8);
        body.resetMassData();
        speedFactor = 2.0f;
        hitLeftBrick = false;
        hitRightBrick = false;
        hitCeiling = false;
        landed = false;
        kicked = false;
        playerHit = false;
        pendingLaunch = false;
        unused = false;
        state = BodyState.NORMAL;
        previousState = state;
    }
}
