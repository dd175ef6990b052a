package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxbro.data.SaveManager;

/**
 * Five slot stamina bar driven by the fractional life value.
 */
public final class StaminaBar extends com.badlogic.gdx.f.a.b_2 {
		private n fullRegion;
		private n halfRegion;
		private n emptyRegion;
		public StaminaBar() {
			fullRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
			halfRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
			emptyRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
			// Width covers five 31 unit slots, assuming the region is about 29 wide, plus spacing.
			setSize(fullRegion.u * 5 + 10, fullRegion.v);
		}
		
		@Override
		public void draw(b_2 batch, float parentAlpha) {
			int full = (int)SaveManager.getInstance().playDB.life;
			// For life 2.4, full is 2 and half is 0.4: two full slots, then slot 3 partly filled.
			float half = SaveManager.getInstance().playDB.life - full;
			for(int i = 1; i <= 5; i++) {
				if(i <= full) {
					batch.a(fullRegion, getX() + (i - 1) * 31, getY());
				} else if(i == full + 1) {
					batch.a(emptyRegion, getX() + (i - 1) * 31, getY());
					n temp = new n();
					// Takes the bottom fraction of the half region so the slot fills upward; a new
					// region is built every frame.
					temp.a(halfRegion, 0, (int)(halfRegion.v * (1 - half)), halfRegion.u, (int)(halfRegion.v * half));
					batch.a(temp, getX() + (i - 1) * 31 + 1, getY());
				} else {
					batch.a(emptyRegion, getX() + (i - 1) * 31, getY());
				}
			}
		}
	}
