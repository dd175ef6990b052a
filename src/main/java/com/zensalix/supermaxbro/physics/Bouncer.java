package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;

/**
 * A solid static block of the level ("frame"). Enemies landing on it register through bounce and
 * are knocked out when a brick on it is removed; an enemy leaving it is dropped.
 */
public class Bouncer extends BasePhysicsActor {
    /**
     * World corners, counter-clockwise from the top left: top left, bottom left, bottom right, top
     * right.
     */
    public Vector2[] points;
    /**
     * Riders are compared by identity, and each enemy is held once.
     */
    private final Array<BasePhysicsActor> riders = new Array<BasePhysicsActor>();

    public Bouncer(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        userData = UserData.create("frame", this);
        float w = width * 0.5f, h = height * 0.5f;
        points = new Vector2[]{new Vector2(x - w, y + h), new Vector2(x - w, y - h), new Vector2(x + w, y - h), new Vector2(x + w, y + h)};
        body = buildBox(BodyDef.BodyType.StaticBody, x, y, width, height, false, false);
    }

    public void bounce(BasePhysicsActor enemy) {
        if (!riders.contains(enemy, true)) riders.add(enemy);
    }

    public void onBrickRemoved() {
        // Every rider is knocked once, then the list is emptied, so a second call does nothing.
        for (BasePhysicsActor rider : riders) rider.onKicked();
        riders.clear();
    }

    @Override
    public void onEndContact(Contact contact) {
        super.onEndContact(contact);
        Object data = otherFixture.getBody().getUserData();
        // Bodies without a UserData tag are ignored. Removing an enemy that is not riding does
        // nothing.
        if (data instanceof UserData) riders.removeValue(((UserData) data).owner, true);
    }
}
