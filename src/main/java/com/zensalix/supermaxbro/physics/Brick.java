package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.j;
import com.zensalix.supermaxbro.actor.ItemBrick;

public final class Brick extends BasePhysicsActor {
    Bouncer player;
    public ItemBrick item;
    Bouncer rider = null;
    boolean returning = false;
    public boolean collapsing = false;
    boolean fallTriggered = false;
    public boolean removed = false;
    int state = BrickState.IDLE;
    private float startY;

    public Brick(Level level, float x, float y) {
        super(level, x, y, 0.3F, 0.3F);

    }

    @Override
    public final void createBody(float x, float y, float width, float height) {
        userData = UserData.create("brick", this);
        Level level = this.level;
        UserData userData = this.userData;
        BodyDef bd = new BodyDef();
        bd.a = BodyDef.BodyType.StaticBody;
        bd.b.a(x, y);
        PolygonShape shape = new PolygonShape();
        shape.a(width, height);
        FixtureDef def = new FixtureDef();
        def.a = shape;
        def.d = 1.0F;
        def.b = 0.3F;
        Body body = level.world.a(bd);
        body.a(def).a(this);
        body.d = userData;
        body.a(true);
        shape.c();
        this.body = body;
        startY = this.body.b().e;
    }

    @Override
    public final void onBeginContact(Contact contact) {
        if (state != BrickState.GONE) {
            boolean aIsA = isSideA(contact);
            // A rider is only recorded while none is set, so a second body touching the top does
            // not replace the first.
            if (rider == null) {
                Vector2 normal = contact.a().a();
                // The manifold normal points from fixture A to B; flipping it when this brick is B
                // keeps it pointing away from the brick.
                if (!aIsA) normal.a(-1.0F);
                try {
                    // A downward normal means the other body is pressing on the brick from above.
                    if (normal.e < 0) {
                        UserData userData;
                        if (aIsA)
                            userData = (UserData) contact.c().a.d;
                        else
                            userData = (UserData) contact.b().a.d;
                        // The exact class test means subclasses of Bouncer are never taken as
                        // riders.
                        if (userData != null && userData.owner.getClass() == Bouncer.class) {
                            rider = (Bouncer) userData.owner;
                        }
                    }
                } catch (ClassCastException e) {
                    System.out.println(e);
                }
            }
        }
    }

    @Override
    public final void onEndContact(Contact contact) {
        if (state != BrickState.GONE) {
            WorldManifold manifold = contact.a();
            Vector2[] points = manifold.b();
            Vector2 bottomPoint = points[0];
            Vector2 topPoint = points[0];
            int i = 1;
            while (i < manifold.c()) {
                if (points[i].d > topPoint.d) {
                    topPoint = points[i];
                }
                if (points[i].d < bottomPoint.d) {
                    bottomPoint = points[i];
                }
                i++;
            }
            // Both outer contact points lie below the brick's top: the rider has left it
            if (topPoint.e < getTopY() && bottomPoint.e < getTopY()) {
                rider = null;
            }
        }
    }

    @Override
    public final void onPreSolve(Contact contact, j oldManifold) {
        if (state != BrickState.IDLE) {
            if (rider != null) {
                // Only a rider on a body with zero vertical velocity sends the brick back to IDLE
                // and schedules the return to startY.
                if (body.e().e == 0) {
                    state = BrickState.IDLE;
                    returning = true;
                }
            }
        }
    }

    @Override
    public final void onPostSolve(Contact contact, d impulse) {

    }

    @Override
    public final void update() {
        if (state != BrickState.GONE) {
            // Body type changes happen here rather than in the contact callbacks, since Box2D
            // forbids altering bodies while the world is stepping.
            if (fallTriggered && state == BrickState.IDLE) {
                fallTriggered = false;
                state = BrickState.FALLING;
                body.a(BodyDef.BodyType.DynamicBody);
                body.h();
                // With a non-empty item the brick is pushed up by 5 and the rider dropped, so the
                // item is hit once.
                if (!item.isEmpty()) {
                    rider = null;
                    body.a(0, 5);
                    item.setHit(true);
                }
            } else if (collapsing && state == BrickState.IDLE) {
                collapsing = false;
                returning = false;
                body.a(BodyDef.BodyType.StaticBody);
                body.h();
                state = BrickState.GONE;
            } else if (removed) {
                // Removal still runs when the state is not IDLE, and it clears player, so a second
                // removal would have no player to notify.
                for (Fixture fixture : body.b) {
                    fixture.a(true);
                }
                player.onBrickRemoved();
                state = BrickState.GONE;
                rider = null;
                player = null;
                returning = false;
                removed = false;
            } else if (returning) {
                // Returning snaps the brick back to its creation height, keeps its x and zeroes
                // the angle before making it static again.
                body.a(body.b().d, startY, 0.0F);
                returning = false;
                body.a(BodyDef.BodyType.StaticBody);
                body.h();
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

    public final void triggerFall() {
        // A fall is only queued for an idle brick that is still static; update() then carries it
        // out.
        if (state == BrickState.IDLE && body.j() == BodyDef.BodyType.StaticBody) {
            fallTriggered = true;
        }
    }
}
