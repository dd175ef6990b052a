/*
 * Gem purchase dialog laid out like the coin dialog: background, close image, four buy buttons
 * sharing one texture, and a free-gems button. Touches are unprojected, hit-tested and matched by
 * actor name. The buy buttons call buyGems with a fixed amount, the free-gems button opens the
 * daily award dialog, and any other hit or a miss closes the dialog.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.TimeUtils;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class BuyGemsStage extends DialogStage {


    public BuyGemsStage(){
    	this(null);
    }
    public BuyGemsStage(Vector2 position){
        super(position);
        com.badlogic.gdx.graphics.g2d.TextureRegion texture = NewAssetsManager.getInstance().getTextureRegion(
                TexturePath.buyGemsBg);
        Image bg = new Image(texture);
        bg.setPosition(201.0f, 11.0f);
        this.addActor(bg);

        //close button
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.closeBtn);
        Image closeBox = new Image(texture);
        closeBox.setPosition(532, 402);
        closeBox.setSize(25, 28);
        this.addActor(closeBox);

        // Names carry the gem amount; the touch handler maps each name to a fixed buyGems amount.
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.buyBtn);
        Image buy10 = new Image(texture);
        buy10.setName("gem_10");
        buy10.setSize(97,61);
        buy10.setPosition(458,307);
        this.addActor(buy10);

        Image buy20 = new Image(texture);
        buy20.setName("gem_20");
        buy20.setSize(97,61);
        buy20.setPosition(458,242);
        this.addActor(buy20);

        Image buy50 = new Image(texture);
        buy50.setName("gem_50");
        buy50.setSize(97,61);
        buy50.setPosition(458,176);
        this.addActor(buy50);
        
        Image buy100 = new Image(texture);
        buy100.setName("gem_100");
        buy100.setSize(97,61);
        buy100.setPosition(458,107);
        this.addActor(buy100);
        // Placed last, so it sits above the background in the same spot the coin dialog uses for
        // its video button.
        texture = NewAssetsManager.getInstance().getTextureRegion(TexturePath.freeGemsWall);
        Image freeGems=new Image(texture);
        freeGems.setName("freeGem");
        freeGems.setSize(145,81);
        freeGems.setPosition(335,22);
        this.addActor(freeGems);


    }
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 point=new Vector3(x,y,0);
        this.getViewport().getCamera().unproject(point);
        com.badlogic.gdx.scenes.scene2d.Actor hit =this.hit(point.x,point.y,true);
        if(hit!=null){
            String name=hit.getName();
            if("gem_10".equals(name)){
                AdManager.getInstance().buyGems(10);
                System.out.print("gem_10");

            }
            else if("gem_20".equals(name)){

                AdManager.getInstance().buyGems(20);
                System.out.println("gem_20");
            }
            else if("gem_50".equals(name)){
                AdManager.getInstance().buyGems(50);
                System.out.println("gem_50");
            }
            else if("gem_100".equals(name)){
                AdManager.getInstance().buyGems(100);
                System.out.println("gem_100");
            }
            else if("freeGem".equals(name)){
                AdManager admanager=AdManager.getInstance();
                if(!admanager.isNetworkAvailable()){
                    admanager.showNetworkHint();
                }else {
                	// A network time of -1 counts as failure; only a valid time opens the daily
                	// award dialog at position (20,230).
                	if(TimeUtils.getNetworkTime()!=-1){
                		screen.createDialog(DailyAwardStage.class, new Vector2(20,230)).install();
                	}else{
                		admanager.showToast("get NetWork Time ERROR,  try later");
                	}
                }
            }
            else{
                // Unnamed actors such as the background and close image fall here and close the
                // dialog.
                this.back();
            }
        }else{
            this.back();
        }
        // Returns true for every touch, whether it bought, opened a dialog or closed this one.
        return true;
    }

}
