package com.zensalix.supermaxbro.physics;

import com.badlogic.gdx.math.Vector2;

/**
 * Quicksand ("sand"): a static block the player sinks into (PlayerBody), held between
 * bounds (x = left edge, y = right edge) and climbing out above top.
 */
public class SandBlock extends Bouncer {
    public float top;
    public Vector2 bounds;

    public SandBlock(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Set after super so it replaces the type Bouncer gave.
        userData.type = "sand";
        // y is the centre here, so top is the upper edge.
        top = y + height * 0.5f;
        // Both edges are packed into one vector: x = 10, width 4 gives (8, 12).
        bounds = new Vector2(x - width * 0.5f, x + width * 0.5f);
    }
}
