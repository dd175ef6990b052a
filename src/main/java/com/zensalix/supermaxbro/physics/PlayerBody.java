/*
 * Simulates the player's Box2D body as a small state machine over the int codes in PlayerState.
 * Contact callbacks read each other body's UserData type tag and mostly set flags or fields, such
 * as hitHazard, stompBounce, springRequested, onSwing and sandSinkingFlag, which update and
 * updateTimers act on in later calls. update turns pending requests into state changes, then
 * applies a per-state force, the body's own gravity force and a movement force. updateTimers
 * advances 60 Hz tick counters, chooses IDLE or WALKING from the tracked ground contact, attaches
 * swings and flags wall clamps. update, updateTimers and the begin and end contact handlers do
 * nothing while enabled is false.
 */
package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.Animator;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public final class PlayerBody
        extends BasePhysicsActor {

    /**
     * Passes the dimensions to the base constructor and also keeps them in the final bodyWidth and
     * bodyHeight fields. Later size changes made by resizeBody are recorded in size, not in these
     * fields.
     */
    public PlayerBody(Level argWorld,
            float  argX,
            float  argY,
            float  argWidth,
            float  argHeight) {
        super(argWorld, argX, argY, argWidth, argHeight);
        bodyWidth  = argWidth;
        bodyHeight = argHeight;
    }

    /**
     * Player states are plain int constants numbered 1 to 8 rather than an enum, so state
     * comparisons throughout the class use ==.
     */
    public static final class PlayerState {

        public static final int WALKING = 1;
        public static final int IDLE = 2;
        public static final int JUMPING = 3;
        public static final int BOUNCING = 4;
        public static final int DEAD = 5;
        public static final int SWINGING = 6;
        public static final int SLIDING = 7;
        public static final int FALLING = 8;

        private static final int[] VALUES = {WALKING, IDLE, JUMPING, BOUNCING, DEAD, SWINGING, SLIDING, FALLING};

        /**
         * Returns a clone so a caller that edits the returned array cannot change VALUES.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }
    
    /**
     * Gates update, updateTimers, onBeginContact and onEndContact. It is cleared by
     * freezeKinematic, freezeStatic and onKilled and set again by enableControl.
     */
    public boolean enabled = true;
    public PipeEntrance pipe;
    public Vine vine;
    public ContactTracker contactTracker;
    /**
     * Zero friction is written to fixture 0 in both createBody and resizeBody, so a rebuilt body
     * keeps it.
     */
    private float  friction = 0.0f;
    /**
     * Set in onEndContact when leaving a CloudLift that allows saving, and cleared when leaving
     * static ground.
     */
    public Body standingOn;
    /**
     * Written by update, updateTimers, the contact handlers, climbVine, resetState and onKilled.
     * IDLE is also the state used while off the ground.
     */
    public int state = PlayerState.IDLE;
    /**
     * Copied from state at the end of each enabled update. update reads it to spot a transition
     * out of JUMPING or from WALKING to IDLE, and updateTimers reads it for the landing effect.
     */
    private int previousState = PlayerState.IDLE;
    private Vector2 lastVelocity = new Vector2(0.0f, 0.0f);
    private Vector2 tmpPosition = new Vector2(0.0f, 0.0f);
    /**
     * A force of 9.8 times the body's mass along +y. It is built after the body exists because it
     * needs the mass, and it is applied on every enabled update.
     */
    private Vector2 gravity;
    /**
     * Horizontal input. Its absolute value blends the speed limits in update, so 0 selects the low
     * limit and ±1 the high one.
     */
    public float inputX;
    /**
     * Counts ticks spent in JUMPING. It caps at 2147483646 and is reset when a jump ends.
     */
    private int stateTicksCounter = 0;
    /**
     * Counts ticks outside WALKING. It drives coyote time and the landing effect, and it is zeroed
     * on each grounded updateTimers call.
     */
    private int groundTicksCounter = 0;
    /**
     * Counts ticks while a jump request is pending, so the request can expire after
     * jumpBufferTime.
     */
    private int airTicksCounter = 0;
    /**
     * Seconds since the spring boost started. It is compared against boostDuration while
     * boostActive is set.
     */
    private float boostTimer = 0.0f;
    /**
     * Counts swinging ticks spent climbing. Climbing force stops once it reaches maxClimbTicks.
     */
    public float climbCount;
    /**
     * Bodies of the frame objects touching the player from the left and from the right. When both
     * are set, onBeginContact runs the crush check.
     */
    private Body frameLeftBody;
    private Body frameRightBody;
    /**
     * Swing chosen in onBeginContact and attached in updateTimers. swingJoint holds the weld so
     * that a jump in update can destroy it.
     */
    private Swing swingTarget;
    private com.badlogic.gdx.physics.box2d.joints.WeldJoint swingJoint;
    /**
     * Each tuning value below is assigned only in createBody, so it reads as 0 until that method
     * has run.
     */
    private float walkSpeed;
    private float runSpeed;
    private float sprintSpeed;
    private float groundAccel;
    private float airMaxSpeed;
    private float airMinSpeed;
    private float stopLimit;
    private float stopSpeed;
    private float ropeSpeed;
    private float shortHopTime;
    private float holdTime;
    private float maxJumpTime;
    private float  jumpBufferTime;
    private float  coyoteTime;
    private float  boostDuration;
    private float  springBounceForce;
    private float  dashSpeed;
    private float  climbMaxSpeed;
    private float  climbMinSpeed;
    private float  jumpHoldLimit;
    private float  maxClimbTicks;
    private float  jumpForce;
    private float  sinkSpeed;
    private float liftForce;
    private float sandJumpSpeed;
    /**
     * Height of the spring's top face, recorded on landing. The BOUNCING force is measured against
     * it.
     */
    private float springPeakY;
    /**
     * Both angles are set to π/4, which is 45 degrees, in createBody.
     */
    float limitAngleLeft;
    float limitAngleRight;
    /**
     * Respawn point, first set to the spawn position and then updated in onEndContact when the
     * player leaves the ground.
     */
    public Vector2 savedPosition;
    private final float bodyWidth;
    private final float bodyHeight;
    private float sinkDelay;
    public boolean onPipe;
    public boolean hitHazard;
    public boolean climbing;
    /**
     * Set from outside and consumed by the SLIDING branch of update, which launches the player
     * upward out of sand.
     */
    public boolean sandJumpRequested = false;
    /**
     * A jump fires in update only while hasLanded is true. Otherwise updateTimers drops the
     * request once it is older than jumpBufferTime.
     */
    public boolean jumpRequested = false;
    /**
     * Set by a spring landing. The next enabled update turns it into BOUNCING unless a jump fires
     * first.
     */
    private boolean springRequested = false;
    public boolean holdingJump = false;
    private boolean boostActive = false;
    /**
     * sandSinkingFlag starts sinkTimer while WALKING. When the timer passes sinkDelay, the body
     * becomes kinematic and starts sliding down.
     */
    public boolean sandSinkingFlag = false;
    public float sinkTimer = 0.0f;
    /**
     * Allows a jump. It is true on ground, stays true for coyoteTime after leaving it, and is set
     * on purpose before scripted jumps from a swing, a spring or sand.
     */
    private boolean hasLanded;
    /**
     * Set by update when an airborne body has contacts. updateTimers ends the jump on a hit that
     * was not nudged and then clears both flags.
     */
    private boolean ceilingHit;
    private boolean ceilingNudged;
    /**
     * Set by updateTimers when the body crosses the left wall or the camera limit. The next
     * enabled update moves the body back and clears the flag.
     */
    private boolean clampLeft;
    private boolean clampRight;
    private boolean onVine;
    private boolean onSwing;
    /**
     * Set by a stomp in onBeginContact. The next enabled update consumes it as one upward impulse.
     * onPreSolve also reads it to decide whether cannon bullets collide.
     */
    private boolean stompBounce;
    /**
     * The sand block last touched. The FALLING and SLIDING branches read its top and bounds, so
     * they need it to be set first.
     */
    private SandBlock sandPatch;

    /**
     * Tags the body "max" in its UserData so other objects' contact code can recognise the player.
     * It creates the body through the level, then builds the mass-based gravity force and the
     * contact tracker, and fills in every tuning constant. Derived values: dashSpeed is 4 × 12 =
     * 48, climbMaxSpeed is 20 × 16 = 320, and climbMinSpeed is 2 × 16 = 32.
     */
    @Override
    public final void createBody(final float argX,
            final float argY,
            final float argWidth,
            final float argHeight) {
        final UserData userData = new UserData();
        userData.type = "max";
        userData.owner = this;
        this.userData = userData;

        body = world.createBody(argX, argY, argWidth, argHeight, this.userData);
        // Must follow createBody, because body.getMass() has no value before the body exists.
        gravity = new Vector2(0, 9.8f * body.getMass());

        contactTracker = new ContactTracker(world, this);
        inputX = 0.0f;
        body.getFixtureList().get(0).setFriction(friction);
        walkSpeed = 10.0f;
        runSpeed = 15.7f;
        sprintSpeed = 20.0f;
        groundAccel = 12.0f;
        airMaxSpeed = 20.0f;
        airMinSpeed = 2.0f;
        stopSpeed = 68.0f;
        stopLimit = 47.0f;
        ropeSpeed = 16.0f;
        springBounceForce = 12.0f;
        shortHopTime = 0.05f;
        holdTime = 0.15f;
        maxJumpTime = 0.25f;
        boostDuration = 0.8f;
        jumpHoldLimit = 0.5f;
        jumpBufferTime = 0.067f;
        coyoteTime = 0.067f;
        limitAngleLeft = (float) (Math.PI / 4);
        limitAngleRight = (float) (Math.PI / 4);
        dashSpeed = 4.0f * groundAccel;
        climbMaxSpeed = airMaxSpeed * 16.0f;
        climbMinSpeed = airMinSpeed * 16.0f;
        maxClimbTicks = 120.0f;
        sinkDelay = 0.2f;
        jumpForce = 1.0f;
        sinkSpeed = -0.4f;
        liftForce = -1.0f;
        sandJumpSpeed = 8.0f;
        // The first respawn point is the spawn position.
        savedPosition = new Vector2();
        savedPosition.set(body.getPosition());
    }

    // Horizontal velocity relative to a moving ground platform
    @Override
    public final float getRelativeVelocityX() {
        // For a non-static ground contact the platform's velocity is subtracted. For example, a
        // body at 5 on a platform at 2 gives 3. Static ground or no ground returns the raw x
        // velocity.
        return contactTracker.getGroundContact() != null && !contactTracker.getGroundContact().isStatic() ? body.getLinearVelocity().x - contactTracker.getGroundContact().getPlatformVelocity() : body.getLinearVelocity().x;
    }

    public final float getVelocityX() {
        return body.getLinearVelocity().x;
    }

    /**
     * On a moving platform this returns whichever of the body's and the platform's x velocities
     * lies further in the direction of motion. A body at -1 on a platform at -3 gives -3, and a
     * body at 2 on a platform at 5 gives 5. A velocity of exactly 0 takes the max side.
     */
    public final float getClampedVelocityX() {
        return contactTracker.getGroundContact() != null && !contactTracker.getGroundContact().isStatic() ? (body.getLinearVelocity().x < 0.0f ? Math.min(contactTracker.getGroundContact().getPlatformVelocity(), body.getLinearVelocity().x) : Math.max(contactTracker.getGroundContact().getPlatformVelocity(), body.getLinearVelocity().x)) : body.getLinearVelocity().x;
    }

    @Override
    public final float getVelocityY() {
        return body.getLinearVelocity().y;
    }

    /**
     * IDLE does not count as grounded, because updateTimers puts the player in IDLE whenever there
     * is no ground contact.
     */
    public final boolean isGrounded() {
        return state == PlayerState.WALKING || state == PlayerState.SLIDING;
    }

    /**
     * BOUNCING and IDLE are not counted here, even though both can occur in the air.
     */
    public final boolean isAirborne() {
        return state == PlayerState.JUMPING || state == PlayerState.FALLING;
    }

    public final boolean isIdle() {
        return state == PlayerState.IDLE;
    }

    /**
     * Runs in a fixed order: pending jump or spring requests first, then the per-state force, a
     * velocity correction on certain transitions, the gravity force, any stomp impulse, the
     * per-state movement force and the wall clamps. It finishes by recording previousState and
     * lastVelocity. Each force is applied once per call, and the computed accelerations assume one
     * call per 1/60 s.
     */
    @Override
    public final void update() {
        if (enabled) {
            // hasLanded gates the jump, which gives coyote time. Clearing the tracked ground means
            // later getGroundContact reads see no ground until the tracker records a new one.
            if (jumpRequested && hasLanded) {
                state = PlayerState.JUMPING;
                jumpRequested = false;
                airTicksCounter = 0;
                hasLanded = false;
                contactTracker.clearGround();
            } else if (springRequested) {
                state = PlayerState.BOUNCING;
                springRequested = false;
                hasLanded = false;
            }
            // Stays zero only for WALKING with no ground contact. Every other state replaces it
            // below.
            Vector2 forceCmd = new Vector2(0, 0);

            // FALLING is the upward launch out of sand. When the body's centre clears the sand top
            // by half its height, the body turns dynamic again and both hasLanded and
            // jumpRequested are set, so the next update starts an ordinary jump.
            if (state == PlayerState.FALLING) {
                if (body.getPosition().y > sandPatch.top + size.y * 0.5f) {
                    body.setType(BodyDef.BodyType.DynamicBody);
                    body.resetMassData();
                    contactTracker.reset();
                    hasLanded = true;
                    jumpRequested = true;
                    sinkTimer = 0.0f;
                    sandSinkingFlag = false;
                    state = PlayerState.JUMPING;
                } else if (body.getLinearVelocity().y > 0.0f) {
                    body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y + liftForce);
                } else {
                    state = PlayerState.SLIDING;
                }
            } else if (state == PlayerState.SWINGING) {
                // Eight times the world's y gravity, scaled by mass, acts on the swinging body.
                forceCmd.set(0.0f, 8.0f * world.gravity.y * body.getMass());
            } else if (state == PlayerState.JUMPING) {
                // ticks run at a fixed 60 Hz step
                float heldTime = stateTicksCounter * 0.016666668f;

                // With holdTime 0.15 and maxJumpTime 0.25, holding for more than 0.4 s (24 ticks)
                // gets no state force. Up to 0.15 s (9 ticks), a held jump, or a tap still within
                // shortHopTime 0.05 s (3 ticks), is steered toward ropeSpeed 16 against gravity
                // unless the boost is active. Every other case, including a tap after 3 ticks,
                // gets the eightfold gravity force, which gives a short hop.
                if (holdingJump && heldTime > holdTime + maxJumpTime) {
                    forceCmd.set(0.0f, 0.0f);
                } else if (!(heldTime > holdTime) && (holdingJump || !(heldTime > shortHopTime)) && !boostActive) {
                    Vector2 limit = new Vector2(-world.gravity.x, -world.gravity.y);
                    forceCmd = computeSteeringForce(limit, ropeSpeed);
                } else {
                    forceCmd.set(0.0f, 8.0f * world.gravity.y * body.getMass());
                }
            } else if (state == PlayerState.WALKING) {
                // Pushes along the ground contact normal with a magnitude of mass times |g|. On
                // flat ground with normal (0, 1), that is (0, m·|g|).
                float gravityMag = Math.abs(world.gravity.y);
                if (contactTracker.getGroundContact() != null) {
                    forceCmd = new Vector2(body.getMass() * gravityMag * contactTracker.getGroundContact().normal.x, gravityMag * body.getMass() * contactTracker.getGroundContact().normal.y);
                }
            } else if (state == PlayerState.BOUNCING) {
                // The force shrinks as the body rises. For example, with springPeakY 2, y 2.5 and
                // size.y 1.625, it is (2 + 1 − 2.5 + 0.8125) × 200 = 262.5.
                forceCmd.set(0.0f, (springPeakY + 1.0f - body.getPosition().y + size.y * 0.5f) * 200.0f);
            } else {
                // In IDLE, SLIDING and DEAD, the speed along gravity is driven toward stopSpeed 68
                // with acceleration capped at stopLimit 47. From rest, the raw 68 × 60 = 4080
                // clamps to 47, so the force is 47 × mass along gravity.
                forceCmd = computeLimitedForce(world.gravity, stopSpeed, stopLimit);
            }

            // previousState is the state at the end of the last update, so this fires on the first
            // call after leaving JUMPING or after going from WALKING to IDLE. oppVel is the
            // current speed along gravity, or 0 if that speed is negative. So a component moving
            // against gravity, say -3, is cancelled in one tick with an unclamped force of 180 ×
            // mass, while motion along gravity is left alone.
            if (state != PlayerState.JUMPING && previousState == PlayerState.JUMPING || state == PlayerState.IDLE && previousState == PlayerState.WALKING) {
                float oppVel = Math.max(0.0f, Vectors.along(body.getLinearVelocity(), world.gravity));
                forceCmd.add(computeSteeringForce(world.gravity, oppVel));
            }

            // Both the state force and the body's own gravity are applied at the center of mass
            // every tick. The gravity vector is scaled by the body's getMass() in createBody and
            // resizeBody.
            body.applyForce(forceCmd, body.getWorldCenter(), true);
            body.applyForce(gravity, body.getWorldCenter(), true);

            // The flag is cleared before the impulse, so each stomp gives one kick. The velocity
            // change is 12 × gravityScale upward, which is +12 at scale 1.
            if (stompBounce) {
                stompBounce = false;
                body.applyLinearImpulse(new Vector2(0.0f, 12.0f * body.getGravityScale() * body.getMass()), body.getWorldCenter(), true);
            }

            Vector2 movementCmd;

            switch (state) {
                case PlayerState.WALKING:
                    if (contactTracker.getGroundContact() != null) {
                        // A ground contact whose normal x is exactly ±1 is a vertical face. Any
                        // nonzero input then gives a fixed 11-unit force against the normal's x,
                        // whatever the input's sign, and no input gives none. A normal of -0.99
                        // falls through to the slope branch.
                        if (contactTracker.getGroundContact().normal.x == -1.0f) {
                            movementCmd = inputX != 0 ? new Vector2(11.0f, 0.0f) : new Vector2(0.0f, 0.0f);
                        } else if (contactTracker.getGroundContact().normal.x == 1.0f) {
                            movementCmd = inputX != 0 ? new Vector2(-11.0f, 0.0f) : new Vector2(0.0f, 0.0f);
                        } else {
                            float dt = 0.016666668f;
                            ContactPoint contact = contactTracker.getGroundContact();
                            Vector2 normalDir = contact.normal;
                            // For example, full input on a platform moving at 2 gives a target of
                            // 12. At a current speed of 4, the required acceleration is (12 − 4) ×
                            // 60 = 480, which is clamped to the limit below.
                            float targetVel = walkSpeed * inputX + contact.getPlatformVelocity();
                            // The slope term has zero weight; only the speed across gravity counts
                            float currentNormalVel = Vectors.across(body.getLinearVelocity(), normalDir) * 0.0f + Vectors.across(body.getLinearVelocity(), world.gravity) * 1.0f;
                            float accel = (targetVel - currentNormalVel) / dt;
                            // Full input gives runSpeed 15.7 and no input gives sprintSpeed 20, so
                            // braking to a stop may accelerate harder than walking does. Half
                            // input gives 7.85 + 10 = 17.85.
                            float limit = runSpeed * Math.abs(inputX) + sprintSpeed * (1.0f - Math.abs(inputX));
                            accel = Math.max(Math.min(accel, limit), -limit);
                            // The clamped acceleration times mass is turned into a world force
                            // through Vectors.toWorld with the ground normal.
                            movementCmd = Vectors.toWorld(new Vector2(accel * body.getMass(), 0.0f), normalDir);
                        }

                        // Drop off a paddle once the player stands past its edge
                        boolean dropPaddle = false;
                        // Casts the ground body's user data to UserData. A body with user data of
                        // another type would fail the cast.
                        Object rayUserData = contactTracker.getGroundContact().fixture.getBody().getUserData();
                        if (rayUserData != null && "paddle".equals(((UserData) rayUserData).type)) {
                            Paddle paddle = (Paddle) ((UserData) rayUserData).owner;
                            float offset = Math.abs(body.getPosition().x - paddle.getX());
                            // The player has left the paddle once the centres are further apart
                            // than half the sum of the widths. With a paddle 2 wide and a player
                            // 0.75 wide, that is 1.375.
                            if (offset > (paddle.getWidth() + size.x) * 0.5f) {
                                dropPaddle = true;
                            }
                        }
                        if (dropPaddle) {
                            contactTracker.clearGround();
                        }
                    } else {
                        movementCmd = new Vector2(0.0f, 0.0f);
                    }

                    if (sandSinkingFlag) {
                        sinkTimer += 0.016666668f;
                        // Sinking starts sinkDelay (0.2 s, about 12 ticks) after
                        // touching sand. The body then turns kinematic and moves down at a
                        // constant sinkSpeed.
                        if (sinkTimer > sinkDelay) {
                            // A kinematic body ignores forces and gravity, so from here the
                            // descent is set only through setLinearVelocity. hasLanded is set to
                            // false so an ordinary jump cannot fire while sinking.
                            body.setType(BodyDef.BodyType.KinematicBody);
                            body.resetMassData();
                            body.setLinearVelocity(0.0f, sinkSpeed);
                            sandSinkingFlag = false;
                            state = PlayerState.SLIDING;
                            hasLanded = false;
                        }
                    }
                    break;
                // IDLE (no ground) and JUMPING share air steering. The target speed across gravity
                // is groundAccel × inputX, which is 12 at full input.
                case PlayerState.IDLE:
                case PlayerState.JUMPING:
                    float dt = 0.016666668f;

                    // Air steering
                    float currentHorizontalProjection = Vectors.across(body.getLinearVelocity(), world.gravity);
                    float accel = (groundAccel * inputX - currentHorizontalProjection) / dt;
                    // With no input the limit is airMinSpeed 2. A drift of 6 would need −360,
                    // which clamps to −2, so the drift slows by only about 1/30 per tick. At full
                    // input the limit is airMaxSpeed 20.
                    float limit = airMaxSpeed * Math.abs(inputX) + airMinSpeed * (1.0f - Math.abs(inputX));
                    accel = Math.max(Math.min(accel, limit), -limit);
                    movementCmd = Vectors.toWorld(new Vector2(accel * body.getMass(), 0.0f), world.gravity);

                    // Finds the contact with the smallest left.x and the one with the largest
                    // right.x. An x of exactly 0 counts as not yet set, so the next point replaces
                    // it.
                    if (contactTracker.getContacts().size > 0) {
                        Vector2 leftMost = new Vector2(0.0f, 0.0f);
                        Vector2 rightMost = new Vector2(0.0f, 0.0f);
                        ContactPoint leftPt = null;
                        ContactPoint rightPt = null;

                        for (ContactPoint pt : contactTracker.getContacts()) {
                            if (leftMost.x > pt.left.x || leftMost.x == 0.0f) {
                                leftMost.set(pt.left);
                                leftPt = pt;
                            }
                            if (rightMost.x < pt.right.x || rightMost.x == 0.0f) {
                                rightMost.set(pt.right);
                                rightPt = pt;
                            }
                        }

                        // The left edge is floored. The right edge rounds up when its fraction
                        // exceeds 0.5, so 3.7 becomes 4 and 3.3 becomes 3.
                        float xLeftEdge = MathUtils.floor(leftPt.left.x);
                        float xRightEdge = MathUtils.floor(rightPt.right.x);

                        if (xRightEdge + 0.5f < rightPt.right.x) {
                            xRightEdge += 1.0f;
                        }

                        // Nudge the player around a block corner hit while standing still horizontally
                        float directionResult;
                        // A nudge is considered only when horizontal speed is below 0.001. For a
                        // single point, say at 5.1 with the player at 4.8 and the block centred at
                        // 5.5: 5.1 > 5.0, 4.8 < 5.5 and 5.1 < 5.2, so the result is −1.
                        if (Math.abs(body.getLinearVelocity().x) < 0.001f) {
                            if (leftPt.left.x == rightPt.right.x) {
                                if (leftPt.left.x > body.getPosition().x + 0.2f && body.getPosition().x < leftPt.fixture.getBody().getPosition().x && leftPt.left.x < xLeftEdge + 0.2f) {
                                    directionResult = -1.0f;
                                } else if (rightPt.right.x + 0.2f < body.getPosition().x && body.getPosition().x > rightPt.fixture.getBody().getPosition().x && rightPt.right.x > xRightEdge - 0.2f) {
                                    directionResult = 1.0f;
                                } else {
                                    directionResult = 0.0f;
                                }
                            } else if (MathUtils.floor(leftPt.left.x) == leftPt.left.x && body.getPosition().x + 0.2f <= leftPt.left.x) {
                                directionResult = -1.0f;
                            } else if (MathUtils.floor(rightPt.right.x) == rightPt.right.x && rightPt.right.x + 0.2f <= body.getPosition().x) {
                                directionResult = 1.0f;
                            } else {
                                directionResult = 0.0f;
                            }
                        } else {
                            directionResult = 0.0f;
                        }

                        // With no nudge direction the contact counts as a ceiling hit, which
                        // updateTimers uses to end the jump early. With a direction, the nudge
                        // flag keeps the jump alive.
                        if (directionResult == 0.0f) {
                            ceilingHit = true;
                        } else {
                            ceilingNudged = true;
                        }

                        // Drives the speed across gravity toward direction × walkSpeed, which is
                        // ±10 or 0, without a clamp. A zero direction cancels the horizontal speed
                        // within one tick.
                        float nudgeAccel = (directionResult * walkSpeed - Vectors.across(body.getLinearVelocity(), world.gravity)) / dt;
                        movementCmd.add(Vectors.toWorld(new Vector2(nudgeAccel * body.getMass(), 0.0f), world.gravity));
                    }
                    break;
                case PlayerState.SWINGING:
                    // Climbing adds sideways push for at most maxClimbTicks (120 ticks, 2 s),
                    // and the movement is halved.
                    if (climbing && climbCount < maxClimbTicks) {
                        climbCount += 1.0f;
                        dt = 0.016666668f;
                        // At full input the target is dashSpeed 48, with the limit at
                        // climbMaxSpeed 320. With no input, the target is 0 and the limit is 32.
                        float targetVel = dashSpeed * inputX;
                        float currentVel = Vectors.across(body.getLinearVelocity(), world.gravity);
                        accel = (targetVel - currentVel) / dt;
                        limit = climbMaxSpeed * Math.abs(inputX) + climbMinSpeed * (1.0f - Math.abs(inputX));
                        accel = Math.max(Math.min(accel, limit), -limit);
                        movementCmd = Vectors.toWorld(new Vector2(accel * body.getMass(), 0.0f), world.gravity).scl(0.5f);
                    } else {
                        movementCmd = new Vector2(0.0f, 0.0f);
                    }

                    // Jumping off a swing sets hasLanded directly and goes to JUMPING in this same
                    // call. The weld made in updateTimers is destroyed, rotation is reset and
                    // locked, and the player is launched at (±15, 8) according to the current x
                    // direction, with 0 counting as right.
                    if (jumpRequested) {
                        hasLanded = true;
                        jumpRequested = false;
                        state = PlayerState.JUMPING;

                        world.world.destroyJoint(swingJoint);

                        body.setTransform(body.getPosition(), 0.0f);
                        body.setFixedRotation(true);

                        if (body.getLinearVelocity().x >= 0.0f) {
                            body.setLinearVelocity(15.0f, 8.0f);
                            PlayerController.getInstance().moveState = PlayerController.MoveState.JUMP_RIGHT;
                        } else {
                            body.setLinearVelocity(-15.0f, 8.0f);
                            PlayerController.getInstance().moveState = PlayerController.MoveState.JUMP_LEFT;
                        }
                    }
                    break;
                // The body is kinematic while sliding, so movement is set directly as a velocity.
                // Input moves it at 1 unit/s sideways while it sinks at sinkSpeed.
                case PlayerState.SLIDING:
                    movementCmd = new Vector2(0.0f, 0.0f);
                    // bounds.x and bounds.y are used as the sand's left and right x, shrunk by
                    // half the player's width. Bounds of (10, 14) with width 0.75 give 10.375 and
                    // 13.625.
                    float leftBound = sandPatch.bounds.x + size.x * 0.5f;
                    float rightBound = sandPatch.bounds.y - size.x * 0.5f;

                    if (body.getPosition().x > leftBound && body.getPosition().x < rightBound) {
                        if (inputX > 0.0f) {
                            body.setLinearVelocity(1.0f, sinkSpeed);
                        } else if (inputX < 0.0f) {
                            body.setLinearVelocity(-1.0f, sinkSpeed);
                        } else {
                            body.setLinearVelocity(0.0f, sinkSpeed);
                        }
                    } else {
                        // At or past either bound, the body stops sideways and is put back 0.05
                        // inside, so the next call falls into the movement branch again.
                        body.setLinearVelocity(0.0f, sinkSpeed);
                        if (body.getPosition().x <= leftBound) {
                            body.setTransform(leftBound + 0.05f, body.getPosition().y, 0.0f);
                        } else {
                            body.setTransform(rightBound - 0.05f, body.getPosition().y, 0.0f);
                        }
                    }

                    // Once the top of the body is below y = 0, the player has sunk fully. The body
                    // turns dynamic, is sent down at −8 and set to IDLE, and the death handler is
                    // triggered at the camera position.
                    if (body.getPosition().y + size.y * 0.5f < 0.0f) {
                        body.setType(BodyDef.BodyType.DynamicBody);
                        body.resetMassData();
                        body.setLinearVelocity(body.getLinearVelocity().x, -8.0f);
                        state = PlayerState.IDLE;

                        PlayerController gameManager = PlayerController.getInstance();
                        gameManager.deathHandler.trigger(gameManager.camera.position);
                    }

                    if (sandJumpRequested) {
                        sandJumpRequested = false;
                        // Jumping in sand gives an upward velocity of sandJumpSpeed (8) and
                        // enters FALLING. The FALLING branch in update then lifts the player out
                        // or drops back to a slide.
                        body.setLinearVelocity(0.0f, sandJumpSpeed);
                        state = PlayerState.FALLING;
                    }
                    break;
                default:
                    movementCmd = new Vector2(0.0f, 0.0f);
                    break;
            }

            // Applied even when it is zero. Kinematic states such as SLIDING are unaffected by
            // forces.
            body.applyForce(movementCmd, body.getWorldCenter(), true);

            // 0.53 of the width is a little more than half. With width 0.75, the centre is placed
            // 0.3975 from the wall, leaving a 0.0225 gap.
            if (clampLeft) {
                body.setTransform(world.leftWall.getPosition().x + size.x * 0.53f, body.getPosition().y, 0.0f);
                clampLeft = false;
            }
            if (clampRight) {
                body.setTransform(PlayerController.getInstance().cameraLimit - size.x * 0.53f, body.getPosition().y, 0.0f);
                clampRight = false;
            }
            // Recorded last, so the next update compares against the state this call ended in.
            previousState = state;
            lastVelocity.set(body.getLinearVelocity());
        }
    }

    /**
     * Same as computeLimitedForce with no acceleration cap, so the target is reached in a single
     * 1/60 s tick.
     */
    private Vector2 computeSteeringForce(Vector2 argDesiredVel, float argMaxSpeed) {
        return computeLimitedForce(argDesiredVel, argMaxSpeed, Float.POSITIVE_INFINITY);
    }

    /**
     * argAccel is the target speed along argTarget's direction, not an acceleration. The
     * acceleration needed to reach it in one tick is clamped to ±argLimit, multiplied by mass
     * along +x and rotated onto argTarget's angle. For example, a target of (0, −10) at speed 68
     * with a current component of 8 needs 3600, which clamps to 47 and gives (0, −47m). A
     * zero-length target leaves the force along +x.
     */
    private Vector2 computeLimitedForce(Vector2 argTarget, float argAccel, float argLimit) {
        float dt = 0.016666668f;
        float requiredAccel = (argAccel - Vectors.along(body.getLinearVelocity(), argTarget)) / dt;

        // With an infinite limit, the clamp to ±infinity leaves the value unchanged.
        requiredAccel = argLimit < Float.POSITIVE_INFINITY ? Math.max(Math.min(requiredAccel, argLimit), -1.0f * argLimit) : Math.max(Math.min(requiredAccel, Float.POSITIVE_INFINITY), Float.NEGATIVE_INFINITY);

        Vector2 requiredForce = new Vector2(requiredAccel * body.getMass(), 0.0f);

        if (argTarget.len2() != 0.0f) {
            // Rotates a fresh copy, so the vector built just above is not changed in place.
            requiredForce = new Vector2(requiredForce);
            requiredForce.rotateRad(MathUtils.atan2(argTarget.y, argTarget.x));
        }
        return requiredForce;
    }

    /**
     * Skipped while SWINGING or FALLING, so counters, ground checks, clamps and swing attachment
     * all pause there and only update runs. Any swing attachment happens here, so it always starts
     * from a state other than SWINGING.
     */
    @Override
    public final void updateTimers() {
        if (enabled && state != PlayerState.SWINGING && state != PlayerState.FALLING) {
            if (jumpRequested) {
                airTicksCounter++;
            }

            if (state == PlayerState.JUMPING) {
                // The cap keeps the int from wrapping to a negative value on very long runs.
                stateTicksCounter = Math.min(stateTicksCounter + 1, 2147483646);
            }

            // boostDuration 0.8 s is 48 ticks. While the boost is active, the lifting branch of
            // the JUMPING force is skipped.
            if (boostActive) {
                boostTimer += 0.016666668f;
                if (boostTimer > boostDuration) {
                    boostActive = false;
                }
            }

            if (state != PlayerState.WALKING) {
                groundTicksCounter = Math.min(groundTicksCounter + 1, 2147483646);
            }

            // A jump press is kept for jumpBufferTime (0.067 s, 4 ticks) while not grounded, so
            // a press made just before landing still fires.
            if (jumpRequested && airTicksCounter * 0.016666668f > jumpBufferTime) {
                // After 4 ticks, 4/60 ≈ 0.0667 is not over 0.067, so the request is dropped on the
                // fifth tick.
                jumpRequested = false;
                airTicksCounter = 0;
            }

            boolean airborne = state == PlayerState.JUMPING || state == PlayerState.BOUNCING;
            if (airborne) {
                // JUMPING ends on the 31st tick, since 30/60 = 0.5 is not over jumpHoldLimit.
                // Clearing airborne lets the ground check below pick IDLE or WALKING in this same
                // call.
                float totalAirTime = stateTicksCounter * 0.016666668f;
                // A jump lasts at most jumpHoldLimit (0.5 s, 30 ticks), or ends early on a
                // ceiling hit that was not nudged. The counter is reset so the next jump starts
                // from 0.
                if ((state == PlayerState.JUMPING && totalAirTime > jumpHoldLimit) || (ceilingHit && !ceilingNudged)) {
                    ceilingNudged = false;
                    ceilingHit = false;
                    stateTicksCounter = 0;
                    airborne = false;
                }
            }

            // This also runs for states other than JUMPING and BOUNCING, so any non-airborne state
            // is reassigned to IDLE or WALKING here, except that SLIDING is kept.
            if (!airborne) {
                ceilingHit = false;
                ceilingNudged = false;
                if (contactTracker.getGroundContact() == null) {
                    // Off the ground
                    state = PlayerState.IDLE;

                    // Coyote time: hasLanded stays true for coyoteTime (0.067 s) after
                    // leaving the ground, so a jump is still allowed just after walking off a
                    // ledge.
                    if (groundTicksCounter * 0.016666668f > coyoteTime) {
                        // coyoteTime is 0.067 s, so hasLanded drops on the fifth tick off the
                        // ground, in the same way the jump buffer expires.
                        hasLanded = false;
                    }
                } else {
                    // The landing effect appears only when the player comes from IDLE (in the air)
                    // after more than 10 ticks off the ground. Its z index is one below the
                    // hero's, but never below 0.
                    if (previousState == PlayerState.IDLE && groundTicksCounter > 10) {
                        // Landing smoke
                        Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> effectAnim = NewAssetsManager.getInstance().getAnimation(AnimationPath.smoke);

                        final Animator animator = new Animator(effectAnim, true, 1);
                        animator.setScale(0.3f, 0.3f);
                        PlayerController gameManager = PlayerController.getInstance();
                        if (gameManager.hero != null) {
                            Rectangle rect = gameManager.hero.getRect();
                            animator.setPosition(rect.x + rect.width / 2.0f, rect.y);
                            animator.setZIndex(gameManager.hero.getZIndex() > 0 ? gameManager.hero.getZIndex() - 1 : 0);
                            gameManager.levelStage.addActor(animator);
                        }
                    }

                    // Sand sliding keeps its state on ground, because only the SLIDING branch in
                    // update can leave it.
                    if (state != PlayerState.SLIDING) {
                        state = PlayerState.WALKING;
                    }

                    // A ground contact resets the coyote counter and allows jumping.
                    groundTicksCounter = 0;
                    hasLanded = true;
                    // a swing touched this step is still attached to below
                    if (!onSwing) swingTarget = null;
                }
            }

            // The position is only flagged here. The move back is made by the next enabled update.
            if (body.getPosition().x < world.leftWall.getPosition().x + size.x * 0.53f) {
                clampLeft = true;
            }

            if (body.getPosition().x > PlayerController.getInstance().cameraLimit - size.x * 0.53f) {
                clampRight = true;
            }

            // Places the player on the line from the swing's pivot through the swing body's
            // position, at the player's current distance from the swing body. For example, a swing
            // at (5, 3) with pivot (5, 6) has angle −π/2, so a player 0.5 away is locked at (5,
            // 2.5).
            if (onSwing) {
                // Attach the player to the swing on the line from its pivot through its center
                float swingRotation = MathUtils.atan2(swingTarget.getY() - swingTarget.pivot.y, swingTarget.getX() - swingTarget.pivot.x);
                // The offset is computed in place on the vector returned by body.getPosition().
                Vector2 localOffset = body.getPosition();
                Vector2 swingPos = swingTarget.getBody().getPosition();

                localOffset.x -= swingPos.x;
                localOffset.y -= swingPos.y;

                float magnitude = localOffset.len();
                float lockY = MathUtils.sin(swingRotation) * magnitude;
                float lockX = magnitude * MathUtils.cos(swingRotation);

                Vector2 lockPos = new Vector2(swingTarget.getBody().getPosition());
                lockPos.x += lockX;
                lockPos.y += lockY;

                // Every fixture is made solid and rotation is freed, so the welded body turns with
                // the swing.
                for (Fixture f : body.getFixtureList()) {
                    f.setSensor(false);
                }

                body.setTransform(lockPos, swingTarget.getBody().getAngle());
                body.setFixedRotation(false);

                if (body.getLinearVelocity().x > 0.0f) {
                    PlayerController.getInstance().moveState = PlayerController.MoveState.SWING_RIGHT;
                } else {
                    PlayerController.getInstance().moveState = PlayerController.MoveState.SWING_LEFT;
                }

                // Welds the player's origin to the lock offset on the swing body, with collisions
                // between the two bodies turned off.
                com.badlogic.gdx.physics.box2d.joints.WeldJointDef swingJointDef = new com.badlogic.gdx.physics.box2d.joints.WeldJointDef();
                swingJointDef.bodyB = body;
                swingJointDef.bodyA = swingTarget.getBody();
                swingJointDef.localAnchorB.set(0.0f, 0.0f);
                swingJointDef.localAnchorA.set(lockX, lockY);
                swingJointDef.collideConnected = false;
                // The joint frequency is 20 and the damping ratio is 0.2; a freely hanging body is
                // kept from oscillating.
                swingJointDef.dampingRatio = 0.2f;
                swingJointDef.frequencyHz = 20.0f;

                // Kept so that a jump in the SWINGING branch of update can destroy this joint.
                swingJoint = (com.badlogic.gdx.physics.box2d.joints.WeldJoint) world.world.createJoint(swingJointDef);

                // onSwing is cleared, so one contact attaches the player only once.
                state = PlayerState.SWINGING;
                hasLanded = false;
                onSwing = false;
            }
        }
    }

    /**
     * Zeroes counters and most flags, returns to IDLE, clears the contact tracker and makes the
     * body dynamic again. It leaves the sand, spring and swing fields as they are.
     */
    public final void resetState() {
        stateTicksCounter = 0;
        boostTimer = 0.0f;
        groundTicksCounter = 0;
        airTicksCounter = 0;
        jumpRequested = false;
        holdingJump = false;
        ceilingHit = false;
        ceilingNudged = false;
        clampLeft = false;
        clampRight = false;
        onPipe = false;
        hitHazard = false;
        onVine = false;
        stompBounce = false;
        state = PlayerState.IDLE;
        previousState = PlayerState.IDLE;
        lastVelocity = new Vector2(0.0f, 0.0f);
        contactTracker.reset();
        body.setType(BodyDef.BodyType.DynamicBody);
        body.resetMassData();
    }

    /**
     * Handles the start of a contact by the other body's type tag. Every tag branch returns, so at
     * most one branch acts. Most branches only set flags for update and updateTimers to act on.
     * Contacts are ignored when the other body has no UserData or when the player's own fixture is
     * a sensor.
     */
    @Override
    public final void onBeginContact(final Contact contact) {
        if (enabled) {
            // For contact handling, other is always the other object's fixture and own is the
            // player's. Contacts with the player's own sensor fixtures are ignored.
            boolean isFixtureA = sortFixtures(contact);
            // other and own depend on the result of sortFixtures. The code below assumes that
            // other's body user data, when present, is a UserData.
            Fixture other = isFixtureA ? contact.getFixtureB() : contact.getFixtureA();
            Fixture own = isFixtureA ? contact.getFixtureA() : contact.getFixtureB();

            UserData userData = (UserData) other.getBody().getUserData();
            if (userData == null || own.isSensor()) {
                return;
            }

            String tag = userData.type;

            // The sink timer starts only once per sinking, and not while already sliding.
            // sandPatch is recorded for the FALLING and SLIDING branches.
            if ("sand".equals(tag)) {
                if (!sandSinkingFlag && state != PlayerState.SLIDING) {
                    sinkTimer = 0.0f;
                    sandSinkingFlag = true;
                    sandPatch = (SandBlock) userData.owner;
                }
                return;
            }

            if ("pipe_sensor".equals(tag)) {
                onPipe = true;
                pipe = (PipeEntrance) userData.owner;
                return;
            }

            // If the player is dead, hurt or invincible, a trap falls through the remaining
            // checks, none of which match, and is ignored.
            if (state != PlayerState.DEAD && "trap".equals(tag) && !PlayerController.getInstance().isHurt() && !PlayerController.getInstance().isInvincible()) {
                hitHazard = true;
                return;
            }

            // Sensor fixtures of these objects are skipped. Only solid contacts are judged.
            if ("snake".equals(tag) || "cloud_pig".equals(tag) || "frame".equals(tag)) {
                if (!other.isSensor()) {
                    WorldManifold manifold = contact.getWorldManifold();
                    Vector2 normal = manifold.getNormal();

                    // The manifold normal is flipped when own is not fixture A, so that it
                    // always points from the player toward the other object. A y of -1 then means
                    // the other object is below the player.
                    if (!isFixtureA) {
                        normal.scl(-1.0f);
                    }

                    if ("frame".equals(tag)) {
                        // Crushed between two frame bodies closing in from both sides
                        if (normal.x == 1.0f) {
                            frameRightBody = other.getBody();
                        } else if (normal.x == -1.0f) {
                            frameLeftBody = other.getBody();
                        }

                        // Once both sides are held, the gap between the left object's right edge
                        // and the right object's left edge is measured. GiantRock edges come from
                        // its getters, and the contact with it is disabled. Bouncer edges come
                        // from points[2].x and points[0].x. A gap of 0.7 with width 0.75 means the
                        // player is crushed.
                        if (frameLeftBody != null && frameRightBody != null) {
                            UserData leftData = (UserData) frameLeftBody.getUserData();
                            UserData rightData = (UserData) frameRightBody.getUserData();

                            float left;
                            float right = -1.0f;

                            if (leftData.owner instanceof GiantRock) {
                                left = ((GiantRock) leftData.owner).getRightEdge();
                                contact.setEnabled(false);
                            } else {
                                left = leftData.owner instanceof Bouncer ? ((Bouncer) leftData.owner).points[2].x : -1.0f;
                            }

                            if (rightData.owner instanceof GiantRock) {
                                right = ((GiantRock) rightData.owner).getLeftEdge();
                                contact.setEnabled(false);
                            } else if (rightData.owner instanceof Bouncer) {
                                right = ((Bouncer) rightData.owner).points[0].x;
                            }

                            if (right - left <= size.x) {
                                if (!PlayerController.getInstance().isInvincible() && !PlayerController.getInstance().isHurt()) {
                                    hitHazard = true;
                                }
                            }
                        }
                        return;
                    }

                    // While hurt or invincible, the contact is disabled and the player passes
                    // through the enemy.
                    Vector2 intersect = computeContactPoint(manifold);

                    boolean onHead = false;
                    BasePhysicsActor physicalLimit;

                    if ("cloud_pig".equals(tag)) {
                        physicalLimit = (CloudPig) userData.owner;
                    } else {
                        physicalLimit = (SnakeBody) userData.owner;
                    }

                    if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                        contact.setEnabled(false);
                        return;
                    }

                    // A stomp needs either a downward normal with the player not rising, or a
                    // falling player whose contact point is at or above getY() plus 40% of the
                    // enemy's height. With y 2 and height 1, that threshold is 2.4.
                    if ((body.getLinearVelocity().y <= 0.0f && normal.y < 0.0f) || (body.getLinearVelocity().y < 0.0f
                            && intersect.y >= physicalLimit.getY() + physicalLimit.getHeight() * 0.4f)) {
                        onHead = true;
                    }

                    // Anything that is not a stomp and not a vertical contact, including a side
                    // hit or a normal of (0, 1) from an enemy above, sets hitHazard.
                    if (onHead) {
                        stompBounce = true;
                    } else if (normal.x == 0.0f && normal.y != 1.0f) {
                        // grazing contact from below or above, harmless
                    } else {
                        hitHazard = true;
                    }
                }
                return;
            }

            if ("snail".equals(tag)) {
                if (!other.isSensor()) {
                    WorldManifold manifold = contact.getWorldManifold();
                    Vector2 normal = manifold.getNormal();

                    if (!isFixtureA) {
                        normal.scl(-1.0f);
                    }

                    if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                        contact.setEnabled(false);
                        return;
                    }

                    Vector2 contactPoint = computeContactPoint(manifold);
                    SnailBody snail = (SnailBody) userData.owner;

                    // A stomp needs either an exact downward normal, or a falling player whose
                    // contact is within 0.1 of the player's bottom, at or above the snail's
                    // mid-height, and within 0.51 widths of the snail's x.
                    if ((body.getLinearVelocity().y <= 0.0f && normal.y == -1.0f) || (body.getLinearVelocity().y < 0.0f && contactPoint.y <= body.getPosition().y - size.y * 0.5f + 0.1f && contactPoint.y >= snail.getY() + snail.getHeight() * 0.5f
                            && contactPoint.x - snail.getX() <= snail.getWidth() * 0.51f && contactPoint.x - snail.getX() >= snail.getWidth() * -0.51f)) {
                        stompBounce = true;
                    } else if (normal.x != 0.0f) {
                        // A side hit hurts when the snail moves toward the player, when it is in
                        // its DYNAMIC state, or when the player has no x velocity. With normal.x =
                        // 1 and snail velocity −2, the product is −2 < 0, so the snail is closing
                        // in.
                        if ((snail.getRelativeVelocityX() * normal.x < 0.0f && snail.isMoving()) || snail.state == SnailBody.BodyState.DYNAMIC || body.getLinearVelocity().x == 0.0f) {
                            hitHazard = true;
                        }
                    } else if (normal.y > 0.0f) {
                        hitHazard = true;
                    }
                }
                return;
            }

            if ("skull".equals(tag)) {
                if (!other.isSensor()) {
                    WorldManifold manifold = contact.getWorldManifold();
                    Vector2 normal = manifold.getNormal();

                    if (!isFixtureA) {
                        normal.scl(-1.0f);
                    }

                    if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                        contact.setEnabled(false);
                        return;
                    }

                    Vector2 contactPoint = computeContactPoint(manifold);
                    SkullEnemy skullEnemy = (SkullEnemy) userData.owner;

                    float heroBottom = body.getPosition().y - size.y * 0.5f;
                    float heroLeft = body.getPosition().x - size.x * 0.5f;
                    float heroRight = body.getPosition().x + size.x * 0.5f;

                    // Stomping a skull needs a normal within 0.01 of straight down and a contact
                    // inside the player's horizontal extent, no lower than 0.1 below the player's
                    // bottom.
                    if (body.getLinearVelocity().y <= 0.0f && normal.y < -0.99f && contactPoint.x > heroLeft && contactPoint.x < heroRight && contactPoint.y > heroBottom - 0.1f) {
                        stompBounce = true;
                        System.out.println("Smash Enemy...");
                    } else if (normal.x != 0.0f) {
                        if ((skullEnemy.getRelativeVelocityX() * normal.x < 0.0f && skullEnemy.isMoving()) || skullEnemy.state == SkullEnemy.State.run
                                || body.getLinearVelocity().x == 0.0f) {
                            hitHazard = true;
                        }
                    } else if (normal.y > 0.0f) {
                        hitHazard = true;
                    }
                }
                return;
            }

            if ("skeleton".equals(tag)) {
                if (!other.isSensor()) {
                    WorldManifold manifold = contact.getWorldManifold();
                    Vector2 normal = manifold.getNormal();

                    if (!isFixtureA) {
                        normal.scl(-1.0f);
                    }

                    if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                        contact.setEnabled(false);
                        return;
                    }

                    Vector2 contactPoint = computeContactPoint(manifold);
                    SkeletonEnemy skeleton = (SkeletonEnemy) userData.owner;

                    if ((body.getLinearVelocity().y <= 0.0f && normal.y == -1.0f) || (body.getLinearVelocity().y < 0.0f && contactPoint.y <= body.getPosition().y - size.y * 0.5f + 0.1f && contactPoint.y >= skeleton.getY() + skeleton.getHeight() * 0.5f
                            && contactPoint.x - skeleton.getX() <= skeleton.getWidth() * 0.51f && contactPoint.x - skeleton.getX() >= skeleton.getWidth() * -0.51f)) {
                        stompBounce = true;
                    } else if (normal.x != 0.0f) {
                        // Side contact with a skeleton hurts only in its idle or attack state. In
                        // any other state it is harmless.
                        if (skeleton.state == SkeletonEnemy.State.idle || skeleton.state == SkeletonEnemy.State.attack) {
                            hitHazard = true;
                        }
                    } else if (normal.y > 0.0f) {
                        hitHazard = true;
                    }
                }
                return;
            }

            // Not gated on sensors, so any spring fixture counts. A landing needs a downward
            // normal and a contact above the spring's mid-height and within its width.
            if ("spring".equals(tag)) {
                Spring spring = (Spring) userData.owner;
                WorldManifold manifold = contact.getWorldManifold();
                Vector2 normal = manifold.getNormal();

                if (!isFixtureA) {
                    normal.scl(-1.0f);
                }

                Vector2 contactPoint = computeContactPoint(manifold);

                if (normal.y < 0.0f && contactPoint.y > spring.getY() + spring.getHeight() * 0.5f && contactPoint.x >= spring.getX() - spring.getWidth() * 0.5f
                        && contactPoint.x <= spring.getX() + spring.getWidth() * 0.5f) {
                    // The contact is disabled so Box2D gives no bounce. Instead the player is
                    // pushed into the spring at −springBounceForce (−12), and BOUNCING pulls
                    // toward springPeakY on the next update.
                    contact.setEnabled(false);
                    body.setLinearVelocity(body.getLinearVelocity().x, -1.0f * springBounceForce);
                    springPeakY = spring.getY() + spring.getHeight() * 0.5f;
                    springRequested = true;
                }
                return;
            }

            // These tags hurt on any contact unless the player is hurt or invincible. For
            // spine_worm, only its solid fixtures hurt.
            if ("hornet".equals(tag) || "sword_fish".equals(tag) || "sensor".equals(tag) || "cactus".equals(tag) || "enemy_weapon".equals(tag) || "scorpion".equals(tag)
                    || ("spine_worm".equals(tag) && !other.isSensor())) {
                if (!PlayerController.getInstance().isInvincible() && !PlayerController.getInstance().isHurt()) {
                    hitHazard = true;
                }
                return;
            }

            // A vine is picked up only while walking and not already on one. climbVine relies on
            // the vine stored here.
            if ("vine".equals(tag)) {
                if (!onVine && state == PlayerState.WALKING) {
                    System.out.println("contact with Vine");
                    onVine = true;
                    vine = (Vine) userData.owner;
                }
                return;
            }

            // Touching a new swing, or a swing with a different body, arms onSwing. updateTimers
            // performs the attachment.
            if ("swing".equals(tag)) {
                if (swingTarget == null || swingTarget.getBody() != other.getBody()) {
                    swingTarget = (Swing) userData.owner;
                    onSwing = true;
                }
                return;
            }

            if ("spider".equals(tag)) {
                if (!other.isSensor()) {
                    WorldManifold manifold = contact.getWorldManifold();
                    Vector2 normal = manifold.getNormal();

                    if (!isFixtureA) {
                        normal.scl(-1.0f);
                    }

                    Spider spider = (Spider) userData.owner;

                    if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                        contact.setEnabled(false);
                        return;
                    }

                    Vector2 contactPoint = computeContactPoint(manifold);

                    // A contact above the player's centre, or an exact side normal, hurts before
                    // any stomp is considered.
                    if (contactPoint.y > body.getPosition().y || normal.x == 1.0f || normal.x == -1.0f) {
                        hitHazard = true;
                    } else if ((body.getLinearVelocity().y <= 0.0f && normal.y == -1.0f) || (contactPoint.y > spider.getY() + spider.getHeight() * 0.5f && contactPoint.x >= spider.getX() - spider.getWidth() * 0.5f
                            && contactPoint.x <= spider.getX() + spider.getWidth() * 0.5f)) {
                        SoundManager.getInstance().playSound("audio/stomp.wav");
                        stompBounce = true;
                    }
                }
                return;
            }

            // Dynamic sensor bullets are ignored. onPreSolve disables solid bullet contacts unless
            // stompBounce is set, so a bullet only pushes the player during a stomp.
            if ("cannon_bullet".equals(tag)) {
                if (other.isSensor() && other.getBody().getType() == BodyDef.BodyType.DynamicBody) {
                    return;
                }

                WorldManifold manifold = contact.getWorldManifold();
                Vector2 normal = manifold.getNormal();

                if (!isFixtureA) {
                    normal.scl(-1.0f);
                }

                if (PlayerController.getInstance().isInvincible() || PlayerController.getInstance().isHurt()) {
                    contact.setEnabled(false);
                    return;
                }

                Vector2 contactPoint = computeContactPoint(manifold);

                float heroBottom = body.getPosition().y - size.y * 0.5f;
                float heroLeft = body.getPosition().x - size.x * 0.5f;
                float heroRight = body.getPosition().x + size.x * 0.5f;

                if (body.getLinearVelocity().y <= 0.0f && normal.y < -0.99f && contactPoint.x > heroLeft && contactPoint.x < heroRight && contactPoint.y > heroBottom - 0.1f) {
                    stompBounce = true;
                } else if (normal.x != 0.0f) {
                    hitHazard = true;
                } else if (normal.y > 0.0f) {
                    hitHazard = true;
                }
                return;
            }

            // Unlike most hazards, this one checks only isHurt, not invincibility.
            if ("spider_king".equals(tag)) {
                if (!other.isSensor() && !PlayerController.getInstance().isHurt()) {
                    hitHazard = true;
                }
                return;
            }
        }
    }

    /**
     * Clears state tied to the object being left, starts the spring boost, updates the respawn
     * point when leaving the tracked ground, and removes the contact from the tracker last.
     */
    @Override
    public final void onEndContact(final Contact contact) {
        if (enabled) {
            boolean isFixtureA = sortFixtures(contact);
            Fixture other = isFixtureA ? contact.getFixtureB() : contact.getFixtureA();

            UserData otherData = (UserData) other.getBody().getUserData();
            if (otherData != null) {
                String tag = otherData.type;

                if ("pipe_sensor".equals(tag)) {
                    onPipe = false;
                    pipe = null;
                } else if ("spring".equals(tag)) {
                    // Leaving a spring mid-bounce launches the player at vy 30. The boost then
                    // skips the JUMPING lift branch for boostDuration 0.8 s.
                    if (state == PlayerState.BOUNCING) {
                        hasLanded = true;
                        state = PlayerState.JUMPING;
                        boostTimer = 0.0f;
                        boostActive = true;
                        body.setLinearVelocity(body.getLinearVelocity().x, 30.0f);
                    }
                } else if ("vine".equals(tag) && onVine) {
                    onVine = false;
                    vine = null;
                } else if ("frame".equals(tag)) {
                    if (other.getBody() == frameLeftBody) {
                        frameLeftBody = null;
                    } else if (other.getBody() == frameRightBody) {
                        frameRightBody = null;
                    }
                }
            }

            // Remember where to respawn when leaving the ground
            if ((contactTracker.getGroundContact() != null) && (contactTracker.getGroundContact().fixture == other)) {
                // Only the fixture tracked as ground updates the respawn point. This check has to
                // run before removeContact below.
                if (other.getBody().getType() == BodyDef.BodyType.StaticBody) {
                    Vector2 contactPoint = computeContactPoint(contact.getWorldManifold());

                    // A contact below the centre saves a whole-number column. Moving right floors
                    // the x, otherwise x + 1 is floored. So a contact at 7.4 saves 7 going right
                    // and 8 going left, both at the body's current y.
                    if (contactPoint.y < body.getPosition().y) {
                        standingOn = null;
                        if (body.getLinearVelocity().x > 0.0f) {
                            savedPosition.set(MathUtils.floor(contactPoint.x), body.getPosition().y);
                        } else {
                            savedPosition.set(MathUtils.floor(contactPoint.x + 1.0f), body.getPosition().y);
                        }
                    }
                } else if (otherData != null && otherData.owner instanceof CloudLift && ((CloudLift) otherData.owner).canSavePosition()) {
                    standingOn = other.getBody();
                    savedPosition.set(body.getPosition());
                }
            }
            // Removed after the ground check above, which still needs this contact as the tracked
            // ground.
            contactTracker.removeContact(contact);
        }
    }

    /**
     * Runs whether or not enabled is set, and disables the contact for this step only. Snakes and
     * snails are passable while hurt, springs during BOUNCING, and sand while SLIDING, so the
     * kinematic body sinks through. Cannon bullets are passable except on a stomp tick.
     */
    @Override
    public final void onPreSolve(final Contact contact, final Manifold oldManifold) {
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = isFixtureA ? contact.getFixtureB() : contact.getFixtureA();

        UserData userData = (UserData) other.getBody().getUserData();
        if (userData == null)
            return;

        String tag = userData.type;

        if ("snake".equals(tag) || "snail".equals(tag)) {
            if (PlayerController.getInstance().isHurt()) {
                contact.setEnabled(false);
            }
        } else if ("spring".equals(tag)) {
            if (state == PlayerState.BOUNCING) {
                contact.setEnabled(false);
            }
        } else if ("sand".equals(tag)) {
            if (state == PlayerState.SLIDING) {
                contact.setEnabled(false);
            }
        } else if ("cannon_bullet".equals(tag)) {
            if (!stompBounce) {
                contact.setEnabled(false);
            }
        }
    }

    @Override
    public final void onPostSolve(final Contact contact, final ContactImpulse impulse) {
        if (enabled) {
            // Updated first, so the last and ground contacts read below are current.
            contactTracker.updateContact(contact);

            // Compares the last contact's GiantRock top-left with the ground's GiantRock top-right
            // or Bouncer points[0].y, each −1 when absent. For example, tops of 6 and 4.8 give
            // 1.2, which is within a height of 1.625, so the player is crushed.
            if (contactTracker.getContacts().size > 0 && contactTracker.getGroundContact() != null) {
                UserData lastData = (UserData) contactTracker.getLastContact().fixture.getBody().getUserData();
                UserData groundData = (UserData) contactTracker.getGroundContact().fixture.getBody().getUserData();

                float oldTop = -1.0f;
                float newTop = -1.0f;

                if (lastData != null && lastData.owner instanceof GiantRock) {
                    oldTop = ((GiantRock) lastData.owner).getTopLeft();
                }

                if (groundData != null && groundData.owner instanceof GiantRock) {
                    newTop = ((GiantRock) groundData.owner).getTopRight();
                } else if (groundData != null && groundData.owner instanceof Bouncer) {
                    newTop = ((Bouncer) groundData.owner).points[0].y;
                }

                // Squeezed vertically by less than the player's height
                float fraction = oldTop - newTop;
                if (fraction > 0.0f && fraction <= size.y) {
                    if (!PlayerController.getInstance().isInvincible() && !PlayerController.getInstance().isHurt()) {
                        hitHazard = true;
                    }
                }
            }
        }

        // Applies the same per-tag contact disabling as onPreSolve, outside the enabled check.
        boolean isFixtureA = sortFixtures(contact);
        Fixture other = isFixtureA ? contact.getFixtureB() : contact.getFixtureA();

        UserData userData = (UserData) other.getBody().getUserData();
        if (userData == null)
            return;

        String tag = userData.type;

        if ("snake".equals(tag) || "snail".equals(tag)) {
            if (PlayerController.getInstance().isHurt()) {
                contact.setEnabled(false);
            }
        } else if ("spring".equals(tag)) {
            if (state == PlayerState.BOUNCING) {
                contact.setEnabled(false);
            }
        } else if ("sand".equals(tag)) {
            if (state == PlayerState.SLIDING) {
                contact.setEnabled(false);
            }
        } else if ("cannon_bullet".equals(tag) && !stompBounce) {
            contact.setEnabled(false);
        }
    }

    @Override
    public final Body getBody() {
        return body;
    }

    /**
     * Turns off update and the contact flags but keeps the current velocity. Unlike freezeStatic,
     * it does not call resetMassData.
     */
    public final void freezeKinematic() {
        enabled = false;
        body.setType(BodyDef.BodyType.KinematicBody);
    }

    /**
     * Input and velocity are cleared before the body turns static, so nothing is left over when
     * enableControl makes it dynamic again.
     */
    public final void freezeStatic() {
        enabled = false;
        inputX = 0;
        body.setLinearVelocity(0, 0);
        body.setType(BodyDef.BodyType.StaticBody);
        body.resetMassData();
    }

    public final void enableControl() {
        enabled = true;
        body.setType(BodyDef.BodyType.DynamicBody);
        body.resetMassData();
    }

    // Frozen in place by freezeStatic, until enableControl or resetState makes the body dynamic.
    public final boolean isFrozen() {
        return body.getType() == BodyDef.BodyType.StaticBody;
    }

    /**
     * Refers only to downward velocity. It is unrelated to PlayerState.FALLING, which is the
     * launch out of sand.
     */
    public final boolean isFalling() {
        return body.getLinearVelocity().y < 0.0f;
    }

    /**
     * Disables control and sets damping to 3, then gives an upward impulse of 12 × mass. That is a
     * +12 velocity change, not scaled by gravityScale, unlike the stomp.
     */
    @Override
    public final void onKilled() {
        super.onKilled();
        enabled = false;
        body.setLinearVelocity(0, 0);
        body.setLinearDamping(3.0f);
        body.resetMassData();
        body.applyLinearImpulse(new Vector2(0.0f, 12.0f * body.getMass()), body.getWorldCenter(), true);
        state = PlayerState.DEAD;
    }

    /**
     * Replaces the body with a new one of the given size at the old position. It shifts the new
     * body so its bottom stays in place, then restores velocity, friction, tracked contacts and
     * the mass-based gravity force. size is updated last, because the shift uses the old height.
     */
    private void resizeBody(final float argWidth,
            final float argHeight) {
        final Vector2 pos = body.getPosition();
        final Vector2 vel = body.getLinearVelocity();

        // The tracker's contacts are copied before the old body is destroyed and added back to the
        // tracker afterwards.
        final Array savedContacts = new Array(contactTracker.contacts);

        world.destroyBody(body);
        body = world.createBody(pos.x, pos.y, argWidth, argHeight, userData);

        // Example: with size height 1.625 and argHeight 0.9375, the body moves down by (0.9375
        // - 1.625) * 0.5 = -0.34375, so the bottom edge stays where it was.
        body.setTransform(pos.x, pos.y + (argHeight - size.y) * 0.5f, 0.0f);
        body.setLinearVelocity(vel.x, vel.y);
        body.getFixtureList().get(0).setFriction(friction);
        body.resetMassData();
        contactTracker.contacts.addAll(savedContacts);
        // Gravity is scaled by the new body's mass, so it is rebuilt after every resize
        // to match the new size.
        gravity.set(0.0f, 9.8f * body.getMass());
        size.set(argWidth, argHeight);

        // While a targetLevel is set, the rebuilt body is made kinematic.
        if (PlayerController.getInstance().targetLevel != null) {
            body.setType(BodyDef.BodyType.KinematicBody);
        }
    }

    /**
     * 0.75 × 1.625 is the full-height size that shrink and grow test against.
     */
    public final void standTall() {
        resizeBody(0.75f, 1.625f);
    }

    public final void crouch() {
        resizeBody(0.6875f, 0.9375f);
    }

    // Small Max's body is the crouch size already, so only a powered-up body stands tall again.
    public final void standUp() {
        if (!PlayerController.getInstance().isNormal()) {
            standTall();
        }
    }

    /**
     * Needs the exact full size 0.75 × 1.625. Any other size, such as the 0.6875-wide crouch,
     * leaves the body unchanged.
     */
    public final void shrink() {
        if (size.x == 0.75f && size.y == 1.625f) {
            resizeBody(size.x, 0.975f);
        }
    }

    /**
     * Needs exactly 0.75 × 0.975, the size shrink produces, and restores the 1.625 height.
     */
    public final void grow() {
        if (size.x == 0.75f && size.y == 0.975f) {
            resizeBody(size.x, 1.625f);
        }
    }

    /**
     * Requires vine to be set, which happens on a vine contact while walking. The body becomes
     * kinematic, snaps to the vine's x and rises at 2 units/s, and the contact tracker is cleared.
     */
    public final void climbVine() {
        state = PlayerState.JUMPING;
        body.setType(BodyDef.BodyType.KinematicBody);
        body.resetMassData();
        body.setTransform(vine.getX(), body.getPosition().y, 0.0f);
        body.setLinearVelocity(0.0f, 2.0f);
        contactTracker.reset();
    }

    /**
     * Turns control back on through enableControl, which makes the body dynamic again.
     */
    public final void releaseVine() {
        enableControl();
        vine = null;
    }

    /**
     * Also resets the body's angle to 0.
     */
    public final void setPosition(final Vector2 argPosition) {
        body.setTransform(argPosition.x, argPosition.y, 0.0f);
    }

    public final void setLinearDamping(float damping) {
        body.setLinearDamping(damping);
        body.resetMassData();
    }

    public final void setVelocity(Vector2 argVelocity) {
        body.setLinearVelocity(argVelocity);
    }

}
