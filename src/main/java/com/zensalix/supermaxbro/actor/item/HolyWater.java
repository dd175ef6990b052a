/*
 * An item that rises slightly after pop, then activates its body and tracks it; eating it grants
 * 14 seconds of invincibility or stores a spare. act keeps the sprite still until pop sets
 * launched. It then moves the sprite up 20 units per second until it passes the body's centre
 * line, and from then on follows the body.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public final class HolyWater extends ItemActor {

    boolean     launched;
    boolean     landed;
    Collectible body;
    float stateTime;

    public HolyWater(float x, float y, float width, float height) {
        super();
        screenRectangle = new Rectangle(x, y, width, height);
        this.type = "HolyWater";
        stateTime = 0;
        body = WorldUtils.createHolyWater(x, y, width, height);
        body.actor = this;
        screenRectangle.width = 30;
        // 30 * 44 / 30 gives a 30 by 44 sprite, centred on the body.
        screenRectangle.height = screenRectangle.width * 44f / 30f;
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;

        launched = false;
        landed = false;
    }

    @Override
    public final void act(float delta) {
        if (active) {
            stateTime += delta;
            if (launched) {
                if (landed) {
                    // After landing, the position formula differs: x comes from the body's left
                    // edge, and y from the body's lower edge, instead of the body centre minus
                    // half the sprite size.
                    screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
                    screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
                }
                else {
                    // With height 44, pop lowers the sprite 13.2 units, so at 20 units per second
                    // it lands after about 0.66 seconds.
                    if (screenRectangle.y > transformToScreen(body.getY()) - screenRectangle.height * 0.5f) {
                        landed = true;
                        body.activate();
                    }
                    else {
                        screenRectangle.y += 20 * delta;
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
            batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.coke), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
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
        launched = true;
        screenRectangle.y -= screenRectangle.height * 0.3f;
    }

    @Override
    public final void eaten() {
        this.remove();
        final PlayerController player = PlayerController.getInstance();
        if (player.invincibleTimer > 0) {
            if (SaveManager.getInstance().getItemCount("cola") == 0) {
                SaveManager.getInstance().addItem("cola");
            }
        }
        else {
            player.invincibleTimer = 14f;
        }
    }
}
