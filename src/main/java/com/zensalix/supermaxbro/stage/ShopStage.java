/*
 * Shop screen that shows a background, a coming-soon image and two navigation buttons. The home
 * button pops this stage. The map button asks the screen for a WorldMapStage, marks it for input
 * and pushes it above the shop. The constructor also records two tab touch rectangles.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;
import com.zensalix.supermaxbro.resource.WorldMapStage;

public class ShopStage extends StackStage {
	Actor toHomeButton;
	Actor toMapButton;
	public ShopStage() {
		// Uses a fixed 800 by 480 layout stretched to the window, like SettingStage.
		super(new ScalingViewport(Scaling.stretch, 800, 480));
		this.setAttribute(StackStage.SS_HANDLE_INPUT);
		this.initBackGround();
		this.initComingSoon();
		this.initToHome();
		this.initToMap();
		this.initTouchRectangle();
		this.showGameItemTab();
	}
	private Rectangle coinTabRectangle;
	private Rectangle gameItemTabRectangle;
	private void initComingSoon(){
		Image comingSoon = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.comming));
		comingSoon.setPosition(79, 85);
		comingSoon.setSize(654, 256);
		this.addActor(comingSoon);
	}
	private void initCoinsTab(){
	}
	private void loadCoinItems(){
		
	}
	private void initGameItemsTab(){
		
	}
	private void initTouchRectangle(){
		// The tab areas are in stage units, share the same 100 by 46 size and sit 95 units apart
		// vertically.
		coinTabRectangle = new Rectangle(535, 54, 100, 46);
		gameItemTabRectangle = new Rectangle(535, 149, 100, 46);
	}
	private void showCoinTab(){
		
	}
	private void showGameItemTab(){
		
	}
	private void initBackGround(){
		Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.shopBackGround));
		image.setPosition(0, 0);
		image.setSize(800, 480);
		this.addActor(image);
	}
	private void initToHome(){
		toHomeButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.toHome));
		// The home and map buttons sit at opposite bottom corners, each 83 by 107.
		toHomeButton.setPosition(21, 0);
		toHomeButton.setSize(83, 107);
		toHomeButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				ShopStage.this.back();
				return true;
			}
			
		});
		this.addActor(toHomeButton);
	}
	private void initToMap(){
		toMapButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.toMap));
		toMapButton.setPosition(696, 0);
		toMapButton.setSize(83, 107);
		toMapButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,
					int button) {
				// setAttribute returns the stage, which lets the flag and install chain. install
				// pushes the new stage only if it has a screen set.
				ShopStage.this.getScreen().createStage(WorldMapStage.class).setAttribute(StackStage.SS_HANDLE_INPUT).install();
				return true;
			}
			
		});
		this.addActor(toMapButton);
	}
}
