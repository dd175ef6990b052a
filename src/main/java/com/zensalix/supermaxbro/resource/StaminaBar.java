/*
 * Draws five stamina slots from the saved life value, spaced 31 pixels apart. Whole units appear
 * as full icons, the next slot as an empty icon with a partial fill, and the remaining slots as
 * empty icons.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxbro.data.SaveManager;

public final class StaminaBar extends com.badlogic.gdx.scenes.scene2d.Actor {
		private TextureRegion fullRegion;
		private TextureRegion halfRegion;
		private TextureRegion emptyRegion;
		public StaminaBar() {
			fullRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Stamina);
			halfRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaHalf);
			emptyRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2StaminaEmpty);
			setSize(fullRegion.getRegionWidth() * 5 + 10, fullRegion.getRegionHeight());
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			int full = (int)SaveManager.getInstance().playDB.life;
			float half = SaveManager.getInstance().playDB.life - full;
			for(int i = 1; i <= 5; i++) {
				if(i <= full) {
					batch.draw(fullRegion, getX() + (i - 1) * 31, getY());
				} else if(i == full + 1) {
					batch.draw(emptyRegion, getX() + (i - 1) * 31, getY());
					// A new region is created on each draw for the partially filled slot.
					TextureRegion temp = new TextureRegion();
					// Keeps only the bottom fraction of the half region. For example, with life
					// 2.25 and a 40-pixel-high region, slot 3 shows the lowest 10 rows, starting
					// at row 30 of the region, drawn from the slot's base so the fill rises from
					// the bottom.
					temp.setRegion(halfRegion, 0, (int)(halfRegion.getRegionHeight() * (1 - half)), halfRegion.getRegionWidth(), (int)(halfRegion.getRegionHeight() * half));
					batch.draw(temp, getX() + (i - 1) * 31 + 1, getY());
				} else {
					batch.draw(emptyRegion, getX() + (i - 1) * 31, getY());
				}
			}
		}
	}
