package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.badlogic.gdx.physics.box2d.joints.o;
import com.badlogic.gdx.physics.box2d.joints.p;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.Cactus;
import com.zensalix.supermaxbro.player.PlayerController;

public final class CactusBody extends BasePhysicsActor {
    public Cactus cactus;
    private Array<Body> bodies;
    private Array<o> joints;
    private Array<Body> segments;
    private float leftLimit;
    private float rightLimit;
    private Vector2 startPos;
    private Body grabbedBody;
    private boolean grabbed = false;

    public CactusBody(Level level, float x, float y, float width, float height) {
        super(level, x, y, width, height);
    }

    @Override
    protected final void createBody(float x, float y, float width, float height) {
        UserData userData = new UserData();
        userData.name = "cactus";
        userData.owner = this;
        this.userData = userData;
        bodies = new Array<>();
        segments = new Array<>();
        joints = new Array<>();

        BodyDef bd = new BodyDef();
        bd.a = BodyDef.BodyType.DynamicBody;
        bd.b.a(x, y);
        bd.c = 0.0F;
        PolygonShape shape = new PolygonShape();
        shape.a(0.5F, 0.5F);
        FixtureDef fd = new FixtureDef();
        fd.a = shape;
        fd.d = 1.0F;
        fd.b = 0.0F;
        Body firstBody = level.world.a(bd);
        firstBody.a(fd);
        firstBody.d = this.userData;
        firstBody.a(true);
        firstBody.b(20);
        segments.a(firstBody);
        bodies.a(firstBody);
        body = firstBody;
        // One stacked segment per unit of height
        for (int i = 1; i < height; i++) {
            bd.b.a(x, i*1f+y);
            Body segment = level.world.a(bd);
            segment.a(fd);
            segment.d = this.userData;
            segment.a(true);
            segment.b(20);
            // Only the base body keeps the state set when it was created; every upper segment gets
            // the same extra call after creation.
            segment.h();
            bodies.a(segment);
            segments.a(segment);
        }
        shape.c();
        viewport.a(1, 1);
        createJoints();
        velocity.a(-2, 0);
        startPos = new Vector2(x, y);
        // The cactus starts inactive and becomes active in update() once isStanding() is true.
        active = false;
    }

    private void createJoints() {
        // Each adjacent pair of bodies is linked at both body origins, so n bodies get n-1 joints;
        // with one body none are made.
        for (int i = 0; i < bodies.b - 1; i++) {
            p jd = new p();
            jd.b = bodies.a(i);
            jd.c = bodies.a(i + 1);
            jd.d = true;
            jd.g = 1;
            jd.e.a(0, 0);
            jd.f.a(0, 0f);
            o joint = (o) level.world.a(jd);
            joints.a(joint);
        }
    }

    @Override
    public final void update() {
        if (active) {
            if (grabbed) {
                // Knock the hit segment off and rebuild the joints between the rest
                grabbed = false;
                // All joints are destroyed and rebuilt after the hit segment is dropped from
                // bodies, so the remaining segments link up again without a gap.
                for (o joint : joints) {
                    level.world.a(joint);
                }
                if (joints.b > 0) {
                    joints.a(0, joints.b - 1);
                }
                for (Fixture fixture : grabbedBody.b) {
                    fixture.a(true);
                }
                // The knocked-off segment is flung away from the player: to the right when the
                // player is left of the base body.
                if (PlayerController.getInstance().player.h() < body.b().d) {
                    grabbedBody.a(10, 10);
                } else {
                    grabbedBody.a(-10, 10);
                }
                bodies.c(grabbedBody, true);
                // If the base body was hit, the lowest remaining body becomes the base that the
                // velocity and limits act on.
                if (grabbedBody == body && bodies.b > 0) {
                    body = bodies.a(0);
                    grabbedBody = null;
                }
                createJoints();
            } else {
                if (bodies.b > 0) {
                    // Patrol reversal: past a limit while still moving outward, the base is
                    // clamped to the limit and the speed of 2 is reversed.
                    if (bodies.a(0).b().d < leftLimit && body.e().d < 0.0F) {
                        bodies.a(0).a(leftLimit, bodies.a(0).b().e, 0.0F);
                        velocity.a(2.0F, 0.0F);
                    } else if (bodies.a(0).b().d > rightLimit && body.e().d > 0.0F) {
                        bodies.a(0).a(rightLimit, bodies.a(0).b().e, 0.0F);
                        velocity.a(-2.0F, 0.0F);
                    }
                    bodies.a(0).a(velocity);
                }
            }
            // Once idle or with no segments left, the cactus is reset to its start stack and made
            // inactive.
            if (isIdle() || bodies.b == 0) {
                active = false;
                cactus.requestActive(false);
                setActive(false);
            }
        } else {
            if (isStanding()) {
                active = true;
                cactus.requestActive(true);
                setActive(true);
                velocity.a(-2, 0);
            }
        }
    }

    @Override
    public final void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData userData = (UserData) contactSide.a.d;
        if (userData != null) {
            if ("max".equals(userData.name)) {
                // Contacts with "max" and "cannon_bullet" are disabled so they never push the
                // cactus.
                contact.a(false);
            } else if ("weapon".equals(userData.name)) {
                onGrabbed(ownFixture);
            } else if ("cannon_bullet".equals(userData.name)) {
                contact.a(false);
            }
        }
    }

    @Override
    public final void onPostSolve(Contact contact, d impulse) {
        super.onPostSolve(contact, impulse);
        UserData userData = (UserData) contactSide.a.d;
        if (userData != null && !contactSide.c()) {
            if ("max".equals(userData.name)) {
                contact.a(false);
            } else if ("cannon_bullet".equals(userData.name)) {
                contact.a(false);
            }
        }
    }

    @Override
    public final void onPreSolve(Contact contact, j oldManifold) {
        super.onPreSolve(contact, oldManifold);
        UserData userData = (UserData) contactSide.a.d;
        if (userData != null && !contactSide.c()) {
            if ("max".equals(userData.name)) {
                contact.a(false);
            } else if ("cannon_bullet".equals(userData.name)) {
                contact.a(false);
            }
        }
    }

    public final Vector2 getSegmentPosition(int index) {
        return segments.a(index).b();
    }

    public final void setLimits(float leftLimit, float rightLimit) {
        // The limits are pulled in by half the viewport width, so the centre stops where the edge
        // reaches the given bound.
        this.leftLimit = leftLimit + viewport.d*0.5f;
        this.rightLimit = rightLimit + viewport.d*-0.5f;
    }

    @Override
    public final void freeze() {
        // The base velocity is saved before all bodies are frozen static; release() restores it to
        // the base only.
        velocity.a(this.body.e());
        for (int i = 0; i < bodies.b; i++) {
            bodies.a(i).a(BodyDef.BodyType.StaticBody);
            bodies.a(i).h();
        }
    }

    @Override
    public final void release() {
        for (int i = 0; i < bodies.b; i++) {
            bodies.a(i).a(BodyDef.BodyType.DynamicBody);
            bodies.a(i).h();
        }
        body.a(velocity);
    }

    public final void onGrabbed(Fixture fixture) {
        grabbed = true;
        grabbedBody = fixture.a;
    }

    private void setActive(boolean active) {
        if (!active) {
            for (int i = 0; i < bodies.b; i++) {
                bodies.a(i).a(BodyDef.BodyType.StaticBody);
                bodies.a(i).h();
                // Segments are restacked one unit apart above startPos, matching their layout in
                // createBody().
                bodies.a(i).a(startPos.d, startPos.e + i, 0.0F);
            }
        } else {
            for (int i = 0; i < bodies.b; i++) {
                bodies.a(i).a(BodyDef.BodyType.DynamicBody);
                bodies.a(i).h();
            }
        }
    }
}
