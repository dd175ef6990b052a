/*
 * Offers a revive for 100 coins or one gem while a countdown runs. touchDown routes each touch by
 * the name of the hit actor. Paying sets result YES, with value 1 for coins or 2 for gems. Having
 * too little opens a buy dialog and pauses the countdown until that dialog closes. Any other touch
 * gives result NO. The inner CountDown task swaps a digit image every second and answers NO when
 * time runs out. It is handed to PlayerController in the constructor and taken back out of that
 * controller's actions list once the dialog has an answer.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.ScheduleTask;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationActor;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.FontPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.ReviveEvents;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.screen.GameScreen;

public class ReviveDialog extends DialogStage {
	/**
	 * Digit images indexed by seconds left, 0 to 2. CountDown shows figures[remain_seconds] right
	 * after decrementing it.
	 */
	private TextureRegion[] figures;
	private TextureRegion background;
	
	public ReviveDialog(Vector2 position) {
		super(position);
		
		NewAssetsManager am = NewAssetsManager.getInstance();
		background = NewAssetsManager.getInstance().getTextureRegion(TexturePath.reviveBg);
		Image bg = new Image(background);
		bg.setPosition(215, 73);
		this.addActor(bg);
		
		Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn));
		close.setPosition(554, 320);
		close.setSize(25, 28);
		this.addActor(close);
		
		figures = new TextureRegion[3];
		figures[0] = am.getTextureRegion(TexturePath.revive1);
		figures[1] = am.getTextureRegion(TexturePath.revive2);
		figures[2] = am.getTextureRegion(TexturePath.revive3);
		
		Image coin100 = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.coin100));
		coin100.setPosition(249, 120);
		coin100.setSize(138, 74);
		// touchDown matches this name to charge coins.
		coin100.setName("buyLife");
		this.addActor(coin100);
		
		Image useGems = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.useGems_small));
		useGems.setPosition(406, 120);
		useGems.setSize(138, 74);
		// touchDown matches this name to charge one gem.
		useGems.setName("useGems");
		this.addActor(useGems);
		
		// Both counters read SaveManager on every draw, so they show the new balance as soon as a
		// purchase changes it.
		AvailableCoins availableCoin = new AvailableCoins();
		availableCoin.setPosition(320, 100);
		this.addActor(availableCoin);
		
		AvailableGems availableGems = new AvailableGems();
		availableGems.setPosition(435, 100);
		this.addActor(availableGems);
				
		AnimationActor reviveAnim = new AnimationActor(NewAssetsManager.getInstance().getAnimation(AnimationPath.reviveHead));
		reviveAnim.setPlay(true);
		reviveAnim.setPosition(310, 250);
		this.addActor(reviveAnim);
		
		PlayerController playerController = PlayerController.getInstance();
		countdown = new CountDown();
		// registerAction gives the task to PlayerController. Both touchDown and CountDown.run
		// later remove it from actions.
		playerController.registerAction(countdown);
	}
	
	@Override
	public boolean touchDown(int x, int y, int p, int b) {
		Vector3 vec3 = new Vector3(x, y, 0);
		this.getViewport().getCamera().unproject(vec3);
		Actor act = hit(vec3.x, vec3.y, true);
		if (act != null) {
			String name = act.getName();
			AdManager adManager = AdManager.getInstance();
			// This runs before every branch, so a touch that only opens a buy dialog also leaves
			// the value at 0.
			setValue(0);						//未revive，value置0
			if ("buyLife".equals(name)) {
				adManager.logEvent(ReviveEvents.buyRevive);
				// Exactly 100 coins is enough, and it leaves a balance of 0.
				if (SaveManager.getInstance().progress.coins >= 100) {
					SaveManager.getInstance().addCoins(-100);
					adManager.logPurchase("revive", 1, 100);
					adManager.logUse("revive", 1, 100);
					setResult(RESULT.YES);
					setValue(1);							//以金币revive，value置1
					back();
					adManager.logEvent(ReviveEvents.buyReviveDone);
				} else {
					// The centre is in screen pixels and uses integer division, so an 800 by 480
					// window gives (400, 240).
					DialogStage dialog = getScreen().createDialog(BuyCoinStage.class, new Vector2(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2));
					// togglePause flips the flag rather than setting it. Each buy dialog pauses
					// once here and its onClose resumes once, so the two must stay paired or the
					// countdown ends up in the wrong state.
					countdown.togglePause();
					dialog.setDialogListener(new DialogStage.DialogListener() {
						@Override
						public void onClose() {
							countdown.togglePause();
						}
					});
					dialog.install();
				}
				
			} else if ("useGems".equals(name)) {
				
				// Any positive gem count pays, and each revive costs one gem.
				if (SaveManager.getInstance().progress.gems > 0) {
					SaveManager.getInstance().addGems(-1);
					adManager.logPurchase("revive", 1, 100);
					adManager.logUse("revive", 1, 100);
					setResult(RESULT.YES);
					setValue(2);							//以钻石revive，value置2
					back();
					adManager.logEvent(ReviveEvents.buyReviveGemDone);
				} else {
					GameScreen gameScreen = ((GameScreen)getScreen());
					Vector2 viewportCenter = new Vector2(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
					countdown.togglePause();
					DialogStage dialog = gameScreen.createDialog(BuyGemsStage.class, viewportCenter);
					dialog.setDialogListener(new DialogStage.DialogListener() {
						@Override
						public void onClose() {
							countdown.togglePause();
						}
					});
					dialog.install();
				}
			}  else {
				setResult(RESULT.NO);
				back();
			}
		} else {
			setResult(RESULT.NO);
			back();
		}
		// A touch that answered closed the dialog, and its countdown ends with it.
		if (getResult() != 0) {
			countdown.cancel();
			PlayerController.getInstance().actions.remove(countdown);
		}
		
		return true;
	}
	
	/**
	 * Timer task that ticks once a second after a one-second delay. Starting from 3, the first
	 * three ticks show figures[2], figures[1] and figures[0]. The fourth tick finds remain_seconds
	 * at 0, answers NO and closes the dialog. A paused tick does nothing at all, so pausing adds
	 * whole seconds.
	 */
	class CountDown extends ScheduleTask {
		private int remain_seconds;
		private Image fig;
		private boolean pause;
		
		public CountDown() {
			super();
			remain_seconds = 3;
			pause = false;
		}
		
		@Override
		public void schedule(Timer timer) {
			// With a delay of 1 and an interval of 1, libGDX's Timer repeats the task until it is
			// cancelled.
			timer.scheduleTask(this, 1, 1);
		}
		
		@Override
		public void run() {
			if (!pause) {
				if (fig != null) {
					// The previous digit is removed before the next one is added, so at most one
					// digit shows at a time.
					removeActor(fig);
				}
				
				if (remain_seconds > 0) {
					remain_seconds--;
					fig = new Image(figures[remain_seconds]);
					fig.setPosition(455, 228);
					addActor(fig);
				} else {
					PlayerController.getInstance().actions.remove(this);
					setResult(RESULT.NO);
					back();
				}
			}
		}
		
		public void togglePause() {
			pause = !pause;
		}
	}
	
	private CountDown countdown;
	
	public static class AvailableGems extends Actor {
		private BitmapFont digitFont;
		
		/**
		 * Draws the live gem count in the digit font, 20 units right of and 8 units above the
		 * actor position.
		 */
		public AvailableGems() {
			digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			digitFont.draw(batch, "" + SaveManager.getInstance().progress.gems, this.getX() + 20, this.getY() + 8);
		}
	}
	
	public static class AvailableCoins extends Actor {
		private BitmapFont digitFont;
		
		/**
		 * Draws the live coin count in the digit font, 10 units right of and 8 units above the
		 * actor position.
		 */
		public AvailableCoins() {
			digitFont = NewAssetsManager.getInstance().getFont(FontPath.digitFont);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			digitFont.draw(batch, "" + SaveManager.getInstance().progress.coins, this.getX() + 10, this.getY() + 8);
		}
	}
	
}
