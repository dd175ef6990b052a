/*
 * A coin that stays invisible until popped, then follows its body and is scored once the body
 * drops back past its start height. pop reveals it and launches the body from its current
 * position. act then tracks the body each frame. When the body falls to 0.1 below where it began,
 * act adds score, destroys the body and removes the actor.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public final class HiddenCoin extends ItemActor {

    private Collectible body;
    private float stateTime;
    private boolean revealed;
    private float   thresholdY;

    public HiddenCoin(float x, float y, float width, float height) {
        super();

        screenRectangle = new Rectangle(x, y, width, height);
        type = "Hidden Coin";
        body = WorldUtils.createHiddenCoin(x, y, width, height);
        body.actor = this;
        body.setupBody();
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
        // The sprite is drawn at 80 percent of the spawn size.
        screenRectangle.width *= 0.8f;
        screenRectangle.height *= 0.8f;

        stateTime = 0;
        revealed = false;
        // Taken from the body's starting y, so the coin counts as collected once the body falls
        // back 0.1 below where it began.
        thresholdY = body.getY() - .1f;
    }

    @Override
    public final void act(float delta) {
        if (active) {
            stateTime += delta;
            if (revealed) {
                if (body.getY() > thresholdY) {
                    // still revealed: follow the body
                    screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
                    screenRectangle.y = transformToScreen(body.getY()) - screenRectangle.height * 0.5f;
                }
                else {
                    // judged as picked up: it counts as a coin
                    revealed = false;
                    PlayerController.getInstance().addScore();
                    body.destroy();
                    this.remove();
                }
            }
            super.act(delta);
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Nothing is drawn until pop has set revealed, and after collection revealed is false
        // again.
        if (active && revealed) {
            super.draw(batch, parentAlpha);
            batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink).getKeyFrame(stateTime), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
        }
    }

    /**
     * reset, destroy and eaten do nothing here; the body is destroyed only by the body.destroy
     * call in act.
     */
    @Override
    public final void reset() {

    }

    @Override
    public final void destroy() {

    }

    @Override
    public final void pop() {
        revealed = true;
        // Restarting stateTime makes the blink animation begin from its first frame.
        stateTime = 0;
        body.pop(body.getX(), body.getY());
    }

    @Override
    public final void eaten() {

    }
}
