/*
 * Draws the saved coin and gem totals with the digit font, reading them from the save data on
 * every frame so they stay current without explicit updates. Only the actor's x position is used:
 * both numbers sit at a fixed height of 455, with coins 255 pixels and gems 425 pixels to the
 * right of x.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxbro.data.SaveManager;

public final class CoinGemHud extends com.badlogic.gdx.scenes.scene2d.Actor {
	private int value = 0;
	private TextureRegion fullStarRegion;
	private TextureRegion emptyStarRegion;
	private String label;
	private BitmapFont digitFont;
	private BitmapFont textFont;
	
	public CoinGemHud() {
		fullStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullStar);
		emptyStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.emptyStar);
		digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		textFont = NewAssetsManager.getInstance().getFont("font/font.fnt");
	}

	public final void setLabelAndValue(String label, int value) {
		this.label = label;
		this.value = value;
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		float x = getX();
		digitFont.draw(batch, SaveManager.getInstance().progress.coins+"",x+255,455);
		digitFont.draw(batch, SaveManager.getInstance().progress.gems+"",x+425,455);
	}
}
