/*
 * Pop-up board shown over a level in three cases: level complete, try again and pause. The
 * constructor reads two Tiled maps once and turns named map objects into images and buttons, kept
 * in maps by name. configBoard then picks which of them go into the board group, and toggleBoard
 * slides the group in and adds the title. End boards also get a sound and a four-digit coin
 * counter driven by a Timer. Touches are hit-tested in an 800x480 world and routed by button label
 * to replay, map, shop, resume or settings actions, which call back() or install other stages.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.actor.controls.PressableButton;
import com.zensalix.supermaxbro.actor.controls.ScaledImage;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.Effects;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.resource.TmxConfigLoader;
import com.zensalix.supermaxbro.resource.MapManager;
import com.zensalix.supermaxbro.resource.WorldMapStage;
import com.zensalix.supermaxbro.screen.GameScreen;

import java.util.HashMap;

public class BoardStage extends StackStage {

    /**
     * World size in units; map object rectangles and every actor position here are expressed in
     * this 800 by 480 space.
     */
    private static final int VIEWPORT_WIDTH=800;
    private static final int VIEWPORT_HEIGHT=480;
    private OrthographicCamera camera;
    /**
     * Images and buttons built from map objects, keyed mostly by object name; configBoard and the
     * handlers look them up by these exact keys.
     */
    private HashMap<String, ScaledImage> elements;
    private HashMap<String, PressableButton> buttons;
    private Group board;
    /**
     * One title per board type, added by toggleBoard rather than configBoard so it can appear
     * during or after the slide.
     */
    private HashMap<BOARD_TYPE,ScaledImage> titles;
    /**
     * Digit regions from the atlas; the region at index n is drawn for digit n, so at least ten
     * entries are needed.
     */
    private Array<TextureAtlas.AtlasRegion> figures;
    /**
     * Digit images in map object order; index 0 is treated as the most significant of the four
     * counter digits.
     */
    private Array<ScaledImage> coinsNum;
    enum BOARD_TYPE {
        BOARD_TRYAGAIN,
        BOARD_COMPLETE,
        BOARD_PAUSE
    }

    /**
     * Set by configBoard and read by showMe, toggleBoard and the button handler to pick behaviour
     * per board.
     */
    private BOARD_TYPE boardType;

    /**
     * Win or fail sound started once an end board finishes sliding in; stopped and cleared when
     * the board hides.
     */
    private Sound sfx;
    @Override
    public void showMe()
    {
    	System.out.println("showMe");
    	// Only the pause board shows a banner; end boards show none.
    	if(boardType==BOARD_TYPE.BOARD_PAUSE)
    		AdManager.getInstance().showBanner(1);
    }
    @Override
    public void beHidden()
    {
    	System.out.println("beHidden");
    	// Hiding clears every banner whatever the board type.
    	AdManager.getInstance().hideAllBanners();
    }
    public BoardStage() {

        setAttribute(SS_TRANSPARENT);
        setAttribute(SS_HANDLE_INPUT);
        setAttribute(SS_DISPOSE_BYSELF);

        coinsNum=new Array<ScaledImage>();
        elements=new HashMap<String, ScaledImage>();
        buttons=new HashMap<String, PressableButton>();
        titles=new HashMap<BoardStage.BOARD_TYPE, ScaledImage>();
        // The end map is read before the pause map; both fill the shared maps, and the digit
        // regions are loaded inside loadEndTiledMap.
        loadEndTiledMap();
        loadPauseTiledMap();
        // The group stays empty until configBoard fills it.
        board=new Group();
        setupCamera();
    }
    private void setupCamera() {
        //For width and height, we are using the world' one.
        camera = new OrthographicCamera(VIEWPORT_WIDTH,VIEWPORT_HEIGHT);
        // Centering the camera on half the viewport puts world (0,0) at the lower-left corner,
        // matching map coordinates.
        camera.position.set(camera.viewportWidth / 2f,camera.viewportHeight / 2f, 0f);

        camera.update();
        // Create the viewport, using the same dimensions and orthographic camera.
        setViewport(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch,
                VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
                camera));
    }
    private void loadPauseTiledMap(){
        com.badlogic.gdx.maps.tiled.TiledMap map=new TmxMapLoader().load("map/pause.tmx");
        NewAssetsManager assets=NewAssetsManager.getInstance();
        // Only the buttons layer is read; objects with any other name are ignored.
        for (com.badlogic.gdx.maps.MapObject obj : map.getLayers().get("buttons").getObjects()) {
            com.badlogic.gdx.math.Rectangle rect=getRect(obj);
            String name=obj.getName();
            if("pause".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.pauseString);
                ScaledImage title=new ScaledImage(texture,"PauseTitle",rect.x, rect.y, rect.width, rect.height);
                titles.put(BOARD_TYPE.BOARD_PAUSE,title);
            }else if("resume".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.resume);
                PressableButton resume=new PressableButton(texture, "resumeButton", rect);
                buttons.put(name, resume);
            }else if("setting".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.settingBtn);
                PressableButton setting=new PressableButton(texture, "settingButton", rect.x, rect.y, rect.width, rect.height, null);
                buttons.put(name, setting);
            }else if("mapguide".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_MapButton);
                PressableButton mapButton=new PressableButton(texture, "MapButton", rect.x, rect.y, rect.width, rect.height, null);
                // Stored under its own key so configBoard can pick it for the pause board; its
                // label is still MapButton, so a press takes the map branch of the handler.
                buttons.put("mapguide_pause", mapButton);
            }
        }
        // Only names and rectangles are taken from the map, so it is disposed as soon as it is
        // read.
        map.dispose();
    }
    private void loadEndTiledMap() {
        com.badlogic.gdx.maps.tiled.TiledMap map=new TmxMapLoader().load("map/end.tmx");
        NewAssetsManager assets=NewAssetsManager.getInstance();
        // Loaded before the widget loop because every digit image starts on region 0.
        figures=assets.getTextureRegionArray(TexturePath.digit_array);
        for (com.badlogic.gdx.maps.MapObject obj : map.getLayers().get("background").getObjects()) {
            com.badlogic.gdx.math.Rectangle rect=getRect(obj);
            String name=obj.getName();
            if("Board".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_board);
                ScaledImage board=new ScaledImage(texture, "Board", rect);
                elements.put(name, board);
            }
            else if("Shadow".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_Shadow);
                // The shadow ignores its map rectangle and uses fixed coordinates that start below
                // the world origin.
                ScaledImage shadow=new ScaledImage(texture,"Shadow", -10, -586, 960.00006f,576);
                elements.put(name, shadow);
            }
        }
        for (com.badlogic.gdx.maps.MapObject obj : map.getLayers().get("widget").getObjects()) {
            com.badlogic.gdx.math.Rectangle rect=getRect(obj);
            String name=obj.getName();
            if("Completed".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_Completed);
                ScaledImage title=new ScaledImage(texture,"Completed",rect);
                titles.put(BOARD_TYPE.BOARD_COMPLETE, title);
            }
            else if("TryAgain".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_TryAgain);
                ScaledImage title=new ScaledImage(texture,"TryAgain", rect);
                titles.put(BOARD_TYPE.BOARD_TRYAGAIN, title);
            }
            else if("CoinsBar".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_CoinsBar);
                ScaledImage coinsBar=new ScaledImage(texture,name,rect);
                elements.put(name, coinsBar);
            }
            else if("MapButton".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_MapButton);
                PressableButton mapButton=new PressableButton(texture,name,rect);
                buttons.put(name, mapButton);
            }
            else if("ReplayButton".equals(name)){
                TextureRegion texture= assets.getTextureRegion(TexturePath.end_ReplayButton);
                PressableButton replayButton=new PressableButton(texture,name,rect);
                buttons.put(name, replayButton);
            }
            else if("ShopButton".equals(name)){
            	// Without ad removal the slot opens the shop; with it, a texture loaded straight
            	// from a file is shown and the button is labelled MapButton, so a press acts as
            	// the map button. Both variants sit under the ShopButton key, so configBoard
            	// places either one.
            	if(!SaveManager.getInstance().progress.removeAd){
		            TextureRegion shop_texture = assets.getTextureRegion(TexturePath.end_ShopButton);
		            PressableButton shopButton=new PressableButton(shop_texture,"ShopButton",rect);
		            buttons.put(name, shopButton);
            	}else{
            		TextureRegion mapTexture=new TextureRegion(new com.badlogic.gdx.graphics.Texture(Gdx.files.internal("tileset/end/ShopButton.png")));
            		PressableButton mapButton=new PressableButton(mapTexture,"MapButton",rect);
		            buttons.put(name, mapButton);
            	}
            }
            else if(name.startsWith("digit")){
                ScaledImage coins=new ScaledImage(figures.get(0), name, rect);
                coinsNum.add(coins);

            }
        }

        map.dispose();
    }
    /**
     * Rebuilds the shop button after the ad-removal flag changes, reusing the old button's bounds,
     * so a ShopButton entry must already exist. Only the map entry is replaced; the board shows
     * the new button after the next configBoard.
     */
    public void updateShopButton(){
    	NewAssetsManager assets=NewAssetsManager.getInstance();
    	PressableButton shopButton=buttons.get("ShopButton");
    	if(!SaveManager.getInstance().progress.removeAd){
	        TextureRegion shop_texture = assets.getTextureRegion(TexturePath.end_ShopButton);
	        PressableButton temp=new PressableButton(shop_texture,"ShopButton",shopButton.getShadowBounds());
	        buttons.put("ShopButton", temp);
    	}else{
	        TextureRegion mapTexture=new TextureRegion(new com.badlogic.gdx.graphics.Texture(Gdx.files.internal("tileset/end/ShopButton.png")));
	        PressableButton temp2=new PressableButton(mapTexture, "MapButton", shopButton.getShadowBounds());
	        buttons.put("ShopButton", temp2);
    	}
    }
    /**
     * Rebuilds the group for a type: shadow and background first so they draw beneath, then the
     * pause buttons or the end buttons, coin bar and digits. It must run before toggleBoard(true),
     * which does nothing on an empty board.
     */
    public void configBoard(BOARD_TYPE type){
        board.clear();
        board.addActor(elements.get("Shadow"));
        board.addActor(elements.get("Board"));
        if(type==BOARD_TYPE.BOARD_PAUSE){
            board.addActor(buttons.get("mapguide_pause"));
            board.addActor(buttons.get("resume"));
            board.addActor(buttons.get("setting"));
        }else {
            board.addActor(buttons.get("MapButton"));
            board.addActor(buttons.get("ReplayButton"));
            board.addActor(buttons.get("ShopButton"));
            board.addActor(elements.get("CoinsBar"));
            for(com.badlogic.gdx.scenes.scene2d.Actor nums:coinsNum){
                board.addActor(nums);
            }
        }
        boardType=type;
    }

    /**
     * Map objects are either plain rectangles or tile objects; a tile object's size comes from its
     * texture region, placed at its x and y. Any other kind throws.
     */
    private com.badlogic.gdx.math.Rectangle getRect(com.badlogic.gdx.maps.MapObject obj){
        if(obj instanceof RectangleMapObject){
        	return ((RectangleMapObject)obj).getRectangle();
        }else if (obj instanceof com.badlogic.gdx.maps.objects.TextureMapObject){
        	com.badlogic.gdx.maps.objects.TextureMapObject tileObject=(com.badlogic.gdx.maps.objects.TextureMapObject)obj;
        	TextureRegion region=tileObject.getTextureRegion();
        	return new com.badlogic.gdx.math.Rectangle(tileObject.getX(),tileObject.getY(),region.getRegionWidth(),region.getRegionHeight());
        }
       throw new RuntimeException("unknown Object type");
    }
    /**
     * Reversed relative scale and alpha make the actor start about three times larger at half
     * alpha, then settle back to its starting size and alpha over delay seconds, after which
     * Effects.shake runs.
     */
    private void stampIcon(com.badlogic.gdx.scenes.scene2d.Actor image,float delay){
        com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction scale=new com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction();
        scale.setAmount(2, 2);
        scale.setDuration(delay);
        scale.setReverse(true);
        com.badlogic.gdx.scenes.scene2d.actions.AlphaAction alpha=new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
        alpha.setAlpha(0.5f);
        alpha.setDuration(delay);
        alpha.setReverse(true);
        com.badlogic.gdx.scenes.scene2d.actions.ParallelAction actions= com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.ParallelAction.class);
        actions.addAction(scale);
        actions.addAction(alpha);
        image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(actions, Effects.shake(3, 2)));
    }

    /**
     * With popup true and a configured board, the group starts 80 units low and slides up over 0.6
     * seconds. Pause boards get their title at once; end boards, once the slide ends, play the win
     * or fail sound, start the coin counter, then stamp the title. Otherwise, or on an empty
     * board, any sound is stopped, the group is removed and back() is called.
     */
    public void toggleBoard(boolean popup){
        if(popup&&board.getChildren().size>0){
            board.moveBy(0,-80f);
            com.badlogic.gdx.scenes.scene2d.actions.MoveByAction move=new com.badlogic.gdx.scenes.scene2d.actions.MoveByAction();
            move.setAmount(0, 80);
            move.setDuration(0.6f);
            if(boardType==BOARD_TYPE.BOARD_PAUSE){
                board.addActor(titles.get(boardType));
                board.addAction(move);

            }
            else {
                board.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(move, new RunnableAction() {
                    @Override
                    public void run() {
                        if (boardType == BOARD_TYPE.BOARD_COMPLETE) {
                            sfx = SoundManager.getInstance().playSound("audio/win2.wav");
                        }
                        else if (boardType == BOARD_TYPE.BOARD_TRYAGAIN) {
                            sfx = SoundManager.getInstance().playSound("audio/failed.wav");
                        }
                        // Spends 2 seconds per 100 coins, ticking every 0.1 seconds on its own
                        // Timer, so the title action that follows does not wait for it.
                        CoinUpdater coins=new CoinUpdater(2, 0.1f);
                        coins.fire();
                    }
                }, new RunnableAction() {
                    @Override
                    public void run() {
                        com.badlogic.gdx.scenes.scene2d.Actor title = titles.get(boardType);
                        board.addActor(title);
                        stampIcon(title, 0.5f);
                    }
                }));
            }
            // Added to the stage on each pop-up; the hide branch removes it again.
            addActor(board);
        }
        else {
            if(sfx!=null){
                sfx.stop();
                sfx=null;
            }
            board.remove();
            back();
        }
    }
    /**
     * Counts the displayed digits up from 0 to the player's score. Example: a score of 250 gives
     * 250/100*2 = 5 seconds; each 0.1 s tick shows floor(250*elapsed/5), so after 1 s it shows 50
     * and the last tick shows 250.
     */
    class CoinUpdater extends Timer.Task{
    	private Timer timer;
        private float interval;
        private float elapsed;
        private int targetCoins;
        private float seconds;
        public CoinUpdater(float spend,float interval){
        	timer=new Timer();
            this.interval=interval;
            targetCoins=PlayerController.getInstance().score;
            seconds=targetCoins/100f*spend;
            // The two-interval floor keeps seconds above zero, so a score of 0 still runs 0.2 s
            // without dividing by zero.
            seconds=Math.max(seconds,2*interval);
        }

        public float getSeconds() {
            return seconds;
        }

        @Override
        public void run() {
            elapsed+=interval;
            // Clamping makes the last value exactly the target, and the equality check below
            // relies on it to call after().
            if(elapsed>seconds)
                elapsed=seconds;
            int value = (int) Math.floor(targetCoins*elapsed/seconds);
            // Splits the value into four decimal digits, most significant first: 250 becomes
            // 0,2,5,0; values above 9999 keep only their last four digits.
            int[] data = new int[4];
            for(int i=0;i<data.length;i++){
                data[data.length-1-i]=value%10;
                value /= 10;
            }

            updateScreenDigits(coinsNum,data);
            if(elapsed==seconds)
                after();
        }
        public void fire(){
            elapsed=0.0f;
            // First tick comes after one interval, then it repeats about seconds/interval times;
            // after() stops the timer once elapsed reaches seconds.
            timer.scheduleTask(this, interval, interval, (int)(seconds/interval));
        }
        private Runnable postAction;
        public void setPostAction(Runnable postAction) {
            this.postAction = postAction;
        }

        /**
         * Stops the timer so no later tick changes the digits, then runs the optional follow-up.
         */
        protected void after() {
            timer.stop();
            if(postAction!=null)
                postAction.run();
        }
    }

    /**
     * Writes data[i] into coinsNum[i], so there must be at least as many digit images as entries
     * in data, four here.
     */
    private void updateScreenDigits(Array<ScaledImage> coinsNum,int[] data){
        for(int i=0;i<data.length;i++){
            int number=data[i];
            coinsNum.get(i).setRegion(figures.get(number));
        }
    }
    /**
     * Routes a pressed button by its label; several buttons share the MapButton label. It returns
     * false in every case.
     */
    private boolean boardButtonTouchDown (PressableButton b) {
        PlayerController player=PlayerController.getInstance();
        if (b == null) {System.out.println("b is null"); return false;}
        
        if (b.label.equals("ShopButton")){
        	System.out.println("Shop Button Pressed");
        	GameScreen gscreen=(GameScreen)getScreen();
        	gscreen.refreshShop();
        }else if(b.label.equals("ReplayButton")){
        	AdManager.getInstance().logEvent(AdManager.replay);
        	System.out.println("Replay Button Pressed");
        	toggleBoard(false);
        	GameScreen gscreen=(GameScreen)getScreen();
        	// With no lives left, two stages are popped and a life purchase stage installed;
        	// otherwise one life is spent and the level and HUD are reset in place.
        	if(SaveManager.getInstance().playDB.life<1){
        		gscreen.popStage();
        		gscreen.popStage();
        		gscreen.createStage(BuyLifeStage.class).install();
        	}else{
        		SaveManager.getInstance().consumeLife();
            	gscreen.newLevelStage.reset();
            	gscreen.hudStage.reset();
            	PlayerController.getInstance().resetLevelAudio();
        	}
        }else if(b.label.equals("MapButton")){
        	// back() runs three times here, once inside toggleBoard and twice in backToMap, and
        	// the cast below expects the world map stage on top afterwards.
        	backToMap();
        	if(boardType==BOARD_TYPE.BOARD_COMPLETE){
	        	//will automatically select level,
	        	WorldMapStage curStage=(WorldMapStage)getScreen().getCurrentStage();
	        	// Example: finishing level 7 looks up the world of level 8; if the config lists
	        	// that world it is selected, after loading it first when it differs from the
	        	// current one; if not, nothing is selected.
	        	int nextLevel=PlayerController.getInstance().getLevelId()+1;
	        	int nextOrder=MapManager.worldOf(nextLevel);
	        	System.out.println("map order is:"+nextOrder);
	        	boolean worldExists=TmxConfigLoader.getInstance().hasLine(nextOrder);
	        	if(worldExists)
	        	{
	        		Integer currentOrder= MapManager.getInstance().mapOrder;
	        		if(nextOrder==currentOrder){
	        			MapManager.getInstance().selectLevel(nextLevel);
	        			
	        		}else{
	        			//load new map and animation..and then loadNextLevel
	        			curStage.loadWorld(nextOrder,true);
	        			MapManager.getInstance().selectLevel(nextLevel);
	        		}
	        	}
        	}
        }else if(b.label.equals("resumeButton")){
        	player.resume();
        	toggleBoard(false);
        	PlayerController.getInstance().levelStage.resumeStage();
        }
        else if(b.label.equals("settingButton"))
        {
        	getScreen().createStage(SettingStage.class).install();
        }
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        System.out.println("TouchDown on BoardStage");
        com.badlogic.gdx.math.Vector3 point=new com.badlogic.gdx.math.Vector3(x,y,0);
        // Screen pixels have y pointing down; unprojecting maps them into the 800x480 world so
        // hit() works in actor coordinates.
        getViewport().getCamera().unproject(point);// convert from screen coordinates to world coordinates

        com.badlogic.gdx.scenes.scene2d.Actor hitActor=hit(point.x,point.y, true);



        if(hitActor!=null &&  hitActor instanceof PressableButton){
            boardButtonTouchDown((PressableButton)hitActor);
        }
        // Returns false even when a button was handled.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // back keys
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.B) {
            StackStage currentStage=getScreen().getCurrentStage();
            // Only acts when this board is the top stage of the screen.
            if(null!=currentStage&&currentStage instanceof BoardStage){
            	backToMap();
                return true;
            }
        	
        }
        return false;
    }
    /**
     * Hides the board, which already calls back() once, then calls back() twice more.
     */
    private void backToMap(){
    	toggleBoard(false);
        back();
        back();

    }
}
