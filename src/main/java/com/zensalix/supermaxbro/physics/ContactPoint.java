package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.WorldManifold;

/**
 * One contact of the player with another fixture: the normal points from the player toward the
 * fixture (standing on flat ground gives (0, -1)); left and right are the outermost contact points.
 */
public class ContactPoint {
    public Fixture fixture;
    public Vector2 normal;
    public Vector2 left = new Vector2();
    public Vector2 right = new Vector2();

    public ContactPoint(Fixture fixture, Vector2 normal, WorldManifold manifold) {
        this.fixture = fixture;
        this.normal = normal;
        Vector2[] points = manifold.getPoints();
        // Both points start at the first one, so a single contact point gives left equal to right.
        left.set(points[0]);
        right.set(points[0]);
        for (int i = 1; i < manifold.getNumberOfContactPoints(); i++) {
            if (points[i].x < left.x) left.set(points[i]);
            if (points[i].x > right.x) right.set(points[i]);
        }
    }

    public float getPlatformVelocity() {
        // Only horizontal speed is reported, for carrying the player along.
        return fixture.getBody().getLinearVelocity().x;
    }

    public boolean isStatic() {
        return fixture.getBody().getType() == BodyDef.BodyType.StaticBody;
    }

    public boolean isMoving() {
        return getPlatformVelocity() != 0;
    }
}
