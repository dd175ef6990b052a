/*
 * Group that draws one world's icon on the world map and overlays a lock image while locked is
 * true, which it is from construction. The lock is centred on the icon and then shifted 7 pixels
 * down. Nothing is drawn when the icon region is null.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
	 * the actor that handles the worlds in the world map
	 */
public final class WorldIconActor extends Group {

		private TextureRegion icon;
		boolean locked;
		int worldIndex;
		private TextureRegion lockRegion;

		public WorldIconActor(TextureRegion worldRegion, int index) {
			icon = worldRegion;
			worldIndex = index;
			setSize(icon.getRegionWidth(), icon.getRegionHeight());
			setName("worldIcon");
			locked = true;
			lockRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldlock);
		}

		/**
		 * The half width uses integer division of the region width, so a 75-pixel icon gives an
		 * offset of 37.
		 */
		public float getIconCenterX() {
			// center the X position
			return icon != null ? getX() + icon.getRegionWidth() / 2 : getX();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (icon != null) {
				batch.draw(icon, getX(), getY());

				if (locked) {
					// draw a locked image on the map
					batch.draw(lockRegion, getIconCenterX() - lockRegion.getRegionWidth() / 2,
							(icon != null ? getY() + icon.getRegionHeight() / 2 : getY())
									- lockRegion.getRegionHeight() / 2 - 7);
				}
			}
		}
	}
