/*
 * Draws a minutes:seconds string computed from the saved life value, and draws nothing once life
 * reaches 5.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zensalix.supermaxbro.data.SaveManager;

public final class CountdownLabel extends com.badlogic.gdx.scenes.scene2d.Actor {
		BitmapFont font;

		public CountdownLabel() {
			font = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		}

		@Override
		public final void draw(Batch batch, float parentAlpha) {
			// Each missing life unit counts as 60 seconds, and seconds are not zero-padded. For
			// example, life 3 gives 120, which is shown as "2:0".
			float leftTime = (5f  - SaveManager.getInstance().playDB.life) * 60f;
			if(leftTime > 0 ) {
				font.draw(batch, (int)leftTime / 60+":"+(int)leftTime % 60, getX(), getY());
			}
		}
	}
