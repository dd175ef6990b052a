package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Splits vectors against a "down" direction (gravity or a contact normal): along it, across it
 * (positive to the right when down points down), and back from (across, up) to world coordinates.
 */
public final class Vectors {
    public static float along(Vector2 v, Vector2 down) {
        // Dividing by the length lets down be any length; a zero vector gives NaN.
        return v.dot(down) / down.len();
    }

    public static float across(Vector2 v, Vector2 down) {
        // With down (0, -1) this is just v.x.
        return (v.x * -down.y + v.y * down.x) / down.len();
    }

    public static Vector2 toWorld(Vector2 local, Vector2 down) {
        Vector2 d = new Vector2(down).nor();
        // Inverse of along and across: with down (0, -1), (a, u) maps back to (a, u).
        return new Vector2(-d.y * local.x - d.x * local.y, d.x * local.x - d.y * local.y);
    }
}
