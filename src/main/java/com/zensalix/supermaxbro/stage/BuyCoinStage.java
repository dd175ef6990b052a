package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.o;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class BuyCoinStage extends DialogStage {
	private b_2 videoBtn;
    public BuyCoinStage(){
    	this(null);
    }
    public BuyCoinStage(n position){
        super(position);
        com.badlogic.gdx.graphics.g2d.n texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyCoinBg);
        b_2 bg = new b_2(texture);
        bg.setPosition(201.0f, 11.0f);
        this.addActor(bg);

        //close button
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn);
        b_2 closeBox = new b_2(texture);
        closeBox.setPosition(532, 402);
        closeBox.setSize(25, 28);
        this.addActor(closeBox);

        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeCoinVideo);
        videoBtn = new b_2(texture);
        videoBtn.setName("videoBtn");
        videoBtn.setSize(145,81);
        videoBtn.setPosition(335, 22);
        this.addActor(videoBtn);


        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn);
        b_2 buy500 = new b_2(texture);
        buy500.setName("buy500");
        buy500.setSize(97,61);
        buy500.setPosition(458, 307);
        this.addActor(buy500);

        b_2 buy1000 = new b_2(texture);
        buy1000.setName("buy1000");
        buy1000.setSize(97,61);
        buy1000.setPosition(458, 242);
        this.addActor(buy1000);

        b_2 buy2000 = new b_2(texture);
        buy2000.setName("buy2000");
        buy2000.setSize(97,61);
        buy2000.setPosition(458, 176);
        this.addActor(buy2000);
        
        b_2 buy5000 = new b_2(texture);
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
        o point=new o(x,y,0);
        this.getViewport().a.a(point);
        com.badlogic.gdx.f.a.b_2 hit =this.hit(point.a,point.b,true);
        if(hit!=null){
            String name=hit.getName();
            AdManager manager=AdManager.getInstance();
            if("videoBtn".equals(name)){
                if(!manager.isPurchased()){
                    manager.hideBanner();
                }else {
                    if (manager.isVideoReady()) {
                       manager.confirmPurchase(true,"coin",20);
                    }
                    else
                        manager.logMessage("Video is not ready,pls try later");
                }
            }else if("buy500".equals(name)){
            	AdManager.getInstance().addCoins(500);
            	System.out.print("buy 500");
            }
            else if("buy1000".equals(name)){
            	AdManager.getInstance().addCoins(1000);
            	System.out.println("buy1000");
            }	
            else if("buy2000".equals(name)){
            	AdManager.getInstance().addCoins(2000);
            	System.out.println("buy2000");
            }	
            else if("buy5000".equals(name)){
            	AdManager.getInstance().addCoins(5000);
            	System.out.println("buy5000");
            }	
            else{
                this.back();
            }
        }else{
            this.back();
        }
        return true;
    }

}
