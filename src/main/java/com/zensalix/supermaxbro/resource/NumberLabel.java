/*
 * Image that draws an integer value with the digit font, offset from its bottom-left corner and on
 * top of the image. The value starts at 2 and is public, so callers set it directly and the next
 * draw shows it.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class NumberLabel extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	public int value;
	private BitmapFont font;
	private com.badlogic.gdx.math.Vector2 offset;

	public NumberLabel(TextureRegion textureRegion, com.badlogic.gdx.math.Vector2 offset) {
		super(textureRegion);
		value = 2;
		this.offset = offset;
		font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.draw(batch, value + "", getX() + offset.x, getY() + offset.y);
	}
}
