/*
 * Builds a stack of 1-by-1 dynamic box segments held together by rope joints and drives the bottom
 * segment back and forth between two limits. It wakes when isStanding() reports true, and goes
 * back to sleep, static and restacked at its start, when isIdle() reports true or no segment is
 * left. A weapon contact only records the hit segment; the next update destroys every joint,
 * flings that segment off as a sensor and rebuilds joints between the rest. Contacts with "max"
 * and "cannon_bullet" bodies are disabled in each callback, so those pass through.
 */
package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.Cactus;
import com.zensalix.supermaxbro.player.PlayerController;

public final class CactusBody extends BasePhysicsActor {
    public Cactus cactus;
    /**
     * Live segments from bottom to top; shrinks as segments are knocked off and is what joints,
     * patrol, freeze and release work on.
     */
    private Array<Body> bodies;
    private Array<RopeJoint> joints;
    /**
     * Every segment created, in creation order and never shrunk, so getSegmentPosition indexes the
     * original stack.
     */
    private Array<Body> segments;
    private float leftLimit;
    private float rightLimit;
    /**
     * Bottom position at creation; setActive(false) restacks from it.
     */
    private Vector2 startPos;
    private Body grabbedBody;
    private boolean grabbed = false;

    public CactusBody(Level level, float x, float y, float width, float height) {
        super(level, x, y, width, height);
    }

    @Override
    protected final void createBody(float x, float y, float width, float height) {
        UserData userData = new UserData();
        userData.type = "cactus";
        userData.owner = this;
        this.userData = userData;
        bodies = new Array<>();
        segments = new Array<>();
        joints = new Array<>();

        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.DynamicBody;
        bd.position.set(x, y);
        bd.angle = 0.0F;
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.5F, 0.5F);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        fd.density = 1.0F;
        fd.friction = 0.0F;
        Body firstBody = world.world.createBody(bd);
        firstBody.createFixture(fd);
        firstBody.setUserData(this.userData);
        firstBody.setFixedRotation(true);
        firstBody.setLinearDamping(20);
        segments.add(firstBody);
        bodies.add(firstBody);
        body = firstBody;
        // One stacked segment per unit of height
        for (int i = 1; i < height; i++) {
            bd.position.set(x, i*1f+y);
            Body segment = world.world.createBody(bd);
            segment.createFixture(fd);
            segment.setUserData(this.userData);
            segment.setFixedRotation(true);
            segment.setLinearDamping(20);
            segment.resetMassData();
            bodies.add(segment);
            segments.add(segment);
        }
        shape.dispose();
        // Width 1 matches the segment box, so setLimits pulls each limit in by 0.5.
        size.set(1, 1);
        createJoints();
        velocity.set(-2, 0);
        startPos = new Vector2(x, y);
        active = false;
    }

    /**
     * Links each live segment to the one above with a rope of length 1 between centres, the same
     * spacing they are placed at; a rope only caps the distance, and collideConnected keeps linked
     * boxes from overlapping.
     */
    private void createJoints() {
        for (int i = 0; i < bodies.size - 1; i++) {
            RopeJointDef jd = new RopeJointDef();
            jd.bodyA = bodies.get(i);
            jd.bodyB = bodies.get(i + 1);
            jd.collideConnected = true;
            jd.maxLength = 1;
            jd.localAnchorA.set(0, 0);
            jd.localAnchorB.set(0, 0f);
            RopeJoint joint = (RopeJoint) world.world.createJoint(jd);
            joints.add(joint);
        }
    }

    @Override
    public final void update() {
        if (active) {
            if (grabbed) {
                // Knock the hit segment off and rebuild the joints between the rest
                grabbed = false;
                for (RopeJoint joint : joints) {
                    world.world.destroyJoint(joint);
                }
                if (joints.size > 0) {
                    // libGDX's removeRange end index is inclusive, so this empties the list of
                    // joints just destroyed.
                    joints.removeRange(0, joints.size - 1);
                }
                for (Fixture fixture : grabbedBody.getFixtureList()) {
                    fixture.setSensor(true);
                }
                // Launches the segment up and away from the player: a player left of the base
                // sends it right at (10, 10).
                if (PlayerController.getInstance().player.getX() < body.getPosition().x) {
                    grabbedBody.setLinearVelocity(10, 10);
                } else {
                    grabbedBody.setLinearVelocity(-10, 10);
                }
                bodies.removeValue(grabbedBody, true);
                // If the base was knocked off, the next live segment becomes body, which patrol,
                // freeze and release use.
                if (grabbedBody == body && bodies.size > 0) {
                    body = bodies.get(0);
                    grabbedBody = null;
                }
                createJoints();
            } else {
                if (bodies.size > 0) {
                    // Reversal needs the base both past a limit and moving toward it, so a base
                    // already heading back inside is not flipped again. Example: with limits 2.5
                    // and 7.5, a base at x 2.4 moving left is set to 2.5 and sent right at 2.
                    if (bodies.get(0).getPosition().x < leftLimit && body.getLinearVelocity().x < 0.0F) {
                        bodies.get(0).setTransform(leftLimit, bodies.get(0).getPosition().y, 0.0F);
                        velocity.set(2.0F, 0.0F);
                    } else if (bodies.get(0).getPosition().x > rightLimit && body.getLinearVelocity().x > 0.0F) {
                        bodies.get(0).setTransform(rightLimit, bodies.get(0).getPosition().y, 0.0F);
                        velocity.set(-2.0F, 0.0F);
                    }
                    // Velocity is reapplied to the base on every update; the upper segments follow
                    // only through the ropes.
                    bodies.get(0).setLinearVelocity(velocity);
                }
            }
            if (isIdle() || bodies.size == 0) {
                active = false;
                cactus.requestActive(false);
                setActive(false);
            }
        } else {
            // Waking switches every live segment to dynamic and restarts the patrol leftward at
            // speed 2.
            if (isStanding()) {
                active = true;
                cactus.requestActive(true);
                setActive(true);
                velocity.set(-2, 0);
            }
        }
    }

    @Override
    public final void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData userData = (UserData) otherFixture.getBody().getUserData();
        if (userData != null) {
            if ("max".equals(userData.type)) {
                contact.setEnabled(false);
            } else if ("weapon".equals(userData.type)) {
                // Only records the hit, because Box2D forbids destroying joints inside contact
                // callbacks while the world is locked; update does the rest.
                onGrabbed(ownFixture);
            } else if ("cannon_bullet".equals(userData.type)) {
                contact.setEnabled(false);
            }
        }
    }

    @Override
    public final void onPostSolve(Contact contact, ContactImpulse impulse) {
        super.onPostSolve(contact, impulse);
        UserData userData = (UserData) otherFixture.getBody().getUserData();
        if (userData != null && !otherFixture.isSensor()) {
            if ("max".equals(userData.type)) {
                contact.setEnabled(false);
            } else if ("cannon_bullet".equals(userData.type)) {
                contact.setEnabled(false);
            }
        }
    }

    @Override
    public final void onPreSolve(Contact contact, Manifold oldManifold) {
        super.onPreSolve(contact, oldManifold);
        UserData userData = (UserData) otherFixture.getBody().getUserData();
        // Box2D re-enables every contact before each step's preSolve, so the disable is repeated
        // here; sensor fixtures are skipped.
        if (userData != null && !otherFixture.isSensor()) {
            if ("max".equals(userData.type)) {
                contact.setEnabled(false);
            } else if ("cannon_bullet".equals(userData.type)) {
                contact.setEnabled(false);
            }
        }
    }

    public final Vector2 getSegmentPosition(int index) {
        return segments.get(index).getPosition();
    }

    /**
     * Example: bounds 2 and 8 give a centre range of 2.5 to 7.5.
     */
    public final void setLimits(float leftLimit, float rightLimit) {
        // The limits are pulled in by half the size width, so the centre stops where the edge
        // reaches the given bound.
        this.leftLimit = leftLimit + size.x*0.5f;
        this.rightLimit = rightLimit + size.x*-0.5f;
    }

    @Override
    public final void freeze() {
        // The velocity is read before the switch to static, which zeroes it; release puts it back
        // on the base.
        velocity.set(this.body.getLinearVelocity());
        for (int i = 0; i < bodies.size; i++) {
            bodies.get(i).setType(BodyDef.BodyType.StaticBody);
            bodies.get(i).resetMassData();
        }
    }

    @Override
    public final void release() {
        for (int i = 0; i < bodies.size; i++) {
            bodies.get(i).setType(BodyDef.BodyType.DynamicBody);
            bodies.get(i).resetMassData();
        }
        body.setLinearVelocity(velocity);
    }

    public final void onGrabbed(Fixture fixture) {
        grabbed = true;
        grabbedBody = fixture.getBody();
    }

    /**
     * Deactivating teleports each live segment to startPos one unit apart: with two segments left
     * they land at startPos.y and startPos.y + 1.
     */
    private void setActive(boolean active) {
        if (!active) {
            for (int i = 0; i < bodies.size; i++) {
                bodies.get(i).setType(BodyDef.BodyType.StaticBody);
                bodies.get(i).resetMassData();
                bodies.get(i).setTransform(startPos.x, startPos.y + i, 0.0F);
            }
        } else {
            for (int i = 0; i < bodies.size; i++) {
                bodies.get(i).setType(BodyDef.BodyType.DynamicBody);
                bodies.get(i).resetMassData();
            }
        }
    }
}
