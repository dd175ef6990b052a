/*
 * Draws the in-game HUD on a fixed 800x480 view and turns touches and keys into player and level
 * input. setup() builds the camera, creates the HUD actors from the "hud" layer of map/hud.tmx,
 * adds them to the stage and registers a TimeCountdown with the player controller. Each frame
 * act() checks the controller's phase to drive the revive dialog, the try-again board or the
 * level-complete board, and otherwise refreshes the coin digits. Touch handlers unproject into HUD
 * coordinates, hit-test the actors and use buttonsByPointer so each finger's button gets its
 * matching release.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.actor.controls.DirectionPad;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.actor.controls.ScaledImage;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.ScheduleTask;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.PlayerBody;
import com.zensalix.supermaxbro.player.Level;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.player.ReviveState;
import com.zensalix.supermaxbro.resource.BuyItemDialog;
import com.zensalix.supermaxbro.resource.ItemIcon;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.StaminaBar;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.screen.GameScreen;

import java.util.HashMap;

public class HUDStage extends StackStage {
	DirectionPad directionPad;
	PressableButton fireButton, jumpButton, agilityButton;
	/**
	 * Static, so code outside this stage can read the coin icon; it is rebuilt on each map load.
	 */
	public static ScaledImage coinsIcon;
	ScaledImage timerIcon;
	PressableButton pauseButton;
	ScaledImage multipleIcon;
	Array<ScaledImage> coinDigits;
	Array<ScaledImage> extraDigits;
	ItemIcon burgerItem;
	private StaminaBar lifeLabel;

	ItemIcon colaItem, ballItem;
	Array<ScaledImage> timeDigits;

	/**
	 * Set at load time to the coin icon's x plus 10 and its top edge, in the HUD's 800x480
	 * coordinates.
	 */
	public static Vector2 coinIconPosition;
	public static boolean coinShake = false;
	
	OrthographicCamera camera;
	/**
	 * Null until the first frame of a death; reset() sets it back to null so the next death opens
	 * a new dialog.
	 */
	ReviveDialog reviveDialog;
	TimeCountdown countdown;

	/**
	 * Maps a touch pointer index to the button that finger is holding, so a release or drag of
	 * that finger reaches the right button even when it no longer lies under the finger.
	 */
	HashMap<Integer, PressableButton> buttonsByPointer = new HashMap<Integer, PressableButton>();
	

	/**
	 * Runs each frame after the stage's actors have acted, and chooses its work from the
	 * controller's phase.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		PlayerController controller = PlayerController.getInstance();
		if (controller.phase == PlayerController.PhaseState.DEATH) {
			// On the first death frame the dialog is created and installed and the clock stops;
			// later frames wait until the dialog is no longer the current stage before reading its
			// result.
			if (reviveDialog == null) {
				reviveDialog = (ReviveDialog) screen.createDialog(ReviveDialog.class, new Vector2(10, 450));
				reviveDialog.install();
				countdown.pauseMe();

			} else if (screen.getCurrentStage() != reviveDialog) {
				// A NO result pauses play, shows the try-again board and requests an interstitial;
				// a YES rebuilds the player from the saved revive state.
				if (reviveDialog.getResult() == DialogStage.RESULT.NO) {
					PlayerController.getInstance().pause();
					showBoard(BoardStage.BOARD_TYPE.BOARD_TRYAGAIN);
					AdManager.getInstance().showInterstitialAd(false, null, 0);
				} else if (reviveDialog.getResult() == DialogStage.RESULT.YES) {
					Gdx.app.log("HUD", "revive max!");
					// A dialog value of 2 marks a gem revive, which later gives 3 seconds of
					// invincibility instead of 1.
					boolean revivedWithGem = reviveDialog.getValue() == 2;
					((GameScreen)screen).hudStage.reset();
					((GameScreen)screen).newLevelStage.revive();
					// reset() above has already zeroed the score and registered a new countdown,
					// so the revived run starts with a fresh clock.
					PlayerController player = PlayerController.getInstance();
					ReviveState state = player.reviveState;
					state.controller.player.clearBody();
					state.controller.player.resetState();
					state.controller.player.setLinearDamping(0.0F);
					state.controller.player.state = state.bodyState;
					state.controller.player.setVelocity(new Vector2(0.0F, 0.0F));
					// When the body stood on something, its x is taken from that object and only y
					// from the saved state.
					if (state.controller.player.standingOn != null) {
						state.controller.player.setPosition(new Vector2(
								state.controller.player.standingOn.getPosition().x, state.position.y));
					} else {
						state.controller.player.setPosition(state.position);
					}
					Level level = state.controller.levelStage.getLevel();
					// move the hero to the revive point closest to its current x
					if (level.revivePoints != null && level.revivePoints.size > 0) {
						PlayerBody body = state.controller.player;
						float heroX = state.controller.player.getX();
						int nearest = 0;
						float nearestDistance = Float.MAX_VALUE;
						// Strict less-than keeps the first of equal distances; with the hero at x
						// 500 and points at 100, 450 and 900, the distances 400, 50 and 400 pick
						// index 1.
						for (int index = 0; index < level.revivePoints.size; index++) {
							if (Math.abs(heroX - level.revivePoints.get(index).x) < nearestDistance) {
								nearestDistance = Math.abs(heroX - level.revivePoints.get(index).x);
								nearest = index;
							}
						}
						body.setPosition(level.revivePoints.get(nearest));
					}
					state.controller.player.active = true;
					PlayerController revived = state.controller;
					revived.player.enableControl();
					revived.hero.setTextureAsSmallMax();
					revived.lifeState = PlayerController.LifeState.NORMAL;
					state.controller.moveState = state.heroState;
					// Sets how long the revived hero stays invincible.
					state.controller.invincibleTimer = revivedWithGem ? 3.0F : 1.0F;
					player.prepareRevive();
					player.cameraVelocity.set(0.0F, 0.0F);
					player.levelStage.playerRevive();
					player.resume();
				}
			}
		} else if (controller.phase == PlayerController.PhaseState.LEVEL_COMPLETE) {
			// This branch runs on every frame in which the phase reads LEVEL_COMPLETE.
			PlayerController.getInstance().pause();
			showBoard(BoardStage.BOARD_TYPE.BOARD_COMPLETE);
			AdManager.getInstance().showInterstitialAd(false, null, 0);
		} else {
			// In any other phase only the coin digits are refreshed from the current score.
			updateScreenCoins();
		}
	}

	/**
	 * Shares the game screen's single board stage; it is configured for the given type, installed
	 * and then shown.
	 */
	protected void showBoard(BoardStage.BOARD_TYPE type) {
		BoardStage boardStage = ((GameScreen)getScreen()).boardStage;
		boardStage.configBoard(type);
		boardStage.install();
		boardStage.toggleBoard(true);
	}

	/**
	 * Order matters: the map load creates the actors that showHUD adds, and the countdown's
	 * constructor writes into timeDigits, which must already exist.
	 */
	public void setup() {
		PlayerController controller = PlayerController.getInstance();
		setupCamera();
		loadHUDTiledMap();
		showHUD();

		// The countdown starts from the controller's time limit and is run by the controller's
		// scheduling.
		countdown = new TimeCountdown(controller.getTimeLimit());
		controller.registerAction(countdown);
	}
	
	/**
	 * Prepares the HUD for a revive: score to zero, digits redrawn, a new countdown registered.
	 */
	public void reset(){
		PlayerController controller = PlayerController.getInstance();
		controller.score = 0;
		updateScreenCoins();
		// The time digits are set to 0 0 0 here, and the new countdown's constructor then writes 1
		// 2 0 into them.
		updateScreenDigit(timeDigits, 0, 0, 0);
		countdown = new TimeCountdown(controller.getTimeLimit());
		controller.registerAction(countdown);
		reviveDialog=null;
	}

	/**
	 * An 800x480 orthographic camera whose position is its centre, so (0,0) sits at the
	 * bottom-left of the HUD.
	 */
	private void setupCamera() {
		camera = new OrthographicCamera(800.0F, 480.0F);
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0f);
		camera.update();

		// Stretch scaling fills the whole screen with the 800x480 area, even when the aspect ratio
		// differs.
		setViewport(new ScalingViewport(Scaling.stretch, 800.0F, 480.0F, camera));
	}

	/**
	 * A RectangleMapObject gives its own rectangle; a TextureMapObject gives its x and y with the
	 * texture region's width and height; any other object type throws.
	 */
	private Rectangle getRect(MapObject object) {
		Rectangle rect = null;
		if (object instanceof RectangleMapObject) {
			rect = ((RectangleMapObject) object).getRectangle();
		} else if (object instanceof TextureMapObject) {
			TextureMapObject textureMapObject = (TextureMapObject) object;
			TextureRegion texture = textureMapObject.getTextureRegion();
			rect = new Rectangle(textureMapObject.getX(), textureMapObject.getY(), texture.getRegionWidth(), texture.getRegionHeight());
		} else {
			throw new RuntimeException("unknown Object type");
		}
		return rect;
	}

	/**
	 * Returns null unless the object has a "hitX" property, and the null is passed on to
	 * PressableButton as the hit bounds.
	 */
	private Rectangle getHitBounds(MapObject object) {
		Rectangle hitBound = null;
		MapProperties properties = object.getProperties();
		if (properties.containsKey("hitX")) {
			float hitX, hitY, hitW, hitH;
			// Once hitX is present, hitY, hitWidth and hitHeight must also be there as numeric
			// strings, or the cast or parse fails.
			hitX = Float.parseFloat((String) properties.get("hitX"));
			hitY = Float.parseFloat((String) properties.get("hitY"));
			hitW = Float.parseFloat((String) properties.get("hitWidth"));
			hitH = Float.parseFloat((String) properties.get("hitHeight"));
			hitBound = new Rectangle(hitX, hitY, hitW, hitH);
		}
		return hitBound;
	}

	/**
	 * Object names in the "hud" layer select the actor to build; names not listed here are
	 * ignored, and digits are appended in the layer's object order.
	 */
	private void loadHUDTiledMap() {
		clear();
		TmxMapLoader loader = new TmxMapLoader();
		// Only positions and sizes are read from the map; images come from NewAssetsManager, so
		// the map can be disposed at the end.
		TiledMap map = loader.load("map/hud.tmx");
		coinDigits = new Array<ScaledImage>();
		extraDigits = new Array<ScaledImage>();
		timeDigits = new Array<ScaledImage>();
		for (MapObject object : map.getLayers().get("hud").getObjects()) {
			Rectangle rect = getRect(object);
			Rectangle hitBound = getHitBounds(object);
			if (object.getName().equals("FireButton")) {
				fireButton = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.fireButton), NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.fireButtonDown), "FireButton", rect.x, rect.y, rect.width, rect.height, hitBound);
			} else if (object.getName().equals("AgilityButton")){
				agilityButton = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.aglityButton), NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.aglityButtonDown), "AgilityButton", rect.x, rect.y, rect.width, rect.height, hitBound);
			} else if (object.getName().equals("JumpButton")){
				jumpButton = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.jumpButton), NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.jumpButtonDown), "JumpButton", rect.x, rect.y, rect.width, rect.height, hitBound);
			} else if (object.getName().equals("Stamina")) {
        		// The stamina bar is created only once and kept across later loads; it is placed
        		// at the top edge of its rectangle.
        		if(lifeLabel==null){
        			lifeLabel = new StaminaBar();
        			lifeLabel.setPosition(rect.x,rect.y+rect.height);
        		}
			} else if (object.getName().equals("Coins")) {
				coinsIcon = new ScaledImage(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.HudcoinsGet), "Coins", rect.x, rect.y, rect.width, rect.height);
				coinsIcon.setOrigin(coinsIcon.getWidth()*.5f, coinsIcon.getHeight()*.5f);
				coinIconPosition= new Vector2(rect.x+10, rect.y+rect.height);
			} else if (object.getName().equals("Timer")) {
				timerIcon = new ScaledImage(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.hud2Timer), "Timer", rect.x, rect.y, rect.width, rect.height);
			} else if (object.getName().equals("X")) {
				multipleIcon = new ScaledImage(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2X), "Multiple",
						rect.x, rect.y, rect.width, rect.height);
			} else if (object.getName().equals("CoinsDigit")) {
				// Each digit starts with the first image of the number array and gets its real
				// image later through updateScreenDigit.
				ScaledImage coinDigit = new ScaledImage(NewAssetsManager.getInstance()
						.getTextureRegionArray(TexturePath.hud2NumberArray).get(0), "Digit", rect.x,
						rect.y, rect.width, rect.height);
				coinDigits.add(coinDigit);
			} else if (object.getName().equals("TimeDigit")) {
				ScaledImage timeDigit = new ScaledImage(NewAssetsManager.getInstance()
						.getTextureRegionArray(TexturePath.hud2NumberArray).get(0), "Digit", rect.x,
						rect.y, rect.width, rect.height);
				timeDigits.add(timeDigit);
			} else if (object.getName().equals("Pause")) {
				pauseButton = new PressableButton(NewAssetsManager.getInstance().getTextureRegion(
						TexturePath.HudPause), "Pause", rect.x, rect.y, rect.width, rect.height,
						hitBound);
			}
		}
		map.dispose();
	}

	/**
	 * Clears the stage again and adds every HUD actor; later actors are drawn over earlier ones
	 * and are hit-tested first.
	 */
	private void showHUD() {
		clear();
		directionPad = new DirectionPad();
		directionPad.setPosition(30, 2);
		directionPad.setName("crossBtn");
		
        // The item icon y values 336, 278 and 217 match the y each buy dialog is laid out at in
        // touchDown.
        burgerItem = new ItemIcon(ItemIcon.ItemType.burger);
        burgerItem.setPosition(0, 336);
        burgerItem.setName("burgerItem");
        
        ballItem = new ItemIcon(ItemIcon.ItemType.ball);
        ballItem.setPosition(0, 278);
        ballItem.setName("baseBallItem");
        colaItem = new ItemIcon(ItemIcon.ItemType.cola);
        colaItem.setPosition(0, 217);
        colaItem.setName("coleItem");

		// Actors built by loadHUDTiledMap must already exist, so this runs only after the map
		// load.
		addActor(directionPad);
        addActor(burgerItem);
        addActor(colaItem);
        addActor(ballItem);
		addActor(fireButton);
		addActor(jumpButton);
		addActor(agilityButton);
		addActor(lifeLabel);
		addActor(coinsIcon);
		addActor(multipleIcon);
		for (ScaledImage digit : coinDigits) {
			addActor(digit);
		}
		addActor(timerIcon);
		for (ScaledImage digit : timeDigits) {
			addActor(digit);
		}
		addActor(pauseButton);		
	}

	/**
	 * Matches the button by its label, marks it pressed and sends the action; a null button is
	 * only logged.
	 */
	public boolean HUDButtonTouchDown(PressableButton b) {
		PlayerController controller = PlayerController.getInstance();
		if (b == null) {
			System.out.println("b is null");
		} else if (b.label.equals("FireButton")) {
			fireButton.pressed = true;
			controller.fireAxe();
		} else if (b.label.equals("AgilityButton")){
			agilityButton.pressed=true;
			controller.levelStage.runPressed();
		} else if (b.label.equals("JumpButton")){
			jumpButton.pressed=true;
			controller.levelStage.jumpPressed();
		} else if (b.label.equals("ShopButton")) {
			// the shop button has no action here
		} else if (b.label.equals("Pause")) {
			pauseGame();

		}
		// Always returns false, so the touch is never reported as handled.
		return false;
	}
	/**
	 * Clears the pressed flag and, for agility and jump, sends the release to the level stage;
	 * fire has no release action.
	 */
	public void HUDButtonTouchUp(PressableButton b) {
		PlayerController controller = PlayerController.getInstance();
		if (b.label.equals("FireButton")) {
			fireButton.pressed = false;
			System.out.println("Fire Button Released");
		} else if (b.label.equals("AgilityButton")){
			agilityButton.pressed=false;
			controller.levelStage.runReleased();
			System.out.println("Agility Button Released");
		} else if (b.label.equals("JumpButton")){
			jumpButton.pressed=false;
			controller.levelStage.jumpReleased();
			System.out.println("Jump Button Released");
		}
	}
	/**
	 * Converts screen pixels into HUD coordinates with the camera, then hit-tests them, so the
	 * dispatch works at any screen size.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 loc = new Vector3(screenX, screenY, 0);
		camera.unproject(loc);
		Actor bActor = hit(loc.x, loc.y, true);
		if (bActor != null && bActor instanceof PressableButton) {
			HUDButtonTouchDown((PressableButton) bActor);
			// Records which button this finger pressed so touchUp and touchDragged can release it
			// later.
			buttonsByPointer.put(pointer, (PressableButton) bActor);

		} else if (bActor == directionPad) {
			PlayerController controller = PlayerController.getInstance();
			// The direction is found from the touch position relative to the pad; up only sets the
			// pad's direction and sends no level input.
			String direction = directionPad.directionAt(loc.x - directionPad.getX(), loc.y - directionPad.getY());
			if (directionPad.upDirection.equals(direction)) {
				directionPad.direction = directionPad.upDirection;
			} else if (directionPad.downDirection.equals(direction)) {
				directionPad.direction = directionPad.downDirection;
				controller.levelStage.downPressed();
			} else if (directionPad.leftDirection.equals(direction)) {
				directionPad.direction = directionPad.leftDirection;
				controller.levelStage.leftPressed();
			} else if (directionPad.rightDirection.equals(direction)) {
				directionPad.direction = directionPad.rightDirection;
				controller.levelStage.rightPressed();
			} else {
				directionPad.direction = "none";
			}
		} else if (bActor != null && bActor instanceof ItemIcon){
			if (bActor == burgerItem){

				// The burger is blocked in super or fire mode and while dead, and it needs at
				// least one saved burger.
				boolean cannotUse = PlayerController.getInstance().isSuper()||PlayerController.getInstance().isFireMode();
				boolean burgerAvailable=SaveManager.getInstance().getItemCount("burger")>0;
				//check super mode
				if (!cannotUse&&!PlayerController.getInstance().isDead()&&burgerAvailable){//give burger
	        		AdManager.getInstance().logEvent("ITEM_CLICK_BURGER_USE");
	        		PlayerController controller = PlayerController.getInstance();
	        		// The effect anchor is the icon's centre, with x shifted by the screen-edge
	        		// position times 32.
	        		float itemAnchorX=WorldUtils.getScreenEdgePosition()*32.0F+bActor.getX()+bActor.getWidth()*.5f;
	        		float itemAnchorY=bActor.getY()+bActor.getHeight()*.5f;
	        		SoundManager.getInstance().playSound("audio/item.ogg");
	        		controller.hero.useBurger(itemAnchorX,itemAnchorY);
	        		SaveManager.getInstance().consumeItem("burger");
	        	}
				// With no burgers left, the level stage is stopped and a buy dialog opens beside
				// the icon.
				if (!burgerAvailable){
					PlayerController.getInstance().levelStage.stopStage();
					AdManager.getInstance().logEvent("ITEM_CLICK_BURGER_EMPTY");
					BuyItemDialog dialog = (BuyItemDialog) screen.createStage(BuyItemDialog.class);
					dialog.layoutY(336);
					dialog.setMode(1);
					dialog.item=ItemIcon.ItemType.burger;
					dialog.install();
				}
			} else if (bActor == colaItem){
				// The cola is blocked while the player is invincible and alive; dead players are
				// refused by the next check.
				boolean cannotUse = !PlayerController.getInstance().isDead() && PlayerController.getInstance().isInvincible();
				boolean available = SaveManager.getInstance().getItemCount("cola")>0;
				if (!cannotUse&&!PlayerController.getInstance().isDead()&&available){
	        		AdManager.getInstance().logEvent("ITEM_CLICK_COLA_USE");
	        		PlayerController controller = PlayerController.getInstance();
	        		float itemAnchorX=WorldUtils.getScreenEdgePosition()*32.0F+bActor.getX()+bActor.getWidth()*.5f;
	        		float itemAnchorY=bActor.getY()+bActor.getHeight()*.5f;
	        		SoundManager.getInstance().playSound("audio/item.ogg");
	        		controller.hero.useCola(itemAnchorX,itemAnchorY);
	        		SaveManager.getInstance().consumeItem("cola");
	        	}
				if (!available){
					PlayerController.getInstance().levelStage.stopStage();
					AdManager.getInstance().logEvent("ITEM_CLICK_COLA_EMPTY");
					BuyItemDialog dialog = (BuyItemDialog) screen.createStage(BuyItemDialog.class);
					dialog.layoutY(217);
					dialog.setMode(1);
					dialog.item=ItemIcon.ItemType.cola;
					dialog.install();
				}
			} else if (bActor == ballItem){
				// The ball is blocked while dead or in fire mode; its buy dialog uses mode 2 where
				// the burger and cola use mode 1.
				boolean cannotUse = PlayerController.getInstance().isDead()||PlayerController.getInstance().isFireMode();
				boolean available = SaveManager.getInstance().getItemCount("ball")>0;
				if (!cannotUse&&!PlayerController.getInstance().isDead()&&available){
	        		AdManager.getInstance().logEvent("ITEM_CLICK_BALL_USE");
	        		PlayerController controller = PlayerController.getInstance();
	        		float itemAnchorX=WorldUtils.getScreenEdgePosition()*32.0F+bActor.getX()+bActor.getWidth()*.5f;
	        		float itemAnchorY=bActor.getY()+bActor.getHeight()*.5f;
	        		SoundManager.getInstance().playSound("audio/item.ogg");
	        		controller.hero.useBaseball(itemAnchorX,itemAnchorY);
	        		SaveManager.getInstance().consumeItem("ball");
	        	}
				if (!available){
					PlayerController.getInstance().levelStage.stopStage();
					AdManager.getInstance().logEvent("ITEM_CLICK_BALL_EMPTY");
					BuyItemDialog dialog = (BuyItemDialog) screen.createStage(BuyItemDialog.class);
					dialog.layoutY(278);
					dialog.setMode(2);
					dialog.item=ItemIcon.ItemType.ball;
					dialog.install();
				}
			}
		}
		return false;
	}

	/**
	 * Releases whatever button lies under the lifted finger, or else the pad direction under it.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 loc = new Vector3(screenX, screenY, 0);
		camera.unproject(loc);
		Actor bActor = hit(loc.x, loc.y, true);
		// The pointer's entry is removed even when the button under the finger differs from the
		// one recorded for it.
		if (bActor != null && bActor instanceof PressableButton) {

			HUDButtonTouchUp((PressableButton) bActor);
			buttonsByPointer.remove(pointer);
		} else {
			// The direction is worked out from the lift point even when the touch is not on the
			// pad, and a matching direction sends its release.
			PlayerController controller = PlayerController.getInstance();
			String direction = directionPad.directionAt(loc.x - directionPad.getX(), loc.y - directionPad.getY());
			if (directionPad.upDirection.equals(direction)) {
				directionPad.direction = "none";
			} else if (directionPad.downDirection.equals(direction)) {
				controller.levelStage.downReleased();
				directionPad.direction = "none";
			} else if (directionPad.leftDirection.equals(direction)) {
				controller.levelStage.leftReleased();
				directionPad.direction = "none";
			} else if (directionPad.rightDirection.equals(direction)) {
				controller.levelStage.rightReleased();
				directionPad.direction = "none";
			}			
			// A finger lifted over empty space still releases the button it was holding.
			if (bActor == null && buttonsByPointer.containsKey(pointer)){
				HUDButtonTouchUp(buttonsByPointer.get(pointer));
				buttonsByPointer.remove(pointer);	
			}
		}
		return false;
	}

	/**
	 * Sliding a finger from one button onto another releases the first and presses the second.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 loc = new Vector3(screenX, screenY, 0);
		camera.unproject(loc);
		Actor bActor = hit(loc.x, loc.y, true);
		if (bActor != null && bActor instanceof PressableButton) {
			// Nothing happens while the finger stays on the button it already holds.
			if (buttonsByPointer.get(pointer) != bActor){
				if (buttonsByPointer.get(pointer) != null) {
					HUDButtonTouchUp(buttonsByPointer.get(pointer));
				}
				buttonsByPointer.put(pointer, (PressableButton) bActor);
				HUDButtonTouchDown((PressableButton) bActor);
			}
		} else {
			// On the pad, a change of direction presses the new one first and then releases the
			// old one by its stored name.
			String direction = directionPad.directionAt(loc.x - directionPad.getX(), loc.y - directionPad.getY());
			if (!directionPad.direction.equals(direction)) {
				PlayerController controller = PlayerController.getInstance();
				if (directionPad.downDirection.equals(direction)) {
					controller.levelStage.downPressed();
				} else if (directionPad.leftDirection.equals(direction)) {
					controller.levelStage.leftPressed();
				} else if (directionPad.rightDirection.equals(direction)) {
					controller.levelStage.rightPressed();
				} 
				if (directionPad.direction.equals("down")) {
					controller.levelStage.downReleased();
				} else if (directionPad.direction.equals("left")) {
					controller.levelStage.leftReleased();
				} else if (directionPad.direction.equals("right")) {
					controller.levelStage.rightReleased();
				} 
				directionPad.direction = "none";
				directionPad.direction = direction;
			} else if (buttonsByPointer.containsKey(pointer)){
				HUDButtonTouchUp(buttonsByPointer.get(pointer));
				buttonsByPointer.remove(pointer);	
			}
		}
		return false;
	}

	/**
	 * Keyboard input: BACK pauses, A and D move, J fires, K jumps, L runs and S presses down.
	 */
	@Override
	public boolean keyDown(int keycode) {
		PlayerController controller = PlayerController.getInstance();
		switch (keycode) {
		case Input.Keys.BACK:
			pauseGame();
			break;
		case Input.Keys.A:
			controller.levelStage.leftPressed();
			break;
		case Input.Keys.D:
			controller.levelStage.rightPressed();
			break;
		case Input.Keys.J:
			controller.fireAxe();
			break;
		case Input.Keys.K:
			controller.levelStage.jumpPressed();
			break;
		case Input.Keys.L:
			controller.levelStage.runPressed();
			break;
		case Input.Keys.S:
			controller.levelStage.downPressed();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Sends the release for each key that keyDown presses; J has no release.
	 */
	@Override
	public boolean keyUp(int keycode) {
		PlayerController controller = PlayerController.getInstance();
		switch (keycode) {
		case Input.Keys.A:
			controller.levelStage.leftReleased();
			break;
		// The camera shake is tied to key release only.
		case Input.Keys.C:
			controller.startShake();
			break;
		case Input.Keys.D:
			controller.levelStage.rightReleased();
			break;
		case Input.Keys.K:
			controller.levelStage.jumpReleased();
			break;
		case Input.Keys.L:
			controller.levelStage.runReleased();
			break;
		case Input.Keys.S:
			controller.levelStage.downReleased();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Splits the score into three decimal digits; a score of 347 gives 3, 4 and 7.
	 */
	private void updateScreenCoins() {
		PlayerController controller = PlayerController.getInstance();
		int score = controller.score;
		int hundreds = score / 100;
		int tens = (score % 100) / 10;
		int ones = score % 10;
		updateScreenDigit(coinDigits, hundreds, tens, ones);
	}

	/**
	 * Needs at least three images in digits, set at index 0 for hundreds, 1 for tens and 2 for
	 * ones, and each value is used as an index into the number image array.
	 */
	private void updateScreenDigit(Array<ScaledImage> digits, int hundreds, int tens, int ones) {
		digits.get(0).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(hundreds));
		digits.get(1).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(tens));
		digits.get(2).setRegion(
				NewAssetsManager.getInstance().getTextureRegionArray(TexturePath.hud2NumberArray)
						.get(ones));
	}

	/**
	 * Pauses only when not already paused, so a second BACK or pause press while paused has no
	 * effect.
	 */
	private void pauseGame() {
		PlayerController controller = PlayerController.getInstance();
		
		if (controller.phase != PlayerController.PhaseState.PAUSED) {
			controller.pause();
			SoundManager.getInstance().playSound("audio/pause.ogg");
			showBoard(BoardStage.BOARD_TYPE.BOARD_PAUSE);
			controller.levelStage.pauseStage();
			AdManager.getInstance().logEvent(AdManager.pause);
		}
	}

	/**
	 * Only logs; it releases nothing.
	 */
	@Override
	public void dispose() {
		System.out.println("HUD stage dispose");
	}

	/**
	 * Holds the remaining time as three decimal digits and steps them down once per tick, writing
	 * the result into the HUD's time digits.
	 */
	class TimeCountdown extends ScheduleTask {
		private int ones, tens, hundreds;
		private boolean pause;
		/**
		 * The constructor puts 1 2 0 on screen at once; the first tick redraws the digits from the
		 * split count.
		 */
		public TimeCountdown(int count) {
			super();
			setSeconds(count);
			HUDStage.this.updateScreenDigit(HUDStage.this.timeDigits, 1, 2, 0);
		}

		/**
		 * First runs after 1 second, then again every 1 second.
		 */
		@Override
		public void schedule(Timer scheduler) {
			scheduler.scheduleTask(this, 1, 1);
		}

		/**
		 * While paused a tick does nothing, not even a redraw.
		 */
		@Override
		public void run() {
			if (pause) return;
			// At 000 the phase is set to DEATH and the player falls; this repeats on every tick
			// until pauseMe is called, which act does on the first death frame.
			if (hundreds==0&&tens==0&&ones==0){
				PlayerController controller = PlayerController.getInstance();
				controller.phase = PlayerController.PhaseState.DEATH;
				controller.levelStage.playerFall();
			}else {
				// Steps down with a borrow: 100 becomes 099 and 120 becomes 119.
				if(ones == 0){
					ones=9;
					if (tens==0){
						tens=9;
						hundreds--;
					} else tens--;
				} else ones--;
			}
			HUDStage.this.updateScreenDigit(HUDStage.this.timeDigits, hundreds, tens, ones);
		}

		/**
		 * No method here clears the flag; reset() replaces the countdown with a new one instead.
		 */
		public void pauseMe() {
			pause = true;
		}

		/**
		 * The count is split into three decimal digits. A count of 120 gives hundreds 1, tens 2 and
		 * ones 0. Counts of 1000 or more leave hundreds above 9, which has no matching
		 * single-digit image.
		 */
		private void setSeconds(int count) {
			hundreds = count/100;
			tens = (count%100)/10;
			ones = count%10;
		}
	}
}
