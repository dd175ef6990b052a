package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxbro.data.SaveManager;

/**
 * Top bar showing coin and gem totals straight from the save data.
 */
public final class CoinGemHud extends com.badlogic.gdx.f.a.b_2 {
	private int value = 0;
	private n fullStarRegion;
	private n emptyStarRegion;
	private String label;
	private c_2 digitFont;
	private c_2 textFont;
	
	public CoinGemHud() {
		fullStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.fullStar);
		emptyStarRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.emptyStar);
		digitFont = NewAssetsManager.getInstance().getFont("font/digit_font.fnt");
		textFont = NewAssetsManager.getInstance().getFont("font/font.fnt");
	}

	public final void setLabelAndValue(String label, int value) {
		this.label = label;
		this.value = value;
	}
	
	@Override
	public final void draw(b_2 batch, float parentAlpha) {
		float x = getX();
		// Only x follows the actor; y is fixed at 455, and label and value are never drawn.
		digitFont.a(batch, SaveManager.getInstance().progress.coins+"",x+255,455);
		digitFont.a(batch, SaveManager.getInstance().progress.gems+"",x+425,455);
	}
}
