package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.m;

public final class PressableButton extends com.badlogic.gdx.f.a.b_2 {

    public  String       label;
    m  bounds;
    m  scaledBounds;
    public  boolean      pressed = false;
    n    normalTexture;
    n    pressedTexture;

    private PressableButton(n normalTexture, n pressedTexture, String label, m bounds, m gridBounds) {
        this.bounds = bounds;
        // Adds the height to the y of the caller's rectangle, so the stored y is the top edge.
        // getShadowBounds undoes this on a copy.
        this.bounds.d += bounds.f;
        if (gridBounds == null) {
            // Without grid bounds both fields share one rectangle, so setPosition writes it once.
            this.scaledBounds = this.bounds;
        }
        else {
            // grid bounds are given in 32-pixel tiles
            this.scaledBounds = new m(gridBounds.c * 32, gridBounds.d * 32, gridBounds.e * 32, gridBounds.f * 32);
        }
        this.setBounds(scaledBounds.c, scaledBounds.d, scaledBounds.e, scaledBounds.f);
        this.setTouchable$7fd68730(i.a);

        this.pressedTexture = pressedTexture;
        this.normalTexture = normalTexture;
        this.label = label;
    }

    public PressableButton(n texture, String label, final float x, final float y, final float width, final float height, m gridBounds) {
        this(texture, texture, label, x, y, width, height, gridBounds);
    }

    public PressableButton(n texture, String label, m bounds) {
        this(texture, texture, label, bounds, null);
    }

    public PressableButton(final n normalTexture, final n pressedTexture, String label, final float x, final float y, final float width, final float height, m gridBounds) {
        this(normalTexture, pressedTexture, label, new m(x, y, width, height), gridBounds);
    }

    /**
     * Returns a copy with y moved back down by the height, leaving bounds unchanged.
     */
    public final m getShadowBounds() {
        m shadowBounds = new m(bounds);
        shadowBounds.d -= shadowBounds.f;
        return shadowBounds;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    private n currentTexture() {
        return pressed ? pressedTexture : normalTexture;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float transition) {
        // Pressed draws at the grid-scaled rectangle, released at the raw one, so the two can
        // differ in size and place.
        if (pressed) {
            batch.a(currentTexture(), scaledBounds.c, scaledBounds.d, scaledBounds.e, scaledBounds.f);
        }
        else {
            batch.a(currentTexture(), bounds.c, bounds.d, bounds.e, bounds.f);
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Sets x and y on both rectangles so the pressed and released images move together.
        this.scaledBounds.c = this.bounds.c = x;
        this.scaledBounds.d = this.bounds.d = y;
    }
}
