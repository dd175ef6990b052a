/*
 * Shows one consumable item's icon, chosen by its type, and overlays a shadow and a plus sign
 * while the saved count for that type is zero. Counts are looked up by the enum constant's name,
 * the same string BuyItemDialog stores on purchase, so the overlay disappears once an item is
 * bought.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxbro.data.SaveManager;

public final class ItemIcon extends com.badlogic.gdx.scenes.scene2d.Actor {
	private TextureRegion shadowRegion;
	private TextureRegion iconRegion;
	private TextureRegion plusRegion;
	private ItemType type;
	
	/**
	 * Constant names are used as save keys for item counts, so renaming a constant changes its
	 * key.
	 */
	public enum ItemType {
		burger,
		ball,
		cola
	}
	
	public ItemIcon(ItemType type) {
		this.type = type;
		switch (type) {
		case burger:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.burgerIcon);
			break;
		case ball:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.baseballIcon);
			break;
		case cola:
			iconRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.coleIcon);
			break;
		}
		
		// The fixed 54x50 size does not depend on the icon region's own size.
		setSize(54, 50);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The overlay regions load lazily on the first draw, while the icon region loads in the
		// constructor.
		if (shadowRegion == null) {
			shadowRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyShadow);
		}
		if(plusRegion == null){
			plusRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemPlus);
		}
		
		batch.draw(iconRegion, getX(), getY());
		if (SaveManager.getInstance().getItemCount(type.toString()) == 0) {
			batch.draw(shadowRegion, getX(), getY());
			batch.draw(plusRegion, getX(), getY());
		}
	}
}
