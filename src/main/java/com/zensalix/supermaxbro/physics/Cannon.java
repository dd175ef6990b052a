package com.zensalix.supermaxbro.physics;

import com.zensalix.supermaxbro.player.PlayerController;

/**
 * A cannon: a solid block ("frame") that, while in view, fires a CannonBullet toward the player
 * every INTERVAL seconds. It has one bullet, fired again once it has left the view.
 */
public class Cannon extends Bouncer {
    private static final float INTERVAL = 3f;
    private CannonBullet bullet;
    private float timer;

    public Cannon(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    public void update() {
        // Each update counts as 1/60 of a second, so INTERVAL is 180 updates.
        timer += 1 / 60f;
        // The timer keeps growing while the cannon waits, so it fires as soon as it is in view and
        // the bullet is free.
        if (timer > INTERVAL && isInView() && (bullet == null || bullet.isOutOfView())) {
            timer = 0;
            if (bullet == null) {
                bullet = new CannonBullet(world, getX(), getY(), 1f, 0.75f);
                world.bodies.add(bullet);
            }
            // A player at exactly the cannon's x gets a bullet fired to the right.
            bullet.fire(getX(), getY(), PlayerController.getInstance().player.getX() < getX() ? -1 : 1);
        }
    }
}
