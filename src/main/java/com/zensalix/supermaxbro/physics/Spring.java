package com.zensalix.supermaxbro.physics;

/**
 * A spring ("spring"): a static block that PlayerBody bounces the player off when landed on
 * from above; enemies walk on it like on a frame.
 */
public class Spring extends Bouncer {
    public Spring(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Set after super so it replaces Bouncer's type; handlers tell a spring from sand by this.
        userData.type = "spring";
    }
}
