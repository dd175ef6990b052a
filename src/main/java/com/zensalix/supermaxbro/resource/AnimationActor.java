/*
 * A scene2d actor that draws one frame of a TextureRegion animation at its position. act advances
 * the animation clock every frame. draw shows the first frame while stopped, or the frame for the
 * elapsed time while playing, and offsets the draw point by the anchor type. setAnimation must run
 * before the first draw, because both frames come from the animation.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimationActor extends Actor {
    private Animation<TextureRegion> animation;
    public static final int CENTER = 1;
    public static final int CENTER_BOTTOM = 2;
    public static final int NORMAL = 3;
    private int anchorType = CENTER;
    private TextureRegion staticTexture;
    /**
     * Keeps counting while playing is false, so resuming shows the frame for the full elapsed time
     * rather than where it stopped; only setAnimation resets it.
     */
    float stateTime;
    boolean playing;

    public AnimationActor() {
    }

    public AnimationActor(Animation<TextureRegion> animation) {
        setAnimation(animation);
    }

    public void setAnimation(Animation<TextureRegion> animation) {
        // A null animation leaves the previous animation, size and clock unchanged.
        if (animation != null) {
            this.animation = animation;
            staticTexture = animation.getKeyFrame(0);
            setSize((float) staticTexture.getRegionWidth(),
                    (float) staticTexture.getRegionHeight());
            stateTime = 0;
        }
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public void setPlay(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        TextureRegion currentFrame = staticTexture;
        if (playing) {
            currentFrame = animation.getKeyFrame(stateTime);
        }
        float x = 0;
        float y = 0;
        switch (anchorType) {
            case CENTER:
                // Region sizes are ints, so halving truncates: a frame 33 pixels wide is shifted
                // 16 pixels left.
                x = getX() - currentFrame.getRegionWidth() / 2;
                y = getY() - currentFrame.getRegionHeight() / 2;
                break;
            case CENTER_BOTTOM:
                x = getX() - currentFrame.getRegionWidth() / 2;
                y = getY();
                break;
            case NORMAL:
                x = getX();
                y = getY();
                break;
        }

        // Drawn at the region's own pixel size, so the actor's size, scale and rotation have no
        // effect; an anchor outside 1 to 3 draws at (0, 0).
        batch.draw(currentFrame, x, y);
    }

}
