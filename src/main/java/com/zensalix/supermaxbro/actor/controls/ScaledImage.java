/*
 * An Image placed with its given y raised by the height and scaled so the region fills the
 * requested width and height; for example, a 64-pixel-wide region asked to be 32 wide gets scaleX
 * 0.5.
 */
package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class ScaledImage extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    private String label;

    public ScaledImage(TextureRegion region, String label, Rectangle rec) {
        this(region, label, rec.x, rec.y, rec.width, rec.height);
    }

    public ScaledImage(TextureRegion region, String label, final float x, final float y, final float width, final float height) {
        super(region);
        this.setPosition(x, y + height);
        this.setScaleX(width / region.getRegionWidth());
        this.setScaleY(height / region.getRegionHeight());
        this.label = label;
    }

    /**
     * Only the drawable changes; the scale set in the constructor stays, so a region of a
     * different pixel size draws at a different size.
     */
    public final void setRegion(TextureRegion region) {
        setDrawable(new TextureRegionDrawable(region));
    }
}
