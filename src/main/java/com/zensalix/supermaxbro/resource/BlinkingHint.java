/*
 * Draws a background region every frame and overlays a hint region that blinks, visible for 0.5
 * seconds and hidden for 0.3 seconds. act accumulates frame time and flips the flag that draw
 * reads, so the blinking advances only while the stage calls act.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class BlinkingHint extends com.badlogic.gdx.scenes.scene2d.Actor {
	/**
	 * Seconds since the last flip; reset to zero on each flip, so any overshoot past a phase is
	 * dropped rather than carried into the next one.
	 */
	private float elapsed;
	private float onDuration;
	private float offDuration;
	boolean visible;
	
	TextureRegion backgroundRegion;
	TextureRegion hintRegion;
	
	public BlinkingHint(TextureRegion backgroundRegion) {
		elapsed = 0;
		onDuration = 0.5f;
		offDuration = 0.3f;
		
		visible = true;
		
		this.backgroundRegion = backgroundRegion;
		// The actor's size follows the background region, not the hint region.
		setSize(backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight());
		
		hintRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.WMPromotionHint);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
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
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(backgroundRegion, getX(), getY());
		if(visible) {
			batch.draw(hintRegion, getX(), getY());
		}
	}
}
