/*
 * Coin purchase dialog: a background, a close image, a free-coin video button and four buy buttons
 * sharing one texture, all at fixed positions in stage coordinates. Touches are unprojected,
 * hit-tested and dispatched by actor name to the ad manager's video or coin purchase calls. A hit
 * on an unnamed actor, such as the close image or background, or a touch outside every actor,
 * closes the dialog with back().
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class BuyCoinStage extends DialogStage {
	private Image videoBtn;
    public BuyCoinStage(){
    	this(null);
    }
    public BuyCoinStage(Vector2 position){
        super(position);
        com.badlogic.gdx.graphics.g2d.TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoinBg);
        Image bg = new Image(texture);
        bg.setPosition(201.0f, 11.0f);
        this.addActor(bg);

        //close button
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn);
        Image closeBox = new Image(texture);
        closeBox.setPosition(532, 402);
        closeBox.setSize(25, 28);
        this.addActor(closeBox);

        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeCoinVideo);
        videoBtn = new Image(texture);
        videoBtn.setName("videoBtn");
        videoBtn.setSize(145,81);
        videoBtn.setPosition(335, 22);
        this.addActor(videoBtn);


        // One texture serves all four buy buttons; only their names and y positions, stacked down
        // from 307 to 107, tell them apart.
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn);
        Image buy500 = new Image(texture);
        buy500.setName("buy500");
        buy500.setSize(97,61);
        buy500.setPosition(458, 307);
        this.addActor(buy500);

        Image buy1000 = new Image(texture);
        buy1000.setName("buy1000");
        buy1000.setSize(97,61);
        buy1000.setPosition(458, 242);
        this.addActor(buy1000);

        Image buy2000 = new Image(texture);
        buy2000.setName("buy2000");
        buy2000.setSize(97,61);
        buy2000.setPosition(458, 176);
        this.addActor(buy2000);
        
        Image buy5000 = new Image(texture);
        buy5000.setName("buy5000");
        buy5000.setSize(97,61);
        buy5000.setPosition(458, 107);
        this.addActor(buy5000);


    }
    @Override
    public void act(float delta){
        super.act(delta);

    }
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Screen coordinates are unprojected into world coordinates so hit() can test them against
        // actor positions.
        Vector3 point=new Vector3(x,y,0);
        this.getViewport().getCamera().unproject(point);
        com.badlogic.gdx.scenes.scene2d.Actor hit =this.hit(point.x,point.y,true);
        if(hit!=null){
            String name=hit.getName();
            AdManager manager=AdManager.getInstance();
            if("videoBtn".equals(name)){
                // The network is checked before video readiness; either failure only shows a hint
                // or toast and leaves the dialog open.
                if(!manager.isNetworkAvailable()){
                    manager.showNetworkHint();
                }else {
                    if (manager.isVideoReady()) {
                       manager.showVideoAd(true,"coin",20);
                    }
                    else
                        manager.showToast("Video is not ready,pls try later");
                }
            }else if("buy500".equals(name)){
            	// Each buy button maps to one fixed coin amount passed to buyCoins.
            	AdManager.getInstance().buyCoins(500);
            	System.out.print("buy 500");
            }
            else if("buy1000".equals(name)){
            	AdManager.getInstance().buyCoins(1000);
            	System.out.println("buy1000");
            }	
            else if("buy2000".equals(name)){
            	AdManager.getInstance().buyCoins(2000);
            	System.out.println("buy2000");
            }	
            else if("buy5000".equals(name)){
            	AdManager.getInstance().buyCoins(5000);
            	System.out.println("buy5000");
            }	
            else{
                // Unnamed actors land here, so the close image closes the dialog.
                this.back();
            }
        }else{
            this.back();
        }
        // Returns true for every touch, including those that close the dialog.
        return true;
    }

}
