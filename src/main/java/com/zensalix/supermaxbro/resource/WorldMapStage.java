/*
 * Shows a scrollable world map drawn from a tiled map, with a fixed overlay of buttons and
 * counters, and turns taps into dialogs, world switches and level starts. loadWorld rebuilds the
 * whole stage: it clears all actors, loads the map through the MapManager singleton, works out how
 * far the camera may scroll, then creates and adds the overlay. Each frame, act pulls newly built
 * level actors out of MapManager, may move the camera to follow the map's marker actor, and
 * repositions the overlay relative to the camera. touchDown handles named buttons; touchUp handles
 * level badges, the play actor and world icons. The returnedFromStage flag links dialog opening
 * with showMe, and fadeTimer links showMe with touchUp.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.Effects;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.data.StageTransition;
import com.zensalix.supermaxbro.data.Tweens;
import com.zensalix.supermaxbro.data.TimeUtils;
import com.zensalix.supermaxbro.data.TransStateCallback;
import com.zensalix.supermaxbro.data.WorldManager;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.screen.GameScreen;
import com.zensalix.supermaxbro.stage.BuyCoinStage;
import com.zensalix.supermaxbro.stage.BuyGemsStage;
import com.zensalix.supermaxbro.stage.BuyLifeStage;
import com.zensalix.supermaxbro.stage.CommingDialog;
import com.zensalix.supermaxbro.stage.DailyAwardStage;
import com.zensalix.supermaxbro.stage.HUDStage;
import com.zensalix.supermaxbro.stage.LifeTimerStage;
import com.zensalix.supermaxbro.stage.NewLevelStage;
import com.zensalix.supermaxbro.stage.RateStage;
import com.zensalix.supermaxbro.stage.SettingStage;
import com.zensalix.supermaxbro.stage.StackStage;
import com.zensalix.supermaxbro.stage.UnlockLevelStage;

public class WorldMapStage extends StackStage {
    /**
     * Replaced on every loadWorld; supplies the tiled map, pending level actors, the marker actor,
     * the play actor and the moving flag.
     */
    private MapManager mapManager;

    /**
     * Created fresh per world; draw hands it to the map renderer so map and actors share one view.
     */
    private com.badlogic.gdx.graphics.OrthographicCamera camera;

    private com.badlogic.gdx.maps.tiled.TiledMapRenderer mapRenderer;

    /**
     * Allowed range for the camera's centre x. The minimum keeps the left screen edge at map x 0;
     * the maximum keeps the right edge at the map's pixel width.
     */
    private float minCameraX, maxCameraX;

    private CoinGemHud levelInfoLabel;

    private com.badlogic.gdx.scenes.scene2d.Actor buyCoinButton;
    private com.badlogic.gdx.scenes.scene2d.Actor buyGemsButton;
    private StaminaBar lifeLabel;
    private CountdownLabel timerLabel;
    private PressableButton rateButton;
    private PressableButton removeAdButton;
    private PressableButton settingButton;
    private PressableButton signButton;
    private BlinkingHint houseAdActor;
    private com.badlogic.gdx.scenes.scene2d.ui.Image menuShadow;
    private PressableButton moreGameButton;
    /**
     * Index of the loaded world; the next and last buttons step from it.
     */
    private int worldIndex;
    private WorldSelectGroup background;
    private final String musicPath = "audio/music/worldmap.ogg";

    /**
     * Seconds since showMe. It stops growing once it reaches 0.5, and touchUp ignores taps until
     * then.
     */
    private float fadeTimer;

    /**
     * Half of the 800-unit viewport; subtracting it from the camera centre gives the screen's left
     * edge in stage coordinates.
     */
    private float halfViewWidth = 400;

    /**
     * Set whenever this stage opens a dialog, so the next showMe does not restart the map music.
     */
    private boolean returnedFromStage;

    public WorldMapStage() {
        super();
        loadWorld(WorldManager.getInstance().getCurrentWorldIndex(), false);
    }

    /**
     * clear() removes every actor first, so nothing from the previous world, level nodes or
     * overlay, is left when the new one is built.
     */
    public void loadWorld(int index, boolean transition) {
        worldIndex = index;
        clear();
        mapManager = MapManager.getInstance();
        mapManager.loadMap(index, transition);
        // Centring at (400, 240) puts the view's left edge at the start of the map; centerCameraOn
        // then moves it.
        camera = new com.badlogic.gdx.graphics.OrthographicCamera(800, 480);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
        camera.update();
        // Stretch scaling maps the 800x480 world onto any screen size without bars, so the aspect
        // ratio may be distorted.
        setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480, camera));

        // Null on the first call; on later calls the old renderer is released before being
        // replaced.
        if (mapRenderer != null) {
            ((com.badlogic.gdx.utils.Disposable) mapRenderer).dispose();
        }
        mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(mapManager.tiledMap);
        minCameraX = halfViewWidth;
        com.badlogic.gdx.maps.MapProperties properties = mapManager.tiledMap.getProperties();
        // The map's width property counts tiles, while tilewidth is in pixels; both are cast
        // straight to Integer.
        int mapWidth = (Integer) properties.get("width");
        int tilePixelWidth = (Integer) properties.get("tilewidth");

        // Example: a 100-tile map with 32-pixel tiles is 3200 wide, so the camera centre may go up
        // to 3200 - 400 = 2800.
        maxCameraX = tilePixelWidth * mapWidth - (int) halfViewWidth;
        // Level actors are added before the overlay, so the overlay is drawn over them unless
        // refreshLevelActors later reorders them.
        refreshLevelActors();

        com.badlogic.gdx.graphics.g2d.TextureRegion rate = NewAssetsManager.getInstance().getTextureRegion(TexturePath.comment);
        // The coordinates given here are only starting values: updateLayout repositions every
        // overlay actor each frame. The name set next is what touchDown matches on.
        rateButton = new PressableButton(rate, "comment", 0, 400, rate.getRegionWidth(), rate.getRegionHeight(), null);
        rateButton.setName("RateButton");

        com.badlogic.gdx.graphics.g2d.TextureRegion moregames = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.moreGame);
        moreGameButton = new PressableButton(moregames, "moreGame", -200, 400, moregames.getRegionWidth(), moregames.getRegionHeight(), null);
        moreGameButton.setName("moreGame");
        com.badlogic.gdx.graphics.g2d.TextureRegion removeAdIcon = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.removeAd);
        removeAdButton = new PressableButton(removeAdIcon, "removeAd", -200, 400, removeAdIcon.getRegionWidth(), removeAdIcon.getRegionHeight(),
                null);
        removeAdButton.setName("removeAd");
        com.badlogic.gdx.graphics.g2d.TextureRegion settingIcon = NewAssetsManager.getInstance()
                .getTextureRegion(TexturePath.settingMap);
        settingButton = new PressableButton(settingIcon, "setting", -200, 400, settingIcon.getRegionWidth(), settingIcon.getRegionHeight(), null);
        settingButton.setName("setting");

        com.badlogic.gdx.graphics.g2d.TextureRegion nativeIcon = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.nativeIcon);
        signButton = new PressableButton(nativeIcon, "sign", -200, 400, nativeIcon.getRegionWidth(), nativeIcon.getRegionHeight(), null);
        signButton.setName("sign");
        com.badlogic.gdx.graphics.g2d.TextureRegion menuShadowRegion = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.menuShadow);
        menuShadow = new com.badlogic.gdx.scenes.scene2d.ui.Image(menuShadowRegion);
        menuShadow.setName("menushadow");
        houseAdActor = new BlinkingHint(NewAssetsManager.getInstance().getTextureRegion(TexturePath.WMPromotionIcon));
        houseAdActor.setName("houseAdActor");
        lifeLabel = new StaminaBar();
        lifeLabel.setPosition(19, 417);
        lifeLabel.setName("lifeLabel");
        timerLabel = new CountdownLabel();
        timerLabel.setPosition(160, 417);
        timerLabel.setName("timerLabel");
        com.badlogic.gdx.graphics.g2d.TextureRegion buyCoinRegion = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.buyCoin);
        buyCoinButton = new PressableButton(buyCoinRegion, "buyCoin", 0, 400, buyCoinRegion.getRegionWidth() + 20, buyCoinRegion.getRegionHeight(),
                null);
        buyCoinButton.setName("buyCoin");
        com.badlogic.gdx.graphics.g2d.TextureRegion buyGemsRegion = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.buyGems);
        buyGemsButton = new PressableButton(buyGemsRegion, "buyGems", 0, 400, buyGemsRegion.getRegionWidth() + 20, buyGemsRegion.getRegionHeight(),
                null);
        buyGemsButton.setName("buyGems");
        background = new WorldSelectGroup();
        levelInfoLabel = new CoinGemHud();
        // The camera must be in its final place before updateLayout, because every overlay
        // position is derived from it.
        centerCameraOn(mapManager.maxActor);
        // Add order is draw order and, in reverse, hit order, so actors added later, such as the
        // setting, sign and promotion buttons, draw over the background group and are hit before
        // it.
        addActor(menuShadow);
        addActor(rateButton);
        addActor(moreGameButton);
        addActor(removeAdButton);
        addActor(buyCoinButton);
        addActor(buyGemsButton);
        addActor(lifeLabel);
        addActor(timerLabel);
        addActor(levelInfoLabel);
        addActor(background);
        addActor(settingButton);
        addActor(signButton);
        addActor(houseAdActor);
        updateLayout();
        // The title uses a one-based number: index 0 shows "World-1".
        StageTransition.playStageTransition(this, "World-" + (index + 1), null);
    }

    /**
     * Pins the overlay to the screen: each x is the camera centre minus 400 plus a fixed offset.
     * Example: with the camera at 1000 the left edge is 600, so the rate button sits at x 610.
     */
    private void updateLayout() {
        // While the map is moving, the level label keeps its last value and is not refreshed.
        if (!mapManager.moving) {
            Integer id = mapManager.getCurrentLevelId();
            // Stars are stored as strings keyed by the level id; a missing entry counts as 0.
            String stars = WorldManager.getInstance().data.levelStarMap.get(String.valueOf(id));
            Integer starCount = stars == null ? 0 : Integer.parseInt(stars);
            String label = mapManager.getLevel(id) != null ? mapManager.getLevel(id).levelName : "";
            if (id != null) {
                levelInfoLabel.setLabelAndValue(label, starCount != null ? starCount : 0);
            } else {
                levelInfoLabel.setLabelAndValue("", 0);
            }
        }
        menuShadow.setPosition(getCamera().position.x - halfViewWidth + 0, 175);

        levelInfoLabel.setPosition(getCamera().position.x - halfViewWidth + 30, 400);
        rateButton.setPosition(getCamera().position.x - halfViewWidth + 10, 330);
        settingButton.setPosition(getCamera().position.x - halfViewWidth + 10, 280);
        signButton.setPosition(getCamera().position.x - halfViewWidth + 10, 230);
        moreGameButton.setPosition(getCamera().position.x - halfViewWidth + 10, 180);
        removeAdButton.setPosition(getCamera().position.x - halfViewWidth + 10, 180);
        houseAdActor.setPosition(getCamera().position.x - halfViewWidth + 700, 400);
        // The more-games and remove-ads buttons share one spot, and exactly one of them is
        // visible: remove-ads only when billing works and ads have not been removed yet.
        if (AdManager.getInstance().isBillingAvailable() && !SaveManager.getInstance().progress.removeAd) {
            moreGameButton.setVisible(false);
            removeAdButton.setVisible(true);
        } else {
            removeAdButton.setVisible(false);
            moreGameButton.setVisible(true);
        }
        buyCoinButton.setPosition(getCamera().position.x - halfViewWidth + 235, 425);
        buyGemsButton.setPosition(getCamera().position.x - halfViewWidth + 405, 425);
        lifeLabel.setPosition(getCamera().position.x - halfViewWidth + 19, 428);
        timerLabel.setPosition(getCamera().position.x - halfViewWidth + 175, 456);
        background.setPosition(getCamera().position.x - halfViewWidth, 0);
    }

    /**
     * Moves the actors that MapManager has prepared into this stage, then reorders them.
     */
    private void refreshLevelActors() {
        // MapManager raises dirty when it has new actors. Clearing both the flag and the list
        // stops the same actors from being added twice.
        if (mapManager.dirty) {
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : mapManager.actors) {
                if (actor != null) {
                    addActor(actor);
                }
            }
            mapManager.dirty = false;
            mapManager.actors.clear();
            // Finds the highest child z-index and sets the marker and then the play actor above
            // it. scene2d places an index beyond the end at the last position, so the play actor
            // ends up last and the marker second to last, which puts both over everything else for
            // drawing and hit tests.
            int zIndex = -1;
            for (com.badlogic.gdx.scenes.scene2d.Actor actor : getActors()) {
                zIndex = Math.max(zIndex, actor.getZIndex());
            }
            mapManager.maxActor.setZIndex(++zIndex);
            CenteredHitActor playBtn = mapManager.playButton;
            if (playBtn != null) {
                playBtn.setZIndex(++zIndex);
            }
        }
        // While the map is moving, the camera follows the marker actor every frame.
        if (mapManager.moving) {
            centerCameraOn(mapManager.maxActor);
        }
    }

    @Override
    public void act(float delta) {
        // super.act runs the actors' own actions before the shared tweens advance.
        super.act(delta);

        // step the shared tween manager: drop finished tweens, then advance the rest
        Tweens.manager.update(delta);

        // Refresh runs before layout because refresh can move the camera, and the overlay must
        // follow the camera in the same frame.
        refreshLevelActors();
        updateLayout();

        if (fadeTimer < .5f) {
            fadeTimer += delta;
        }
    }

    @Override
    public void draw() {
        // The map is drawn first with the stage camera, and the actors are then drawn over it.
        mapRenderer.setView(camera);
        mapRenderer.render();
        super.draw();
    }

    /**
     * touchDown sets touching; touchUp clears it only when the base stage does not handle the
     * touch-up.
     */
    boolean touching = false;
    boolean dragged = false;
    float touchX;

    /**
     * Does not call super.touchDown. Buttons respond through the name of the hit actor, not
     * through their own listeners. Always returns true, so every press is consumed.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3(screenX, screenY, 0);
        // Turns y-down screen pixels into stage coordinates, taking account of the camera's
        // horizontal scroll.
        getCamera().unproject(touchPoint);
        touching = true;
        dragged = false;
        touchX = touchPoint.x;
        com.badlogic.gdx.scenes.scene2d.Actor hitActor = hit(touchPoint.x, touchPoint.y, true);
        if (hitActor != null) {
            String name = hitActor.getName();
            if (name != null) {
                if ("RateButton".equals(name)) {
                    getScreen().createDialog(RateStage.class,
                            new com.badlogic.gdx.math.Vector2(0, 400)).install();
                    returnedFromStage = true;
                } else if ("removeAd".equals(name)) {
                    ((GameScreen) getScreen()).refreshShop();
                } else if (name.equals("moreGame")) {
                    Gdx.net.openURI("market://search?q=pub:Example+Studio");
                } else if (name.equals("setting")) {
                    this.screen.createStage(SettingStage.class).install();
                } else if (name.equals("sign")) {
                    AdManager ad = AdManager.getInstance();
                    // With no network a hint is shown. A network time of -1 means the time could
                    // not be read, and a toast is shown instead of the daily award.
                    if (!ad.isNetworkAvailable()) {
                        ad.showNetworkHint();
                    } else {
                        if (TimeUtils.getNetworkTime() != -1) {
                            this.screen.createDialog(DailyAwardStage.class,
                                    new com.badlogic.gdx.math.Vector2(20, 230)).install();
                            returnedFromStage = true;
                        } else {
                            ad.showToast("gift is coming,  try later");
                        }
                    }
                } else if (name.equals("native")) {
                    AdManager.getInstance();
                } else if (name.equals("houseAdActor")) {
                    AdManager.getInstance().logEvent("PROMOTION_CLICK");
                    Gdx.net.openURI("market://details?id=com.example.circus.android");
                } else if ("buyCoin".equals(name)) {
                    this.screen.createDialog(BuyCoinStage.class, new com.badlogic.gdx.math.Vector2(250, 430)).install();
                    returnedFromStage = true;
                } else if ("buyGems".equals(name)) {
                    this.screen.createDialog(BuyGemsStage.class, new com.badlogic.gdx.math.Vector2(420, 410)).install();
                    returnedFromStage = true;
                } else if ("lifeLabel".equals(name)) {
                    GameScreen gameScreen = (GameScreen) getScreen();
                    StackStage dialog;
                    // The life value is cast to int before the check, and this decides between two
                    // dialogs: with no lives left the buy dialog opens, otherwise the refill
                    // timer.
                    if ((int) SaveManager.getInstance().playDB.life <= 0) {
                        dialog = gameScreen.createDialog(BuyLifeStage.class, new com.badlogic.gdx.math.Vector2(10, 470));
                    } else {
                        dialog = gameScreen.createDialog(LifeTimerStage.class, new com.badlogic.gdx.math.Vector2(10, 470));
                    }
                    dialog.install();
                    returnedFromStage = true;
                } else if ("next".equals(name)) {
                    // World switching is ignored while the map moves, and only happens when the
                    // config has an entry for the neighbouring world.
                    if (!mapManager.moving) {
                        if (TmxConfigLoader.getInstance().hasLine(worldIndex + 1)) {
                            loadWorld(worldIndex + 1, true);
                        }
                    }
                } else if ("last".equals(name)) {
                    if (!mapManager.moving) {
                        if (TmxConfigLoader.getInstance().hasLine(worldIndex - 1)) {
                            loadWorld(worldIndex - 1, true);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The base stage still receives the touch-up, so actor listeners get it before this
        // stage's own routing.
        if (!super.touchUp(screenX, screenY, pointer, button)) {
            touching = false;
        }
        // Ignores taps made within half a second of showMe.
        if (fadeTimer < 0.5f) {
            return true;
        }
        com.badlogic.gdx.math.Vector3 touchPoint = new com.badlogic.gdx.math.Vector3(screenX, screenY, 0);
        getCamera().unproject(touchPoint);

        // Passing false makes the hit test ignore each actor's touchable setting.
        com.badlogic.gdx.scenes.scene2d.Actor hitActor = hit(touchPoint.x, touchPoint.y, false);
        // Level badges are ignored while the map moves; otherwise the badge shakes and MapManager
        // moves toward its level.
        if (hitActor instanceof LevelBadge) {
            if (mapManager.moving) {
                return true;
            }
            hitActor.addAction(Effects.shake(2f, 3));
            LevelInfo level = ((LevelBadge) hitActor).level;
            if (mapManager.moving) {
                mapManager.pendingNodes.add(level);
            } else {
                mapManager.moveTo(level);
            }
        }
        // The play actor: starting a level needs the level to be available and at least one life,
        // and costs one life.
        if (hitActor instanceof CenteredHitActor) {
            int id = mapManager.getCurrentLevelId();
            if (mapManager.isLevelAvailable(id)) {
                if (SaveManager.getInstance().playDB.life < 1) {
                    this.screen.createDialog(BuyLifeStage.class,
                            new com.badlogic.gdx.math.Vector2(touchPoint.x, touchPoint.y)).install();
                    returnedFromStage = true;
                } else {
                    SaveManager.getInstance().consumeLife();
                    final GameScreen gameScreen = (GameScreen) getScreen();
                    // The first start creates the HUD and level stages and registers the level
                    // stage with PlayerController. Later starts reuse them: they clear and reset
                    // the stages, reload the level and face the player right.
                    if (gameScreen.newLevelStage == null) {
                        gameScreen.hudStage = (HUDStage) gameScreen.createStage(HUDStage.class);
                        gameScreen.hudStage.setAttribute(StackStage.SS_TRANSPARENT | StackStage.SS_HANDLE_INPUT | StackStage.SS_DISPOSE_BYSELF);
                        gameScreen.newLevelStage = (NewLevelStage) gameScreen.createStage(NewLevelStage.class);
                        PlayerController.getInstance().levelStage = gameScreen.newLevelStage;
                        gameScreen.newLevelStage.load(id);
                        gameScreen.hudStage.setup();
                        // The level stage is installed before the HUD so the HUD sits above it.
                        gameScreen.newLevelStage.install();
                        gameScreen.hudStage.install();
                    } else {
                        PlayerController controller = PlayerController.getInstance();
                        controller.levelStage.clear();
                        controller.mapScroller.reset();
                        controller.levelStage.load(id);
                        controller.moveState = PlayerController.MoveState.IDLE_RIGHT;
                        gameScreen.hudStage.reset();
                        gameScreen.newLevelStage.install();
                        gameScreen.hudStage.install();
                    }
                    // The level is held stopped during the transition and started only in
                    // transStateDone, so play does not begin under the transition.
                    gameScreen.newLevelStage.stopStage();
                    StageTransition.playStageTransition(gameScreen.getCurrentStage(), "Level-" + id,
                            new TransStateCallback() {

                                @Override
                                public void transStateIn(StackStage stage) {
                                }

                                @Override
                                public void transStateDone(StackStage stage) {
                                    gameScreen.newLevelStage.startStage();
                                }
                            });
                    PlayerController.getInstance().resetLevelAudio();
                }
            } else {
                // When the level's entry in levelUnlocked is true, the unlock dialog opens;
                // otherwise the coming-soon dialog opens.
                boolean locked = mapManager.levelUnlocked.get(id);
                if (locked) {
                    int currentLevelId = mapManager.getCurrentLevelId();
                    LevelInfo levelInfo = mapManager.getLevel(currentLevelId);
                    // A price of 0 is raised to 2, and the change is written back to the level
                    // info.
                    if (levelInfo.unlockPrice == 0) {
                        levelInfo.unlockPrice = 2;
                    }
                    UnlockLevelStage stage = (UnlockLevelStage) this.screen.createDialog(UnlockLevelStage.class,
                            new com.badlogic.gdx.math.Vector2(touchPoint.x, touchPoint.y));
                    stage.setPrice(levelInfo.unlockPrice);
                    stage.install();
                    returnedFromStage = true;
                } else {
                    this.screen.createDialog(CommingDialog.class,
                            new com.badlogic.gdx.math.Vector2(touchPoint.x, touchPoint.y)).install();
                    returnedFromStage = true;
                }
            }
        }

        // Tapping a world icon loads that world if it differs from the current one and has a
        // config entry; a world without an entry opens the coming-soon dialog. Icons are ignored
        // while the map moves.
        if (hitActor instanceof WorldIconActor) {
            if (!mapManager.moving) {
                int index = ((WorldIconActor) hitActor).worldIndex;
                if (index != WorldManager.getInstance().getCurrentWorldIndex()) {
                    if (TmxConfigLoader.getInstance().hasLine(index)) {
                        loadWorld(index, true);
                    } else {
                        this.screen.createDialog(CommingDialog.class,
                                new com.badlogic.gdx.math.Vector2(touchPoint.x, touchPoint.y)).install();
                        returnedFromStage = true;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Drags are consumed without scrolling; only centerCameraOn moves the camera.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and B act only when this stage is the screen's current stage; other keys are passed
        // on as unhandled.
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
            StackStage currentStage = getScreen().getCurrentStage();
            if (currentStage != null && currentStage instanceof WorldMapStage) {
                System.out.println("Press BACK");
                WorldMapStage.this.back();
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the camera horizontally so its centre lands on the actor's x, clamped to the allowed
     * range; y is unchanged. Example: camera at 400, actor at 1500, maximum 2800: diff is -1100
     * and the camera moves to 1500. With the actor at 3000 the target passes the maximum, so diff
     * becomes 400 - 2800 and the camera stops at 2800.
     */
    private void centerCameraOn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        float maxX = actor.getX();
        float diff = getCamera().position.x - maxX;
        float targetCameraX = getCamera().position.x - diff;
        if (targetCameraX < minCameraX) {
            diff = getCamera().position.x - minCameraX;
        } else if (targetCameraX > maxCameraX) {
            diff = getCamera().position.x - maxCameraX;
        }
        getCamera().translate(-diff, 0, 0);
    }

    @Override
    public void showMe() {
        // Coming back from one of this stage's dialogs keeps the current music; any other showing
        // starts the map music.
        if (returnedFromStage) {
            returnedFromStage = false;
        } else {
            SoundManager soundManager = SoundManager.getInstance();
            soundManager.playMusic(musicPath);
        }
        // Resetting the timer restarts the half-second tap guard every time the stage is shown.
        fadeTimer = 0;
    }

    @Override
    public void beHidden() {
        System.out.println("worldmap beHidden");
        SoundManager sm = SoundManager.getInstance();
        sm.stopMusic();

    }

    @Override
    public void dispose() {
        // release the map and its renderer and drop the shared MapManager instance
        mapManager.tiledMap.dispose();
        ((com.badlogic.gdx.utils.Disposable) mapRenderer).dispose();
        // After these fields are cleared, the MapManager's buttons and unlock data must not be
        // used again until a new instance loads a map.
        mapManager.playButton = null;
        mapManager.levelButtons = null;
        mapManager.levelUnlocked = null;
        MapManager.instance = null;
    }

    /**
     * Nothing to restore; loadWorld has already built all state.
     */
    @Override
    public void restore() {
    }

}
