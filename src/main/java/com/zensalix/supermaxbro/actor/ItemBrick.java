package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxbro.actor.item.Axe;
import com.zensalix.supermaxbro.actor.item.Burger;
import com.zensalix.supermaxbro.actor.item.HiddenCoin;
import com.zensalix.supermaxbro.actor.item.HolyWater;
import com.zensalix.supermaxbro.actor.item.Vine;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Brick;
import com.zensalix.supermaxbro.physics.ContactPoint;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * A box with an item inside, named by its "item" property (Burger, Axe, HolyWater, HiddenCoin or
 * Vine). The item is made only when the box is hit, one tile above it, and comes out of it; the
 * box is empty from then on, and so is a box without an item. The box's body is a Brick resting on
 * the frame under it; the hero's head touching it from below bumps it up, which lets the item out,
 * and it comes back down onto the frame. Standing on it does not bump it.
 */
public class ItemBrick extends GameActor {
	private String itemName;
	private boolean hit;
	private Brick brick;
	public ItemBrick(ActorData actorData) {
		super(actorData);
		// A missing "item" property leaves itemName null, and the box is empty from the start.
		itemName = (String) actorData.properties.get("item");
		hit = false;
		// The hero must already exist, as the box's body goes into the hero's world. The position
		// is the centre in world units, 32 pixels each.
		brick = new Brick(PlayerController.getInstance().player.world, (screenRectangle.x + screenRectangle.width * 0.5f) / 32f,
				(screenRectangle.y + screenRectangle.height * 0.5f) / 32f);
		brick.item = this;
		brick.world.bodies.add(brick);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// the hero's contact tracker keeps the surfaces above its head
		for (ContactPoint contact : PlayerController.getInstance().player.contactTracker.getContacts()) {
			// Only the box's own body counts, and only while the box is full; an empty box is not
			// bumped and makes no sound.
			if (contact.fixture.getBody() == brick.getBody() && !isEmpty()) {
				SoundManager.getInstance().playSound("audio/bump.wav");
				// the brick's next update bumps it up and calls setHit
				brick.triggerFall();
			}
		}
	}
	public boolean isEmpty() {
		return itemName == null || hit;
	}
	public void setHit(boolean hit) {
		// The item is made before hit is stored; isEmpty reads hit, so once it is stored a later
		// call makes nothing.
		if (hit && !isEmpty()) {
			// Placed one tile up: for a box at y 64 and 32 high, the item starts at y 96.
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
		// setHit(false) makes no item and turns a box with an item full again.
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
			// Vine takes only a position, not the box's size.
			return new Vine(x, y);
		}
		return null;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// centred on the brick's body, so the box shows its bump
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(isEmpty() ? TexturePath.TileSet1_EmptyBox : TexturePath.itembrick),
					transformToScreen(brick.getX()) - screenRectangle.width * 0.5f, transformToScreen(brick.getY()) - screenRectangle.height * 0.5f,
					screenRectangle.width, screenRectangle.height);
		}
	}
}
