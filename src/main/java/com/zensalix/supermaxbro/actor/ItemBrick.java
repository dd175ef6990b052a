package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * A box with an item inside. The item stays inactive until the box is hit; the hit makes it
 * active and lets it come out, and the box is empty from then on.
 */
public class ItemBrick extends GameActor {
	public ItemActor item;
	private boolean hit;
	public ItemBrick(ActorData actorData) {
		super(actorData);
		hit = false;
	}
	public boolean isEmpty() {
		return item == null || hit;
	}
	public void setHit(boolean hit) {
		if (hit && !isEmpty()) {
			item.requestActive(true);
			item.pop();
		}
		this.hit = hit;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(isEmpty() ? TexturePath.TileSet1_EmptyBox : TexturePath.itembrick),
					screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
		}
	}
}
