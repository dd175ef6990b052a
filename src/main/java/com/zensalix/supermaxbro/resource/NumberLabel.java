package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
 * Image with a number drawn at a fixed offset from its corner; value starts at 2.
 */
public final class NumberLabel extends com.badlogic.gdx.f.a.b.b_2 {
	public int value;
	private c_2 font;
	private com.badlogic.gdx.math.n offset;

	public NumberLabel(n textureRegion, com.badlogic.gdx.math.n offset) {
		super(textureRegion);
		value = 2;
		this.offset = offset;
		font = NewAssetsManager.getInstance().getFont("font/digit_font.fnt");
	}

	@Override
	public final void draw(b_2 batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.a(batch, value + "", getX() + offset.d, getY() + offset.e);
	}
}
