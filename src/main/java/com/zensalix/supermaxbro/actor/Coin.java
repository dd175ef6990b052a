package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.e;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.stage.HUDStage;

/**
 * A collectible coin that shines in place until eaten, then flies to the HUD coin icon, fades and
 * removes itself.
 */
public class Coin extends ItemActor{
	private float stateTime;
	private COIN_STATE state;
	public Collectible itemBody;
	private static final float scale = 0.6f;
	private b_2 color;
	/**
	 * Clears the HUD shake flag once the icon's pulse finishes, so the next coin can start a new
	 * one.
	 */
	private a_2 offShakeAction = new a_2(){

		@Override
		public boolean act(float delta) {
			HUDStage.coinShake = false;
			return true;
		}};
		
	/**
	 * Runs last in the pickup sequence; the next act() sees the remove state and takes the coin
	 * off the stage.
	 */
	private a_2 completeAction = new a_2(){

			@Override
			public boolean act(float delta) {
				state = COIN_STATE.remove;
				return true;
			}};
	private a_2 onShakeAction = new a_2() {

		@Override
		public boolean act(float delta) {
			// The static flag lets only one pulse run at a time, even when several coins are
			// picked up together.
			if(!HUDStage.coinShake){
				HUDStage.coinShake = true;
				HUDStage.coinsIcon.addAction(
					com.badlogic.gdx.f.a.a.a_2.a(
						com.badlogic.gdx.f.a.a.a_2.a(2, com.badlogic.gdx.f.a.a.a_2.a(
								com.badlogic.gdx.f.a.a.a_2.b(1.4f, 1.4f,0.05f),
								com.badlogic.gdx.f.a.a.a_2.b(1f, 1f,0.05f)
								)
							),
						offShakeAction
					)
				);
			}
			return true;
		}
	};
	
	public Coin(ActorData actorData){
		super(actorData);
		// scaled body, offset by half the size difference
		itemBody = WorldUtils.createCoin(actorData.rectangle.c + actorData.rectangle.e * 0.5f * (1 - scale), actorData.rectangle.d + actorData.rectangle.f * 0.5f * (1 - scale), 
										  actorData.rectangle.e * scale, actorData.rectangle.f * scale);
		itemBody.setupBody();
		itemBody.actor = this;
		// The body position is its center, so half the size is subtracted to get the lower-left
		// corner for drawing.
		screenRectangle.c = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
		screenRectangle.d = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
		// Shrinks the drawn size by the same 0.6 as the body; a 32x32 tile draws at 19.2x19.2.
		screenRectangle.e *= scale;
		screenRectangle.f *= scale;
		setPosition(screenRectangle.c, screenRectangle.d);
		stateTime = 0;
		this.state = COIN_STATE.shine;
	}

	@Override
	public void reset() {
		
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		if(active){
			if(state == COIN_STATE.shine){
				screenRectangle.c = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
				screenRectangle.d = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
			}
			else{
				// Each frame closes 12% of the remaining gap to the HUD icon; the target x
				// includes the screen edge, so it follows a scrolling view.
				screenRectangle.c = e.a.a(screenRectangle.c, transformToScreen(WorldUtils.getScreenEdgePosition()) + HUDStage.coinIconPosition.d, 0.12f);
				screenRectangle.d = e.a.a(screenRectangle.d, HUDStage.coinIconPosition.e, 0.12f);
			}
			// Removal is checked after the position update, so the last frame still moves toward
			// the icon.
			if(state == COIN_STATE.remove){
				removed = true;
				remove();
			}
			super.act(delta);
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if(active){
			super.draw(batch, parentAlpha);
			color = getColor();
			// Applies the actor's alpha so the fade-out action shows; line 117 restores full alpha
			// for later draws.
			batch.a(color.t, color.u, color.v, color.w * parentAlpha);
			if(state == COIN_STATE.shine){
				batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink)
						.a(stateTime), screenRectangle.c, screenRectangle.d,
						screenRectangle.e, screenRectangle.f);
			}
			else if(state == COIN_STATE.pickup){
				// While picked up, the first blink frame is drawn at a fixed 16x16 and the pickup
				// effect plays on top.
				batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink)
						.a(0), screenRectangle.c, screenRectangle.d, 16, 16);
				batch.a(NewAssetsManager.getInstance().getAnimation(AnimationPath.pickCoinEffect)
						.a(stateTime), getX(), getY(), getOriginX(), getOriginY(), screenRectangle.e,
						screenRectangle.f, getScaleX(), getScaleY(), getRotation());
			}
			batch.a(color.t, color.u, color.v, 1f);
		}
		
	}

	@Override
	public void pop() {
		
	}
	@Override
	public void eaten(){
		// Only a shining coin reacts, so repeated contacts cannot add score twice.
		if(state == COIN_STATE.shine){
			state = COIN_STATE.pickup;
			stateTime = 0;
			// Enlarges the pickup effect by 20% and raises the z-index so it draws above other
			// actors.
			screenRectangle.e *= 1.2f;
			screenRectangle.f *= 1.2f;
			this.setZIndex(1000);
			// Timeline: wait 0.2 s, fade to 0 alpha over 0.1 s, pulse the HUD icon, wait 0.2 s,
			// then mark for removal.
			com.badlogic.gdx.f.a.a.c_2 delay1 = com.badlogic.gdx.f.a.a.a_2.a(0.2f); 
			com.badlogic.gdx.f.a.a.b_2 fadeout  = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.b_2.class);
			fadeout.c = 0.1f;
			fadeout.d = null;
			fadeout.a = 0;
			com.badlogic.gdx.f.a.a.c_2 delay2 = com.badlogic.gdx.f.a.a.a_2.a(0.2f); 
			o sequence = com.badlogic.gdx.f.a.a.a_2.a(o.class);
			sequence.a(delay1);
			sequence.a(fadeout);
			sequence.a(onShakeAction);
			sequence.a(delay2);
			sequence.a(completeAction);
			addAction(sequence);
			PlayerController.getInstance().addScore();
			SoundManager.getInstance().playSound("audio/coin.wav");
		}
	}
	private enum COIN_STATE{
		shine,pickup,remove
	}
}
