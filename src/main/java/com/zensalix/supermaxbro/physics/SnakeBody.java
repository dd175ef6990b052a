/*
 * Drives a snake enemy's Box2D body. Contact callbacks record events in boolean fields, and
 * update, called each frame, turns at most one of them into a direction flip, a player kill or a
 * kick, then checks whether the body has left the view. The snake stays a static body until it
 * comes into view and walks at direction times speedFactor only while active. resetState returns
 * it to a frozen, inactive body. There is no state machine or patrol range: only contacts with a
 * "frame" body reverse it.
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
import com.zensalix.supermaxbro.actor.Snake;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.PlayerController;

public final class SnakeBody extends BasePhysicsActor implements ContactHandler {

    /**
     * Notified of brick hits directly from onBeginContact, and of player hits, kicks and activity
     * changes from update.
     */
    public Snake actor;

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
     * Keeps track of all the fixtures that we are stuck in.
     */
    private Array<Fixture> stuckFixtures = new Array<Fixture>();

    public SnakeBody(Level world, float x, float y, float w, float h) {
        super(world, x, y, w, h);
    }

    @Override
    public void createBody(float x, float y, float w, float h) {
        // Tag the body so contact handlers can identify it
        UserData userData = new UserData();
        // The tag "snake" is what other bodies' contact handlers, including SnailBody, match on to
        // let snakes pass through.
        userData.type = "snake";
        userData.owner = this;
        this.userData = userData;

        // Create body
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.5f * w, 0.5f * h);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.0f;
        fixtureDef.friction = 0.0f;

        body = world.world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        body.setUserData(userData);
        body.setFixedRotation(true);
        // Damping is set once here; the kick path and resetState set the same value again after
        // body changes.
        body.setLinearDamping(5.0f);
        body.resetMassData();

        shape.dispose();

        // Box2D ignores velocity on a static body; update sets it again when the snake becomes
        // active.
        body.setLinearVelocity(direction * speedFactor, 0);
    }

    /**
     * One event per call, in the order left wall, right wall, player hit, kick; any flag not
     * reached waits for a later call. The out-of-view check follows on every active call.
     */
    @Override
    public void update() {
        // Check if body is active
        if (active) {
            if (hitLeftBrick) {
                hitLeftBrick = false;
                direction *= -1;
                // Unlike the snail, a turn also zeroes the vertical velocity.
                body.setLinearVelocity(direction * speedFactor, 0);
            } else if (hitRightBrick) {
                hitRightBrick = false;
                direction *= -1;
                body.setLinearVelocity(direction * speedFactor, 0);
            } else if (hitByPlayer) {
                hitByPlayer = false;
                // The player kill changes nothing on the body; only the actor reacts.
                kill();
                actor.hitByPlayer();
            } else if (shouldKick) {
                shouldKick = false;
                kill();
                body.setLinearDamping(5.0f);
                body.resetMassData();
                // An impulse of 6 times the mass always adds 6 to the upward velocity; for
                // example, mass 2 gives an impulse of 12 and a change of +6.
                body.applyLinearImpulse(new Vector2(0, 6.0f * body.getMass()), body.getWorldCenter(), true);
                actor.hitFromBottom();
            }
            // Check if should deactivate
            if (isOutOfView()) {
                active = false;
                body.setType(BodyDef.BodyType.StaticBody);
                body.resetMassData();
                // Unlike the snail, the snake is never removed here; it is frozen, cleared and
                // asked to go inactive.
                clearBody();
                // Request actor to set itself inactive
                actor.requestActive(false);
            }
        } else if (isInView()) {
            active = true;
            // Restarts walking at the stored direction each time the snake comes into view.
            body.setType(BodyDef.BodyType.DynamicBody);
            body.resetMassData();
            body.setLinearVelocity(direction * speedFactor, 0);
            actor.requestActive(true);
        }
    }

    /**
     * Sorts the fixture pair like the other callbacks, then reacts by the other body's tag.
     * Player, snail, skull and weapon contacts can set a kill or kick flag; frame contacts flip
     * the direction or bounce the snake.
     */
    @Override
    public void onBeginContact(Contact contact) {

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
                // Player collision logic
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.getWorldManifold();
                    Vector2 hitNormal = worldManifold.getNormal();
                    Vector2 contactPoint = computeContactPoint(worldManifold);
                    PlayerBody playerController = (PlayerBody) otherUserData.owner;
                    if (!PlayerController.getInstance().isInvincible()) {
                        // A kill needs a downward normal, or a falling player whose contact point
                        // lies above centre + 0.4 of the height, which is the top tenth of the
                        // box. Example: centre 2 and height 1 give a threshold of 2.4 against a
                        // top of 2.5.
                        if (hitNormal.y < 0 || (playerController.getVelocityY() < 0 && contactPoint.y >= body.getPosition().y + size.y * 0.4f)) {
                            hitByPlayer = true;
                        } else {
                            // Any other player contact is disabled for this step, so the player
                            // passes instead of being pushed.
                            contact.setEnabled(false);
                        }
                    } else {
                        // An invincible player always kicks the snake, whatever the contact
                        // direction.
                        SoundManager.getInstance().playSound("audio/kick.wav");
                        shouldKick = true;
                    }
                } else if ("snake".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("snail".equals(otherTag)) {
                    SnailBody otherSnail = (SnailBody)otherUserData.owner;
                    // Only a sliding snail shell kicks the snake; other snails pass through.
                    if (otherSnail.isSliding()) {
                        shouldKick = true;
                        SoundManager.getInstance().playSound("audio/kick.wav");
                    } else {
                        contact.setEnabled(false);
                    }
                } else if ("skull".equals(otherTag)) {
                    SkullEnemy otherSkull = (SkullEnemy)otherUserData.owner;
                    // A skull kicks the snake only while it reports charging; otherwise the
                    // contact stays enabled.
                    if (otherSkull.isCharging()) {
                        shouldKick = true;
                    }
                } else if ("item".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("frame".equals(otherTag)){
                    // Get the world manifold
                    WorldManifold worldManifold = contact.getWorldManifold();
                    Vector2 hitNormal = worldManifold.getNormal();
                    // Flips the normal so it points from the snake toward the frame whatever the
                    // fixture order.
                    if (!isFixtureA) {
                        hitNormal.scl(-1);
                    }

                    // Check the hit direction.
                    if (hitNormal.x < 0) {
                        hitLeftBrick = true;
                        // The actor is told about the wall at once, while the direction flip waits
                        // for update.
                        actor.hitLeftBrick();
                    } else if (hitNormal.x > 0) {
                        hitRightBrick = true;
                        actor.hitRightBrick();
                    } else if (hitNormal.y > 0) {
                        shouldKick = true;
                    } else if (hitNormal.y < 0) {
                        // Ground contact: the fixture is recorded once, then its owner is asked to
                        // bounce the snake; non-Bouncer owners only get their class printed.
                        if (indexOfFixture(other) == -1) {
                            stuckFixtures.add(other);
                        }
                        try {
                            ((Bouncer)otherUserData.owner).bounce(this);
                        } catch (ClassCastException ex) {
                            System.out.println("catch class: " + otherUserData.owner.getClass());
                        }
                        // Restores the walking speed and clears the vertical velocity after the
                        // bounce.
                        body.setLinearVelocity((speedFactor * direction), 0);
                    }
                } else if ("weapon".equals(otherTag)) {
                    // weaponHit stays true until resetState, so the snake takes a single weapon
                    // kick per reset.
                    if (!weaponHit) {
                        weaponHit = true;
                        shouldKick = true;
                    }
                }
            }
        }
    }

    /**
     * Only frame contacts are tracked; damping is left unchanged, unlike in SnailBody.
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
                if ("frame".equals(otherTag)) {
                    int i = indexOfFixture(other); 
                    if (i >= 0) {
                        stuckFixtures.removeIndex(i);
                    }
                }
            }
        }
    }

    /**
     * Disabling a contact here makes it pass through for one step. A player touching with a
     * horizontal normal passes through, as do snakes, snails and items, while bricks keep
     * colliding.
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
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag)) {
                    contact.setEnabled(false);
                } else if ("brick".equals(otherTag)) {
                } else if ("item".equals(otherTag)) {
                    contact.setEnabled(false);
                }
            }
        }
    }

    /**
     * Repeats the same filter after the solver has run, with brick contacts disabled as well.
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
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag)) {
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
            // Identity comparison; -1 means the fixture is not tracked.
            if (fixture == stuckFixtures.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onKicked() {
        // Has no guard, so each call queues a kick even after the snake has already been knocked
        // out.
        shouldKick = true;
    }

    @Override
    public Vector2 getXRange() {
        // Left and right edges as x and y; for example, centre 3 and width 1 give (2.5, 3.5).
        return new Vector2(body.getPosition().x - size.x * 0.5f, 
           body.getPosition().x + size.x * 0.5f);
    }

    /**
     * Clears every flag and freezes the body. direction, speedFactor, stuckFixtures and the
     * position are kept, and the position is set separately through setPosition.
     */
    public void resetState() {
        active = false;
        hitLeftBrick = false;
        hitRightBrick = false;
        shouldKick = false;
        hitByPlayer = false;
        unused = false;
        unusedFlag = false;
        weaponHit = false;
        clearBody();
        body.setType(BodyDef.BodyType.StaticBody);
        body.setLinearDamping(5.0f);
        body.resetMassData();
    }

    public void setPosition(float x, float y) {
        // Keeps the body's current angle rather than resetting it.
        body.setTransform(x, y, body.getAngle());
    }

    /**
     * Set by contact callbacks and onKicked, and consumed by update; resetState clears all of
     * them.
     */
    boolean hitLeftBrick = false;
    boolean hitRightBrick = false;
    boolean shouldKick = false;
    boolean hitByPlayer = false;
    boolean unused = false;
    boolean unusedFlag = false;
    boolean weaponHit = false;
}
