/*
 * A touchable button actor that draws one of two textures depending on its public pressed flag.
 * Every public constructor funnels into the private one. That constructor raises the given
 * rectangle by its own height and derives a second rectangle, optionally from 32-pixel grid cells.
 * The unpressed image is drawn at the first rectangle and the pressed one at the second.
 */
package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class PressableButton extends com.badlogic.gdx.scenes.scene2d.Actor {

    public  String       label;
    Rectangle  bounds;
    Rectangle  scaledBounds;
    public  boolean      pressed = false;
    TextureRegion    normalTexture;
    TextureRegion    pressedTexture;

    /**
     * The passed Rectangle is stored and then changed in place, so a caller's rectangle ends up
     * moved up by its height; getShadowBounds undoes that offset on a copy.
     */
    private PressableButton(TextureRegion normalTexture, TextureRegion pressedTexture, String label, Rectangle bounds, Rectangle gridBounds) {
        this.bounds = bounds;
        this.bounds.y += bounds.height;
        // With no grid, scaledBounds is the same object as bounds, so both textures draw in the
        // same place. With a grid, (2, 1, 3, 1) becomes (64, 32, 96, 32).
        if (gridBounds == null) {
            this.scaledBounds = this.bounds;
        }
        else {
            // grid bounds are given in 32-pixel tiles
            this.scaledBounds = new Rectangle(gridBounds.x * 32, gridBounds.y * 32, gridBounds.width * 32, gridBounds.height * 32);
        }
        this.setBounds(scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);
        this.setTouchable(Touchable.enabled);

        this.pressedTexture = pressedTexture;
        this.normalTexture = normalTexture;
        this.label = label;
    }

    public PressableButton(TextureRegion texture, String label, final float x, final float y, final float width, final float height, Rectangle gridBounds) {
        this(texture, texture, label, x, y, width, height, gridBounds);
    }

    public PressableButton(TextureRegion texture, String label, Rectangle bounds) {
        this(texture, texture, label, bounds, null);
    }

    public PressableButton(final TextureRegion normalTexture, final TextureRegion pressedTexture, String label, final float x, final float y, final float width, final float height, Rectangle gridBounds) {
        this(normalTexture, pressedTexture, label, new Rectangle(x, y, width, height), gridBounds);
    }

    /**
     * Returns a copy lowered by its height, which for a button built from a rectangle gives back
     * the y it was created with; the stored bounds are not changed.
     */
    public final Rectangle getShadowBounds() {
        Rectangle shadowBounds = new Rectangle(bounds);
        shadowBounds.y -= shadowBounds.height;
        return shadowBounds;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    private TextureRegion currentTexture() {
        return pressed ? pressedTexture : normalTexture;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (pressed) {
            batch.draw(currentTexture(), scaledBounds.x, scaledBounds.y, scaledBounds.width, scaledBounds.height);
        }
        else {
            batch.draw(currentTexture(), bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }

    /**
     * Sets x and y on both rectangles without re-adding the height offset the constructor applied;
     * when there is no grid both assignments hit the same object.
     */
    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.scaledBounds.x = this.bounds.x = x;
        this.scaledBounds.y = this.bounds.y = y;
    }
}
