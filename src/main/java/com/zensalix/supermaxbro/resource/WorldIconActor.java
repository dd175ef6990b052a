package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
	 * the actor that handles the worlds in the world map
	 */
public final class WorldIconActor extends e {

		private n icon;
		boolean locked;
		int worldIndex;
		private n lockRegion;

		/**
		 * Starts locked; size follows the world image.
		 */
		public WorldIconActor(n worldRegion, int index) {
			icon = worldRegion;
			worldIndex = index;
			setSize(icon.u, icon.v);
			setName("worldIcon");
			locked = true;
			lockRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldlock);
		}

		public float getIconCenterX() {
			// center the X position
			return icon != null ? getX() + icon.u / 2 : getX();
		}

		@Override
		public void draw(b_2 batch, float parentAlpha) {
			if (icon != null) {
				batch.a(icon, getX(), getY());

				// Lock sits at the icon's centre, moved 7 units down.
				if (locked) {
					// draw a locked image on the map
					batch.a(lockRegion, getIconCenterX() - lockRegion.u / 2,
							(icon != null ? getY() + icon.v / 2 : getY())
									- lockRegion.v / 2 - 7);
				}
			}
		}
	}
