/*
 * Image centred on a level node's map coordinates that draws the level's order number over itself
 * with the digit font.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

public final class LevelBadge extends com.badlogic.gdx.scenes.scene2d.ui.Image {
	LevelInfo level;
	private String name;
	private BitmapFont font;

	public LevelBadge(TextureRegion textureRegion, LevelInfo level, String text) {
		super(textureRegion);
		setName(text);
		this.level = level;
		float w = textureRegion.getRegionWidth();
		float h = textureRegion.getRegionHeight();
		// Places the badge's centre on the node point; for example, a 40x40 region at (100, 200)
		// spans x 80–120 and y 180–220.
		setBounds(level.x - w / 2, level.y - h / 2, w, h);
		this.name = text;
		setOrigin(Align.center);
		font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Two-digit numbers start 3 pixels further left so they stay roughly centred.
		if (level.order >= 10) {
			font.draw(batch, level.order + "", getX() + 13, getY() + 36);
		} else {
			font.draw(batch, level.order + "", getX() + 16, getY() + 36);
		}
	}
}
