/*
 * An item that rises out of its spawn point after pop, then hands control to its physics body and
 * follows it until eaten. The screen rectangle starts from the spawn bounds, is resized to 30 by
 * about 25.7, and is placed on the body. pop lowers it by its height so the rise in act starts
 * below the body. Eating it makes a NORMAL player SUPER or stores a spare burger.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public final class Burger extends ItemActor {

    Collectible body;
    boolean     landed;
    boolean     falling;
    private float stateTime;
    private Rectangle bounds;

    public Burger(float x, float y, float width, float height) {
        bounds = new Rectangle(x, y, width, height);

        type = "Fish";
        stateTime = 0;
        // The body is built from the spawn-sized rectangle before that rectangle is shrunk below.
        body = WorldUtils.createFish(bounds);
        body.actor = this;
        bounds.width = 30;
        bounds.height = bounds.width * 30f / 35f;    // the width and height ratio for the texture is 35:30
        // Centred horizontally on the body with its bottom on the body's lower edge, the same
        // level the landing check in act compares against.
        bounds.x = transformToScreen(body.getX()) - bounds.width * 0.5f;
        bounds.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);

        falling = false;
        landed = false;
    }

    @Override
    public final void act(float delta) {
        if (active) {
            stateTime += delta;
            // After pop the sprite rises 20 units per second until its bottom passes the body's
            // lower edge. It then lands, body.activate() runs, and from then on it follows the body.
            if (falling) {
                if (landed) {
                    bounds.x = transformToScreen(body.getX()) - bounds.width * 0.5f;
                    bounds.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
                }
                else {
                    // The test is strictly greater, so landing happens on the first frame after
                    // the sprite has passed the edge, not on it.
                    if (bounds.y > transformToScreen(body.getY() - body.getHeight() * 0.5f)) {
                        landed = true;
                        body.activate();
                    }
                    else {
                        bounds.y += 20 * delta;
                    }
                }
            }
            super.act(delta);
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (active) {
            super.draw(batch, parentAlpha);
            batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.burger), bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    @Override
    public final void reset() {
        if (!this.removed) {
            this.destroy();
            this.remove();
        }
    }

    @Override
    public final void pop() {
        falling = true;
        // Lowered by the full height, so rising at 20 units per second, the climb of about 25.7
        // units takes roughly 1.3 seconds.
        bounds.y -= bounds.height;
    }

    @Override
    public final void eaten() {
        final PlayerController player = PlayerController.getInstance();
        if (player.lifeState != PlayerController.LifeState.NORMAL) {
            if (SaveManager.getInstance().getItemCount("burger") == 0) {
                SaveManager.getInstance().addItem("burger");
            }
        }
        else {
            SoundManager.getInstance().playSound("audio/powerup.ogg");
            player.hero.requestBigMaxAnimation();
            player.lifeState = PlayerController.LifeState.SUPER;
        }
        this.remove();
    }
}
