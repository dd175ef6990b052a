package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.math.o;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.TimeUtils;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class BuyGemsStage extends DialogStage {


    public BuyGemsStage(){
    	this(null);
    }
    public BuyGemsStage(n position){
        super(position);
        com.badlogic.gdx.graphics.g2d.n texture = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.buyGemsBg);
        b_2 bg = new b_2(texture);
        bg.setPosition(201.0f, 11.0f);
        this.addActor(bg);

        //close button
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn);
        b_2 closeBox = new b_2(texture);
        closeBox.setPosition(532, 402);
        closeBox.setSize(25, 28);
        this.addActor(closeBox);

        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn);
        b_2 buy10 = new b_2(texture);
        buy10.setName("gem_10");
        buy10.setSize(97,61);
        buy10.setPosition(458,307);
        this.addActor(buy10);

        b_2 buy20 = new b_2(texture);
        buy20.setName("gem_20");
        buy20.setSize(97,61);
        buy20.setPosition(458,242);
        this.addActor(buy20);

        b_2 buy50 = new b_2(texture);
        buy50.setName("gem_50");
        buy50.setSize(97,61);
        buy50.setPosition(458,176);
        this.addActor(buy50);
        
        b_2 buy100 = new b_2(texture);
        buy100.setName("gem_100");
        buy100.setSize(97,61);
        buy100.setPosition(458,107);
        this.addActor(buy100);
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeGemsWall);
        b_2 freeGems=new b_2(texture);
        freeGems.setName("freeGem");
        freeGems.setSize(145,81);
        freeGems.setPosition(335,22);
        this.addActor(freeGems);


    }
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        o point=new o(x,y,0);
        this.getViewport().a.a(point);
        com.badlogic.gdx.f.a.b_2 hit =this.hit(point.a,point.b,true);
        if(hit!=null){
            String name=hit.getName();
            if("gem_10".equals(name)){
                AdManager.getInstance().spendCoins(10);
                System.out.print("gem_10");

            }
            else if("gem_20".equals(name)){

                AdManager.getInstance().spendCoins(20);
                System.out.println("gem_20");
            }
            else if("gem_50".equals(name)){
                AdManager.getInstance().spendCoins(50);
                System.out.println("gem_50");
            }
            else if("gem_100".equals(name)){
                AdManager.getInstance().spendCoins(100);
                System.out.println("gem_100");
            }
            else if("freeGem".equals(name)){
                AdManager admanager=AdManager.getInstance();
                if(!admanager.isPurchased()){
                    admanager.hideBanner();
                }else {
                	if(TimeUtils.getNetworkTime()!=-1){
                		screen.createDialog(DailyAwardStage.class, new n(20,230)).install();
                	}else{
                		admanager.logMessage("get NetWork Time ERROR,  try later");
                	}
                }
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
