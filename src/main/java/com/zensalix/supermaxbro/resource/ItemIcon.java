package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxbro.data.SaveManager;

/**
 * Icon for a consumable item; shows a shadow and plus overlay while the player owns none of it.
 */
public final class ItemIcon extends com.badlogic.gdx.f.a.b_2 {
	private n shadowRegion;
	private n iconRegion;
	private n plusRegion;
	private ItemType type;
	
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
		
		setSize(54, 50);
	}

	@Override
	public void draw(b_2 batch, float parentAlpha) {
		// Overlay regions are fetched lazily on first draw rather than in the constructor.
		if (shadowRegion == null) {
			shadowRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyShadow);
		}
		if(plusRegion == null){
			plusRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemPlus);
		}
		
		batch.a(iconRegion, getX(), getY());
		// The count is read on every frame, so the overlay disappears as soon as an item is added.
		if (SaveManager.getInstance().getItemCount(type.toString()) == 0) {
			batch.a(shadowRegion, getX(), getY());
			batch.a(plusRegion, getX(), getY());
		}
	}
}
