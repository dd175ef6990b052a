package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxbro.actor.item.Axe;
import com.zensalix.supermaxbro.actor.item.Burger;
import com.zensalix.supermaxbro.actor.item.HiddenCoin;
import com.zensalix.supermaxbro.actor.item.HolyWater;
import com.zensalix.supermaxbro.actor.item.Vine;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Bouncer;
import com.zensalix.supermaxbro.physics.ContactPoint;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * A box with an item inside, named by its "item" property (Burger, Axe, HolyWater, HiddenCoin or
 * Vine). The item is made only when the box is hit, one tile above it, and comes out of it; the
 * box is empty from then on, and so is a box without an item. The box is a solid block; it is hit
 * when the hero's head touches it from below, not when the hero stands on it.
 */
public class ItemBrick extends GameActor {
	private String itemName;
	private boolean hit;
	private Bouncer box;
	public ItemBrick(ActorData actorData) {
		super(actorData);
		itemName = (String) actorData.properties.get("item");
		hit = false;
		box = new Bouncer(PlayerController.getInstance().player.world, (screenRectangle.x + screenRectangle.width * 0.5f) / 32f,
				(screenRectangle.y + screenRectangle.height * 0.5f) / 32f, screenRectangle.width / 32f, screenRectangle.height / 32f);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// the hero's contact tracker keeps the surfaces above its head
		for (ContactPoint contact : PlayerController.getInstance().player.contactTracker.getContacts()) {
			if (contact.fixture.getBody() == box.getBody() && !isEmpty()) {
				SoundManager.getInstance().playSound("audio/bump.wav");
				setHit(true);
			}
		}
	}
	public boolean isEmpty() {
		return itemName == null || hit;
	}
	public void setHit(boolean hit) {
		if (hit && !isEmpty()) {
			ItemActor item = createItem(screenRectangle.x, screenRectangle.y + screenRectangle.height,
					screenRectangle.width, screenRectangle.height);
			if (item != null) {
				// placed under the box, so it is hidden while it rises out of it
				getStage().addActor(item);
				item.setZIndex(getZIndex());
				item.requestActive(true);
				item.pop();
			}
		}
		this.hit = hit;
	}
	/**
	 * Null for a name that is none of the items.
	 */
	private ItemActor createItem(float x, float y, float width, float height) {
		if ("Burger".equals(itemName)) {
			return new Burger(x, y, width, height);
		} else if ("Axe".equals(itemName)) {
			return new Axe(x, y, width, height);
		} else if ("HolyWater".equals(itemName)) {
			return new HolyWater(x, y, width, height);
		} else if ("HiddenCoin".equals(itemName)) {
			return new HiddenCoin(x, y, width, height);
		} else if ("Vine".equals(itemName)) {
			return new Vine(x, y);
		}
		return null;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(isEmpty() ? TexturePath.TileSet1_EmptyBox : TexturePath.itembrick),
					screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
		}
	}
}
