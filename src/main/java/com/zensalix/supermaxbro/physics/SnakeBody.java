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
import com.zensalix.supermaxbro.game.GameState;

/**
 * Physics body for a snake enemy that patrols left and right, dies when stomped and is knocked out
 * by kicks, sliding shells, charging skulls or weapons.
 */
public final class SnakeBody extends BasePhysicsActor implements ContactHandler {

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
        userData.tag = "snake";
        userData.owner = this;
        this.userData = userData;

        // Create body
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.StaticBody;
        bodyDef.b.a(x, y);

        PolygonShape shape = new PolygonShape();
        shape.a(0.5f * w, 0.5f * h);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.a = shape;
        fixtureDef.d = 1.0f;
        fixtureDef.b = 0.0f;

        body = level.world.a(bodyDef);
        body.a(fixtureDef);
        body.d = userData;
        body.a(true);
        // Uses linear damping 5. direction is still 0 here, so the initial velocity is zero.
        body.b(5.0f);
        body.h();

        shape.c();

        body.a(direction * speedFactor, 0);
    }

    @Override
    public void updateBody() {
        // Check if body is active
        if (active) {
            // One event is handled per step, in priority order, and each flag is cleared once it
            // is consumed.
            if (hitLeftBrick) {
                hitLeftBrick = false;
                direction *= -1;
                body.a(direction * speedFactor, 0);
            } else if (hitRightBrick) {
                hitRightBrick = false;
                direction *= -1;
                body.a(direction * speedFactor, 0);
            } else if (hitByPlayer) {
                hitByPlayer = false;
                kill();
                actor.hitByPlayer();
            } else if (shouldKick) {
                shouldKick = false;
                kill();
                body.b( 5.0f);
                body.h();
                // The upward impulse is 6 times the mass, so the upward speed change is about 6
                // whatever the mass.
                body.b(new Vector2(0, 6.0f * body.g()), body.d());
                actor.hitFromBottom();
            }
            // Check if should deactivate
            if (shouldDeactivate()) {
                active = false;
                body.a(BodyDef.BodyType.StaticBody);
                body.h();
                // clearBody runs while the body is static, before the actor is told to go
                // inactive.
                clearBody();
                // Request actor to set itself inactive
                actor.requestActive(false);
            }
        } else if (shouldActivate()) {
            active = true;
            body.a(BodyDef.BodyType.DynamicBody);
            body.h();
            body.a(direction * speedFactor, 0);
            actor.requestActive(true);
        }
    }

    @Override
    public void beginContact(Contact contact) {

        boolean swapped = isSwapped(contact);
        Fixture first = contact.b();
        Fixture second = contact.c();

        // Get the ordered fixtures
        if (swapped) {
            first = contact.c();
            second = contact.b();
        }
        if (!second.c()) {
            UserData otherUserData = (UserData) first.a.d;
            if (otherUserData != null) {
                // Get the user data tag to identify the other colliding body
                String otherTag = otherUserData.tag;
                // Player collision logic
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.a();
                    Vector2 hitNormal = worldManifold.a();
                    Vector2 contactPoint = getWorldPoint(worldManifold);
                    PlayerController playerController = (PlayerController) ((UserData) first.a.d).owner;
                    if (!GameState.getInstance().isInvincible()) {
                        // A stomp is either a downward normal or the player falling while the
                        // contact point is in the top part of the snake, above 0.4 of its height
                        // from the centre. Any other touch is passed through.
                        if (hitNormal.e < 0 || (playerController.getVelocityY() < 0 && contactPoint.e >= body.b().e + size.e * 0.4f)) {
                            hitByPlayer = true;
                        } else {
                            contact.a(false);
                        }
                    } else {
                        SoundManager.getInstance().playSound("audio/kick.wav");
                        shouldKick = true;
                    }
                } else if ("snake".equals(otherTag)) {
                    contact.a(false);
                } else if ("snail".equals(otherTag)) {
                    SnailBody otherSnail = (SnailBody)otherUserData.owner;
                    if (otherSnail.isFlying()) {
                        shouldKick = true;
                        SoundManager.getInstance().playSound("audio/kick.wav");
                    } else {
                        contact.a(false);
                    }
                } else if ("skull".equals(otherTag)) {
                    SkullEnemy otherSkull = (SkullEnemy)otherUserData.owner;
                    if (otherSkull.isCharging()) {
                        shouldKick = true;
                    }
                } else if ("item".equals(otherTag)) {
                    contact.a(false);
                } else if ("frame".equals(otherTag)){
                    // Get the world manifold
                    WorldManifold worldManifold = contact.a();
                    Vector2 hitNormal = worldManifold.a();
                    // Makes the normal point from the frame toward the snake, so a negative x
                    // means a wall was hit on the left.
                    if (!swapped) {
                        hitNormal.a(-1);
                    }

                    // Check the hit direction.
                    if (hitNormal.d < 0) {
                        hitLeftBrick = true;
                        actor.hitLeftBrick();
                    } else if (hitNormal.d > 0) {
                        hitRightBrick = true;
                        actor.hitRightBrick();
                    } else if (hitNormal.e > 0) {
                        // A ceiling hit kicks the snake out.
                        shouldKick = true;
                    } else if (hitNormal.e < 0) {
                        if (indexOfFixture(first) == -1) {
                            stuckFixtures.a(first);
                        }
                        try {
                            ((Bouncer)otherUserData.owner).bounce(this);
                        } catch (ClassCastException ex) {
                            System.out.println("catch class: " + otherUserData.owner.getClass());
                        }
                        body.a((speedFactor * direction), 0);
                    }
                } else if ("weapon".equals(otherTag)) {
                    // weaponHit makes a weapon count only once until resetState.
                    if (!weaponHit) {
                        weaponHit = true;
                        shouldKick = true;
                    }
                }
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        boolean swapped = isSwapped(contact);
        Fixture first = contact.b();
        Fixture second = contact.c();

        // Get the ordered fixtures
        if (swapped) {
            first = contact.c();
            second = contact.b();
        }
        if (!second.c()) {
            UserData otherUserData = (UserData) first.a.d;
            if (otherUserData != null) {
                String otherTag = otherUserData.tag;
                if ("frame".equals(otherTag)) {
                    int i = indexOfFixture(first); 
                    if (i >= 0) {
                        // Forgets the fixture when the snake leaves it, so it can be recorded
                        // again on the next landing.
                        stuckFixtures.b(i);
                    }
                }
            }
        }
    }

    @Override
    public void preSolveContact(Contact contact, Manifold oldManifold) {
        boolean swapped = isSwapped(contact);
        Fixture first = contact.b();
        Fixture second = contact.c();

        // Get the ordered fixtures
        if (swapped) {
            first = contact.c();
            second = contact.b();
        }
        if (!second.c()) {
            UserData otherUserData = (UserData) first.a.d;
            if (otherUserData != null) {
                String otherTag = otherUserData.tag;
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.a();
                    Vector2 hitNormal = worldManifold.a();
                    // A flat side contact with the player is disabled so the two slide past each
                    // other.
                    if (hitNormal.e == 0) {
                        contact.a(false);
                    }
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag)) {
                    contact.a(false);
                } else if ("brick".equals(otherTag)) {
                } else if ("item".equals(otherTag)) {
                    contact.a(false);
                }
            }
        }
    }

    @Override
    public void postSolveContact(Contact contact, ContactImpulse impulse) {
        boolean swapped = isSwapped(contact);
        Fixture first = contact.b();
        Fixture second = contact.c();

        // Get the ordered fixtures
        if (swapped) {
            first = contact.c();
            second = contact.b();
        }
        if (!second.c()) {
            UserData otherUserData = (UserData) first.a.d;
            if (otherUserData != null) {
                String otherTag = otherUserData.tag;
                if ("max".equals(otherTag)) {
                    WorldManifold worldManifold = contact.a();
                    Vector2 hitNormal = worldManifold.a();
                    if (hitNormal.e == 0) {
                        contact.a(false);
                    }
                } else if ("snake".equals(otherTag) || "snail".equals(otherTag)) {
                    contact.a(false);
                } else if ("brick".equals(otherTag)) {
                    contact.a(false);
                } else if ("item".equals(otherTag)) {
                    contact.a(false);
                }
            }
        }
    }

    /**
     * Linearly searches the stuckFixtures array.
     */
    private int indexOfFixture(Fixture fixture) {
        int length =  stuckFixtures.b;
        for (int i = 0; i<length; i++) {
            if (fixture == stuckFixtures.a(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onKicked() {
        shouldKick = true;
    }

    @Override
    public Vector2 getXRange() {
        // The right edge adds the full width, while the left edge subtracts only half.
        return new Vector2(body.b().d - size.d * 0.5f, 
           body.b().d + size.d);
    }

    /**
     * Clears all flags and returns the body to the inactive static state with damping 5.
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
        body.a(BodyDef.BodyType.StaticBody);
        body.b(5.0f);
        body.h();
    }

    public void setPosition(float x, float y) {
        // Keeps the current rotation.
        body.a(x, y, body.c());
    }

    boolean hitLeftBrick = false;
    boolean hitRightBrick = false;
    boolean shouldKick = false;
    boolean hitByPlayer = false;
    boolean unused = false;
    boolean unusedFlag = false;
    boolean weaponHit = false;
}
