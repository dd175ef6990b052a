/*
 * Draws a world-selection strip: a road image, one icon per world texture region with a locked
 * flag taken from `WorldManager`, and a shadow with a bouncing indicator centered on the current
 * world's icon. Icon positions are fixed offsets for five icons, so at least five regions are
 * required. `act` re-reads each world's unlock state every frame, so the icons follow unlocks made
 * elsewhere.
 */
package com.zensalix.supermaxbro.resource;

import com.zensalix.supermaxbro.data.Effects;
import com.zensalix.supermaxbro.data.WorldManager;

public final class WorldSelectGroup extends com.badlogic.gdx.scenes.scene2d.Group {

	public WorldSelectGroup() {
		// A freshly built group sits at (0, 0), so these offsets act as absolute positions inside
		// the group.
		float x = getX();
		float y = getY();

		// add the road
		this.roadImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldroad));
		roadImage.setPosition(152 + x, 24 + y);
		addActor(roadImage);

		com.badlogic.gdx.utils.Array worldIcons = NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.worldIcons);

		int len = worldIcons.size;
		this.worldIcons = new WorldIconActor[len];
		for (int i = 0; i < len; i++) {
			this.worldIcons[i] = new WorldIconActor((com.badlogic.gdx.graphics.g2d.TextureRegion) worldIcons.get(i), i);

			
			if (WorldManager.getInstance().isWorldUnlocked(i)) {
				this.worldIcons[i].locked = false;
			} else {
				this.worldIcons[i].locked = true;
			}

			addActor(this.worldIcons[i]);
		}

		this.worldIcons[0].setPosition(111 + x, y + 11);
		this.worldIcons[1].setPosition(215 + x, y + 11);
		this.worldIcons[2].setPosition(326 + x, y + 11);
		this.worldIcons[3].setPosition(454 + x, y + 11);
		this.worldIcons[4].setPosition(582 + x, y + 11);

		shadowImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldshadow));
		indicatorImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.worldind));
		com.badlogic.gdx.scenes.scene2d.Action action = Effects.bounce(5.0F, -1, 2.0F);
		indicatorImage.addAction(action);

		int world = WorldManager.getInstance().getCurrentWorldIndex();
		// Clamps the current world into the icon range: an index past the end uses the last icon,
		// and a negative one uses the first. For example, index 7 with five icons uses icon 4.
		if(world >= this.worldIcons.length){
			world = this.worldIcons.length - 1;
		}
		float centerX = this.worldIcons[world < 0 ? 0 : world].getIconCenterX();
		// Shadow and indicator use fixed heights of 10 and 96, not offset by the group's y.
		shadowImage.setPosition(centerX - shadowImage.getWidth() / 2, 10f);
		indicatorImage.setPosition(centerX - indicatorImage.getWidth() / 2, 96f);

		addActor(shadowImage);
		addActor(indicatorImage);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// Runs every frame so a world unlocked during play shows as unlocked without rebuilding
		// the group.
		for (int i = 0; (this.worldIcons != null)
				&& (i < this.worldIcons.length); i++)
			if (WorldManager.getInstance().isWorldUnlocked(i)) {
				this.worldIcons[i].locked = false;
			} else {
				this.worldIcons[i].locked= true;
			}
	}

	private com.badlogic.gdx.scenes.scene2d.Actor shadowImage;
	private com.badlogic.gdx.scenes.scene2d.Actor indicatorImage;
	private com.badlogic.gdx.scenes.scene2d.ui.Image roadImage;
	private WorldIconActor[] worldIcons;
}
