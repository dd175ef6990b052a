/*
 * An item that, once popped, slides its 40 by 40 sprite upward out of its spawn point and, when
 * eaten, upgrades the player or stores a spare. The physics body comes from WorldUtils and points
 * back to this actor. act drives the slide and the animation clock, and draw only runs while
 * active.
 */
package com.zensalix.supermaxbro.actor.item;

import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.actor.ItemActor;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public final class Axe extends ItemActor {

    /**
     * Static and set to 32 by each constructor, so all instances share one value.
     */
    static float maxSlideDistance;
    Collectible body;
    float stateTime;

    float slideDistance;

    public Axe(float x, float y, float width, float height) {
        super();
        screenRectangle = new Rectangle(x, y, width, height);
        this.type = "Axe";
        body = WorldUtils.createAxe(x, y, width, height);
        body.actor = this;
        stateTime = 0;
        screenRectangle.width = 40;
        screenRectangle.height = 40;
        // The sprite is centred horizontally on the body, and its bottom sits on the body's lower
        // edge.
        screenRectangle.x = transformToScreen(body.getX()) - screenRectangle.width * 0.5f;
        screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);

        // -1 means not sliding; pop sets it to 0 to start the rise.
        slideDistance = -1;
        maxSlideDistance = 32;
    }

    @Override
    public final void act(float delta) {
        if(active) {
            stateTime +=delta;
            if (slideDistance >= 0 && slideDistance < maxSlideDistance) {
                // Rises 30 units per second. At 60 frames a second that is 0.5 per frame, so the
                // 32-unit slide takes about 64 frames, and the last step may go slightly past 32.
                slideDistance += 30 * delta;
                screenRectangle.y += 30 * delta;
            }
            super.act(delta);
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if(active) {
            super.draw(batch, parentAlpha);
            batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.baseball).getKeyFrame(stateTime), screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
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
        slideDistance = 0;
        // Starts the sprite as far lower as it rises, so the rise shows it coming out and ends
        // where it started.
        screenRectangle.y -= maxSlideDistance;
    }

    @Override
    public final void eaten() {
        this.remove();
        final PlayerController player = PlayerController.getInstance();
        if (player.lifeState == PlayerController.LifeState.FIRE) {
            if (SaveManager.getInstance().getItemCount("ball") == 0) {
                SaveManager.getInstance().addItem("ball");
            }
        }
        else {
            SoundManager.getInstance().playSound("audio/powerup.ogg");
            player.hero.requestAxeMaxAnimation();
            player.lifeState = PlayerController.LifeState.FIRE;
        }
    }
}
