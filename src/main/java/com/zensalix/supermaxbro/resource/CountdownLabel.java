package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c_2;
import com.zensalix.supermaxbro.data.SaveManager;

/**
 * Shows minutes and seconds derived from missing stamina.
 */
public final class CountdownLabel extends com.badlogic.gdx.f.a.b_2 {
		c_2 font;

		public CountdownLabel() {
			font = NewAssetsManager.getInstance().getFont("font/digit_font.fnt");
		}

		@Override
		public final void draw(b_2 batch, float parentAlpha) {
			// Each missing life unit counts as 60, e.g. life 3.5 gives 90, shown as 1:30; seconds
			// are not zero padded.
			float leftTime = (5f  - SaveManager.getInstance().playDB.life) * 60f;
			if(leftTime > 0 ) {
				font.a(batch, (int)leftTime / 60+":"+(int)leftTime % 60, getX(), getY());
			}
		}
	}
