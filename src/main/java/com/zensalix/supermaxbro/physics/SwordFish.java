package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * A sword fish ("sword_fish") darting back and forth at SPEED, up to RANGE units either side of
 * where it was placed. Touching it hurts the player; a thrown axe ("weapon") knocks it out: it
 * drops out of the level.
 */
public class SwordFish extends BasePhysicsActor {
    private static final float SPEED = 4f;
    private static final float RANGE = 5f;
    private float startX;
    private boolean hit;

    public SwordFish(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("sword_fish", this);
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.KinematicBody;
        def.position.set(x, y);
        def.fixedRotation = true;
        body = world.world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width * 0.5f, height * 0.5f);
        body.createFixture(shape, 1f);
        shape.dispose();
        body.setUserData(userData);
        body.setLinearVelocity(-SPEED, 0);
        startX = x;
    }

    @Override
    public void update() {
        if (hit) {
            hit = false;
            kill();
            body.setType(BodyDef.BodyType.DynamicBody);
        } else if (body.getType() == BodyDef.BodyType.KinematicBody) {
            float offset = getX() - startX;
            if (offset > RANGE && getVelocityX() > 0 || offset < -RANGE && getVelocityX() < 0) {
                body.setLinearVelocity(-getVelocityX(), 0);
            }
        }
    }

    @Override
    public void onBeginContact(Contact contact) {
        super.onBeginContact(contact);
        UserData other = (UserData) otherFixture.getBody().getUserData();
        if (other != null && "weapon".equals(other.type)) hit = true;
    }
}
