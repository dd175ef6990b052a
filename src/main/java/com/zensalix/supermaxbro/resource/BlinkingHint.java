package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
 * Draws a background with a hint that blinks on for 0.5 and off for 0.3 time units.
 */
public final class BlinkingHint extends com.badlogic.gdx.f.a.b_2 {
	private float elapsed;
	private float onDuration;
	private float offDuration;
	boolean visible;
	
	n backgroundRegion;
	n hintRegion;
	
	public BlinkingHint(n backgroundRegion) {
		elapsed = 0;
		onDuration = 0.5f;
		offDuration = 0.3f;
		
		visible = true;
		
		this.backgroundRegion = backgroundRegion;
		setSize(backgroundRegion.u, backgroundRegion.v);
		
		hintRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.WMPromotionHint);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// The timer resets to 0 on each switch, so the leftover time past the threshold is
		// dropped.
		elapsed += delta;
		if(visible) {
			if(elapsed >= onDuration){
				visible = false;
				elapsed = 0;
			}
		} else {
			if(!visible && elapsed >= offDuration) {
				visible = true;
				elapsed = 0;
			}
		}
	}
	
	@Override
	public final void draw(b_2 batch, float parentAlpha) {
		batch.a(backgroundRegion, getX(), getY());
		if(visible) {
			batch.a(hintRegion, getX(), getY());
		}
	}
}
