/*
 * Dialog stage that lets the player get the current item by spending gems or by watching a video
 * ad. layoutY places its images, setMode picks whether the one-gem or the two-gem price image is
 * shown, and touchDown hit-tests each tap to charge gems, open the gem shop, or request an ad. The
 * caller must set item before taps have any effect, and leaving through back resumes the level
 * stage held by the player controller.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.ItemIcon.ItemType;
import com.zensalix.supermaxbro.stage.BuyGemsStage;
import com.zensalix.supermaxbro.stage.DialogStage;

public class BuyItemDialog extends DialogStage {
	/**
	 * Mode 1 shows the one-gem image and mode 2 shows the two-gem image; any other value leaves
	 * visibility unchanged.
	 */
	private int mode = 1;
	private Image background;
	private Image gem1Image;
	private Image gem2Image;
	private Image videoImage;
	private Image closeImage;
	
	public ItemType item;
	
	public BuyItemDialog() {
		super(null);
		background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemBuyBg));
		background.setName("bg");
		
		gem1Image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem1));
		gem1Image.setSize(58, 45);
		gem1Image.setName("buyGem1");
		
		gem2Image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.itemGem2));
		gem2Image.setSize(58, 45);
		gem2Image.setName("buyGem2");
		
		videoImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.videoIcon));
		videoImage.setSize(58, 45);
		videoImage.setName("buyVideo");
		
		closeImage = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.close_small));
		closeImage.setSize(18, 18);
		
		addActor(background);
		addActor(videoImage);
		addActor(gem1Image);
		addActor(gem2Image);
		addActor(closeImage);
		// Starts in mode 1, matching the mode field's initial value.
		gem1Image.setVisible(true);
		gem2Image.setVisible(false);
	}
	
	/**
	 * Both gem images share one spot because only one is visible at a time. Every offset is
	 * relative to y; for example, y = 100 puts the close icon at (207, 145).
	 */
	public final void layoutY(float y){
		background.setPosition(60, y);
		gem1Image.setPosition(149, 6 + y);
		gem2Image.setPosition(149, 6 + y);
		videoImage.setPosition(79, 6+ y);
		closeImage.setPosition(207, 45+ y);
	}
	
	public final void setMode(int mode){
		this.mode = mode;
		if(mode == 1){
			gem2Image.setVisible(false);
			gem1Image.setVisible(true);
		} else if(mode == 2){
			gem1Image.setVisible(false);
			gem2Image.setVisible(true);
		}
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		System.out.println("touch down");
		// Screen coordinates are unprojected through the stage camera so the hit test works in
		// stage space.
		Vector3 point = new Vector3(x, y, 0);
		getViewport().getCamera().unproject(point);
		com.badlogic.gdx.scenes.scene2d.Actor hitActor = hit(point.x, point.y, true);
		System.out.println("hit:" + (hitActor != null ? hitActor.getName() : null));
		// A tap that hits nothing, or arrives while item is null, still returns true, so the event
		// is consumed and the dialog stays open.
		if (hitActor != null && item != null) {
			if (hitActor == gem1Image) {
				if(ItemType.ball.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BALL_BUY");
				} else if(ItemType.burger.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BURGER_BUY");
				} else if(ItemType.cola.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_COLA_BUY");
				}
				// With zero gems the gem shop opens and the dialog stays open. Otherwise one gem
				// is taken and the item added; for example, 3 gems become 2.
				if(SaveManager.getInstance().progress.gems <= 0){
					getScreen().createStage(BuyGemsStage.class).install();
					return true;
				}
				SaveManager.getInstance().addGems(-1);
				SaveManager.getInstance().addItem(item.toString());
			} else if(hitActor == gem2Image) {
				if(ItemType.ball.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BALL_BUY");
				} else if(ItemType.burger.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BURGER_BUY");
				} else if(ItemType.cola.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_COLA_BUY");
				}
				// This option needs at least two gems. With 1 gem the shop opens; with 2 gems the
				// purchase leaves 0.
				if(SaveManager.getInstance().progress.gems < 2){
					getScreen().createStage(BuyGemsStage.class).install();
					return true;
				}
				SaveManager.getInstance().addGems(-2);
				SaveManager.getInstance().addItem(item.toString());
			} else if (hitActor == videoImage) {
				if(ItemType.ball.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BALL_VIDEO");
				} else if(ItemType.burger.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_BURGER_VIDEO");
				} else if(ItemType.cola.equals(item)){
					AdManager.getInstance().logEvent("ITEM_CLICK_COLA_VIDEO");
				}
				// When no video is ready, the toast text depends on network availability, and the
				// dialog stays open.
				if(AdManager.getInstance().isVideoReady() == false){
					if(AdManager.getInstance().isNetworkAvailable()){
						AdManager.getInstance().showToast("video do not ready, pls try later");
					} else {
						AdManager.getInstance().showToast("video can only play under wifi, pls check your network");
					}
					return true;
				}
				// The item's name is passed along with the ad request.
				AdManager.getInstance().showInterstitialAd(true, item.toString(),1);
			}
			// Reached after a purchase, after an ad request, or after a tap on any other actor
			// such as the background or close icon, so each of these closes the dialog.
			back();
		}
		return true;
	}
	
	@Override
	public void back() {
		super.back();
		PlayerController.getInstance().levelStage.resumeStage();
	}
}
