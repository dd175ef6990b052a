/*
 * Draws a fixed string at its position with the level string font, skipping the draw when either
 * the text or the font is null.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class TextLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
	String text;
	BitmapFont font;

	public TextLabel(String text) {
		this.text = text;
		font = NewAssetsManager.getInstance().getFont(FontPath.level_String_Font);
		setName("text");
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		if (text != null && font != null) {
			font.draw(batch, text, getX(), getY());
		}
	}
}
