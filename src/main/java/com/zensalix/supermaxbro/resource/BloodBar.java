/*
 * A health bar actor that draws an outer frame region and, over it at the same origin, the left
 * part of an inner region whose width follows ratio.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BloodBar extends Actor{
	// 血量比例, 决定内层血条的显示宽度
	public float ratio;
	private float scale = 1;
	private TextureRegion bloodOutRegion;
	private TextureRegion bloodInRegion;
	public BloodBar() {
		super();
		bloodOutRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodOut);
		bloodInRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.bloodIn);
		this.setScale(1f);
	}
	@Override
	public final void setScale(float scale){
		this.scale = scale;
	}
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(bloodOutRegion, getX(), getY(), bloodOutRegion.getRegionWidth() * scale, bloodOutRegion.getRegionHeight()*scale);
		TextureRegion mask = new TextureRegion();
		// ratio cuts the source width before scaling: ratio 0.25 on an inner region 200 pixels
		// wide keeps 50 pixels, which are drawn 100 wide at scale 2.
		mask.setRegion(bloodInRegion,0, 0, (int) (bloodInRegion.getRegionWidth() * ratio), bloodInRegion.getRegionHeight());
		batch.draw(mask,getX(), getY(), mask.getRegionWidth() * scale, mask.getRegionHeight()*scale);
	}
}
