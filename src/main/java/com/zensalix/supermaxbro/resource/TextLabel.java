package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;

/**
 * Actor that draws a single line of text at its position.
 */
public final class TextLabel extends com.badlogic.gdx.f.a.b_2 {
	String text;
	c_2 font;

	public TextLabel(String text) {
		this.text = text;
		font = NewAssetsManager.getInstance().getFont("font/font.fnt");
		setName("text");
	}

	@Override
	public final void draw(b_2 batch, float parentAlpha) {
		// Null text or a missing font draws nothing rather than failing.
		if (text != null && font != null) {
			font.a(batch, text, getX(), getY());
		}
	}
}
