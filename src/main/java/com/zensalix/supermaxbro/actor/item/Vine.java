/*
 * A climbable vine that grows upward as a chain of 32-pixel segments from a root that draws as a
 * flower. After pop, each segment moves up one unit per act call, and its body follows. When a
 * segment has risen one full tile, it adds a new segment just below itself with the same root. All
 * segments stop when the root rises past y 480.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public final class Vine extends ItemActor {

    private com.zensalix.supermaxbro.physics.Vine body;
    private float speed;
    private float growthProgress;
    private Vine  root;

    public Vine(float x, float y) {
        super();
        // A 16-wide body offset by 8 sits centred in the 32-wide tile.
        body = WorldUtils.createVine(8 + x, y, 16, 32);// center aligned
        body.actor = this;
        screenRectangle = new Rectangle(x, y, 32, 32);
        screenRectangle.x = x;
        screenRectangle.y = y;

        this.speed = 0;
        // Starting progress from y % 32 aligns spawns to the 32 grid: from y 70, progress is 6, so
        // the first new segment appears after 26 frames.
        growthProgress = y % 32;
        root = this;
    }

    @Override
    public final void act(float delta) {
        if (active) {
            // speed is added per act call, not scaled by delta.
            screenRectangle.y += speed;
            body.setY(screenRectangle.y);
            growthProgress += speed;
            // The exact equality works because speed is 1 and progress stays whole. Once progress
            // passes 32 the check fails, so a segment adds only one follower as it climbs.
            if (growthProgress == 32f) {
                // create another vine
                Vine vine = new Vine(screenRectangle.x, screenRectangle.y - 32f);
                vine.root = this.root;
                this.getStage().addActor(vine);
                vine.setZIndex(this.getZIndex());
                vine.pop();
            }
            // Each segment checks the shared root, so they all stop together.
            if (root.screenRectangle.y > 480f) {
                growthProgress = 0;
                this.speed = 0;
            }
            super.act(delta);
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (active) {
            super.draw(batch, parentAlpha);
            if (root == this) {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.deluxFlower), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }
            else {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.vine), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }
        }
    }

    @Override
    public final void pop() {
        this.speed = 1;
    }

    @Override
    public final void eaten() {

    }

    @Override
    public final void reset() {

    }
}
