package com.zensalix.supermaxbro.physics;

/**
 * The spider king ("spider_king"): a big spider going up and down like a Spider, which cannot be
 * stomped and takes five axe hits.
 */
public class SpiderKing extends Spider {
    public SpiderKing(Level world, float x, float y, float width, float height) {
        super(world, x, y, width, height);
    }

    @Override
    protected void createBody(float x, float y, float width, float height) {
        super.createBody(x, y, width, height);
        // Both are set after super, replacing the "spider" type and the health of 1.
        userData.type = "spider_king";
        health = 5;
    }

    @Override
    protected boolean canBeStomped() {
        // Landing on it never knocks it out; only axe hits count.
        return false;
    }
}
