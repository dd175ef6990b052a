package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * The dragon ("enemy_weapon"), a boss given in world units: it hovers up and down at SPEED, up to
 * RANGE units either side of where it was placed. Touching it hurts the player; it takes five hits
 * of a thrown axe ("weapon"), then drops out of the level.
 */
public class Dragon extends BasePhysicsActor {
    private static final float SPEED = 1.5f;
    private static final float RANGE = 2f;
    private float startY;
    private int health;
    private boolean hit;

    public Dragon(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("enemy_weapon", this);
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
        body.setLinearVelocity(0, SPEED);
        startY = y;
        health = 5;
    }

    @Override
    public void update() {
        if (hit) {
            hit = false;
            if (--health == 0) {
                kill();
                body.setType(BodyDef.BodyType.DynamicBody);
            }
        } else if (body.getType() == BodyDef.BodyType.KinematicBody) {
            float offset = getY() - startY;
            if (offset > RANGE && getVelocityY() > 0 || offset < -RANGE && getVelocityY() < 0) {
                body.setLinearVelocity(0, -getVelocityY());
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
