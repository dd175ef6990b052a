package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.b.b_2;
import com.badlogic.gdx.d.a.d;
import com.badlogic.gdx.d.b.i;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.aj;
import com.badlogic.gdx.utils.z;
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

    private static final int VIEWPORT_WIDTH=800;
    private static final int VIEWPORT_HEIGHT=480;
    private j camera;
    private HashMap<String, ScaledImage> elements;
    private HashMap<String, PressableButton> buttons;
    private e board;
    private HashMap<BOARD_TYPE,ScaledImage> titles;
    private a_2<m.a_2> figures;
    private a_2<ScaledImage> coinsNum;
    enum BOARD_TYPE {
        BOARD_TRYAGAIN,
        BOARD_COMPLETE,
        BOARD_PAUSE
    }

    private BOARD_TYPE boardType;

    private b_2 sfx;
    @Override
    public void showMe()
    {
    	System.out.println("showMe");
    	if(boardType==BOARD_TYPE.BOARD_PAUSE)
    		AdManager.getInstance().showPauseAd(1);
    }
    @Override
    public void beHidden()
    {
    	System.out.println("beHidden");
    	AdManager.getInstance().closeAd();
    }
    public BoardStage() {

        setAttribute(1);
        setAttribute(2);
        setAttribute(4);

        coinsNum=new a_2<ScaledImage>();
        elements=new HashMap<String, ScaledImage>();
        buttons=new HashMap<String, PressableButton>();
        titles=new HashMap<BoardStage.BOARD_TYPE, ScaledImage>();
        loadEndTiledMap();
        loadPauseTiledMap();
        board=new e();
        setupCamera();
    }
    private void setupCamera() {
        //For width and height, we are using the world' one.
        camera = new j(VIEWPORT_WIDTH,VIEWPORT_HEIGHT);
        camera.a.a(camera.j / 2f,camera.k / 2f, 0f);

        camera.a();
        // Create the viewport, using the same dimensions and orthographic camera.
        setViewport(new com.badlogic.gdx.utils.c.a_2(z.stretch,
                VIEWPORT_WIDTH, VIEWPORT_HEIGHT,
                camera));
    }
    private void loadPauseTiledMap(){
        com.badlogic.gdx.d.b.b_2 map=new i().b("map/pause.tmx");
        NewAssetsManager assets=NewAssetsManager.getInstance();
        for (com.badlogic.gdx.d.e obj : map.a.a("buttons").d) {
            com.badlogic.gdx.math.m rect=getRect(obj);
            String name=obj.a;
            if("pause".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.pauseString);
                ScaledImage board=new ScaledImage(texture,"PauseTitle",rect.c, rect.d, rect.e, rect.f);
                titles.put(BOARD_TYPE.BOARD_PAUSE,board);
            }else if("resume".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.resume);
                PressableButton resume=new PressableButton(texture, "resumeButton", rect);
                buttons.put(name, resume);
            }else if("setting".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.settingBtn);
                PressableButton setting=new PressableButton(texture, "settingButton", rect.c, rect.d, rect.e, rect.f, null);
                buttons.put(name, setting);
            }else if("mapguide".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_MapButton);
                PressableButton setting=new PressableButton(texture, "MapButton", rect.c, rect.d, rect.e, rect.f, null);
                buttons.put("mapguide_pause", setting);
            }
        }
        map.dispose();
    }
    private void loadEndTiledMap() {
        com.badlogic.gdx.d.b.b_2 map=new i().b("map/end.tmx");
        NewAssetsManager assets=NewAssetsManager.getInstance();
        figures=assets.getTextureRegionArray(TexturePath.digit_array);
        for (com.badlogic.gdx.d.e obj : map.a.a("background").d) {
            com.badlogic.gdx.math.m rect=getRect(obj);
            String name=obj.a;
            if("Board".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_board);
                ScaledImage board=new ScaledImage(texture, "Board", rect);
                elements.put(name, board);
            }
            else if("Shadow".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_Shadow);
                ScaledImage board=new ScaledImage(texture,"Shadow", -10, -586, 960.00006f,576);
                elements.put(name, board);
            }
        }
        for (com.badlogic.gdx.d.e obj : map.a.a("widget").d) {
            com.badlogic.gdx.math.m rect=getRect(obj);
            String name=obj.a;
            if("Completed".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_Completed);
                ScaledImage title=new ScaledImage(texture,"Completed",rect);
                titles.put(BOARD_TYPE.BOARD_COMPLETE, title);
            }
            else if("TryAgain".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_TryAgain);
                ScaledImage title=new ScaledImage(texture,"TryAgain", rect);
                titles.put(BOARD_TYPE.BOARD_TRYAGAIN, title);
            }
            else if("CoinsBar".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_CoinsBar);
                ScaledImage coinsBar=new ScaledImage(texture,name,rect);
                elements.put(name, coinsBar);
            }
            else if("MapButton".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_MapButton);
                PressableButton mapButton=new PressableButton(texture,name,rect);
                buttons.put(name, mapButton);
            }
            else if("ReplayButton".equals(name)){
                n texture= assets.getTextureRegion(TexturePath.end_ReplayButton);
                PressableButton mapButton=new PressableButton(texture,name,rect);
                buttons.put(name, mapButton);
            }
            else if("ShopButton".equals(name)){
            	if(!SaveManager.getInstance().progress.removeAd){
		            n shop_texture = assets.getTextureRegion(TexturePath.end_ShopButton);
		            PressableButton shopButton=new PressableButton(shop_texture,"ShopButton",rect);
		            buttons.put(name, shopButton);
            	}else{
            		n mapTexture=new n(new com.badlogic.gdx.graphics.m(f_2.e.b("tileset/end/ShopButton.png")));
            		PressableButton mapButton=new PressableButton(mapTexture,"MapButton",rect);
		            buttons.put(name, mapButton);
            	}
            }
            else if(name.startsWith("digit")){
                ScaledImage coins=new ScaledImage(figures.a(0), name, rect);
                coinsNum.a(coins);

            }
        }

        map.dispose();
    }
    public void updateShopButton(){
    	NewAssetsManager assets=NewAssetsManager.getInstance();
    	PressableButton shopButton=buttons.get("ShopButton");
    	if(!SaveManager.getInstance().progress.removeAd){
	        n shop_texture = assets.getTextureRegion(TexturePath.end_ShopButton);
	        PressableButton temp=new PressableButton(shop_texture,"ShopButton",shopButton.getShadowBounds());
	        buttons.put("ShopButton", temp);
    	}else{
	        n mapTexture=new n(new com.badlogic.gdx.graphics.m(f_2.e.b("tileset/end/ShopButton.png")));
	        PressableButton temp2=new PressableButton(mapTexture, "MapButton", shopButton.getShadowBounds());
	        buttons.put("ShopButton", temp2);
    	}
    }
    public void configBoard(BOARD_TYPE type){
        board.clear();
        board.a(elements.get("Shadow"));
        board.a(elements.get("Board"));
        if(type==BOARD_TYPE.BOARD_PAUSE){
            board.a(buttons.get("mapguide_pause"));
            board.a(buttons.get("resume"));
            board.a(buttons.get("setting"));
        }else {
            board.a(buttons.get("MapButton"));
            board.a(buttons.get("ReplayButton"));
            board.a(buttons.get("ShopButton"));
            board.a(elements.get("CoinsBar"));
            for(com.badlogic.gdx.f.a.b_2 nums:coinsNum){
                board.a(nums);
            }
        }
        boardType=type;
    }

    private com.badlogic.gdx.math.m getRect(com.badlogic.gdx.d.e obj){
        if(obj instanceof d){
        	return ((d)obj).d;
        }else if (obj instanceof com.badlogic.gdx.d.a.e){
        	com.badlogic.gdx.d.a.e tileObject=(com.badlogic.gdx.d.a.e)obj;
        	n region=tileObject.i;
        	return new com.badlogic.gdx.math.m(tileObject.d,tileObject.e,region.u,region.v);
        }
       throw new RuntimeException("unknown Object type");
    }
    private void stampIcon(com.badlogic.gdx.f.a.b_2 image,float delay){
        com.badlogic.gdx.f.a.a.m scale=new com.badlogic.gdx.f.a.a.m();
        scale.a=2;
        scale.b=2;
        scale.c=delay;
        scale.e=true;
        com.badlogic.gdx.f.a.a.b_2 alpha=new com.badlogic.gdx.f.a.a.b_2();
        alpha.a=0.5f;
        alpha.c=delay;
        alpha.e=true;
        com.badlogic.gdx.f.a.a.g actions= com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.g.class);
        actions.a(scale);
        actions.a(alpha);
        image.addAction(com.badlogic.gdx.f.a.a.a_2.a(actions, Effects.shake(3, 2)));
    }

    public void toggleBoard(boolean popup){
        if(popup&&board.l.b>0){
            board.moveBy(0,-80f);
            com.badlogic.gdx.f.a.a.e move=new com.badlogic.gdx.f.a.a.e();
            move.a(0, 80);
            move.c=0.6f;
            if(boardType==BOARD_TYPE.BOARD_PAUSE){
                board.a(titles.get(boardType));
                board.addAction(move);

            }
            else {
                board.addAction(com.badlogic.gdx.f.a.a.a_2.a(move, new l() {
                    @Override
                    public void run() {
                        if (boardType == BOARD_TYPE.BOARD_COMPLETE) {
                            sfx = SoundManager.getInstance().playSound("audio/win2.wav");
                        }
                        else if (boardType == BOARD_TYPE.BOARD_TRYAGAIN) {
                            sfx = SoundManager.getInstance().playSound("audio/failed.wav");
                        }
                        CoinUpdater coins=new CoinUpdater(2, 0.1f);
                        coins.fire();
                    }
                }, new l() {
                    @Override
                    public void run() {
                        com.badlogic.gdx.f.a.b_2 title = titles.get(boardType);
                        board.a(title);
                        stampIcon(title, 0.5f);
                    }
                }));
            }
            addActor(board);
        }
        else {
            if(sfx!=null){
                sfx.c();
                sfx=null;
            }
            board.remove();
            back();
        }
    }
    class CoinUpdater extends aj.a_2{
    	private aj timer;
        private float interval;
        private float elapsed;
        private int targetCoins;
        private float seconds;
        public CoinUpdater(float spend,float interval){
        	timer=new aj();
            this.interval=interval;
            targetCoins=PlayerController.getInstance().score;
            seconds=targetCoins/100f*spend;
            seconds=Math.max(seconds,2*interval);
        }

        public float getSeconds() {
            return seconds;
        }

        @Override
        public void run() {
            elapsed+=interval;
            if(elapsed>seconds)
                elapsed=seconds;
            int value = (int) Math.floor(targetCoins*elapsed/seconds);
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
            timer.a(this, interval, (int)(seconds/interval));
        }
        private Runnable postAction;
        public void setPostAction(Runnable postAction) {
            this.postAction = postAction;
        }

        protected void after() {
            timer.a();
            if(postAction!=null)
                postAction.run();
        }
    }

    private void updateScreenDigits(a_2<ScaledImage> coinsNum,int[] data){
        for(int i=0;i<data.length;i++){
            int number=data[i];
            coinsNum.a(i).setRegion(figures.a(number));
        }
    }
    private boolean HUDButtonTouchDown (PressableButton b) {
        PlayerController player=PlayerController.getInstance();
        if (b == null) {System.out.println("b is null"); return false;}
        
        if (b.label.equals("ShopButton")){
        	System.out.println("Shop Button Pressed");
        	GameScreen gscreen=(GameScreen)getScreen();
        	gscreen.refreshShop();
        }else if(b.label.equals("ReplayButton")){
        	AdManager.getInstance().requestAd(AdManager.getInstance().replay);
        	System.out.println("Replay Button Pressed");
        	toggleBoard(false);
        	GameScreen gscreen=(GameScreen)getScreen();
        	if(SaveManager.getInstance().playDB.life<1){
        		gscreen.popStage();
        		gscreen.popStage();
        		gscreen.createStage(BuyLifeStage.class).install();
        	}else{
        		SaveManager.getInstance().consumeLife();
            	gscreen.gameStage.reset();
            	gscreen.hudStage.reset();
            	PlayerController.getInstance().resetLevelAudio();
        	}
        }else if(b.label.equals("MapButton")){
        	backToMap();
        	if(boardType==BOARD_TYPE.BOARD_COMPLETE){
	        	//will automatically select level,
	        	WorldMapStage curStage=(WorldMapStage)getScreen().getCurrentStage();
	        	int nextLevel=PlayerController.getInstance().getLevelId()+1;
	        	int nextOrder=MapManager.getInstance().worldOf(nextLevel);
	        	System.out.println("map order is:"+nextOrder);
	        	boolean updateSuccess=TmxConfigLoader.getInstance().hasLine(nextOrder);
	        	if(updateSuccess)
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
        com.badlogic.gdx.math.o point=new com.badlogic.gdx.math.o(x,y,0);
        getViewport().a.a(point);// convert from screen coordinates to world coordinates

        float touchX = point.a;
        float touchY = point.b;

        com.badlogic.gdx.f.a.b_2 hitActor=hit(touchX,touchY, true);


        if(hitActor!=null &&  hitActor instanceof PressableButton){
            HUDButtonTouchDown((PressableButton)hitActor);
        }
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // back keys
        if (keycode == 4 || keycode == 30) {
            StackStage currentStage=getScreen().getCurrentStage();
            if(null!=currentStage&&currentStage instanceof BoardStage){
            	backToMap();
                return true;
            }
        	
        }
        return false;
    }
    private void backToMap(){
    	this.getScreen();
    	toggleBoard(false);
        back();
        back();

    }
}
