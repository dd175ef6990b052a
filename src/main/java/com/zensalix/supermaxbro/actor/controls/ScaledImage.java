package com.zensalix.supermaxbro.actor.controls;

import com.badlogic.gdx.f.a.c.i;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.m;

public final class ScaledImage extends com.badlogic.gdx.f.a.b.b_2 {
    private String label;

    public ScaledImage(n region, String label, m rec) {
        this(region, label, rec.c, rec.d, rec.e, rec.f);
    }

    public ScaledImage(n region, String label, final float x, final float y, final float width, final float height) {
        super(region);
        // Position is raised by the height, so the given y acts as the bottom of the target
        // rectangle.
        this.setPosition(x, y + height);
        // Scale stretches the region to the target size, e.g. a 64-pixel region drawn 32 wide
        // gives 0.5.
        this.setScaleX(width / region.u);
        this.setScaleY(height / region.v);
        this.label = label;
    }

    public final void setRegion(n region) {
        a(new i(region));
    }
}
