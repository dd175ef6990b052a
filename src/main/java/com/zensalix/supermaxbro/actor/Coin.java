/*
 * A collectible coin that stays on its physics body while shining and, once eaten, adds to the
 * score, plays a sound and runs a timed pickup sequence that fades it, shakes the HUD coin icon
 * and then removes it. The private state field drives act, which either tracks the body or eases
 * the coin toward the HUD icon, and draw, which picks the frames. The static HUDStage.coinShake
 * flag is shared by all coins, so overlapping pickups start only one icon shake at a time.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.physics.Collectible;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.stage.HUDStage;

public class Coin extends ItemActor{
	private float stateTime;
	private COIN_STATE state;
	public Collectible itemBody;
	/**
	 * The body and the drawn size are 60% of the map rectangle, so a coin 40 pixels wide is drawn
	 * 24 pixels wide.
	 */
	private static final float scale = 0.6f;
	private Color color;
	/**
	 * Runs last in the icon shake and clears the shared flag, so a later pickup can shake the icon
	 * again.
	 */
	private Action offShakeAction = new Action(){

		@Override
		public boolean act(float delta) {
			HUDStage.coinShake = false;
			return true;
		}};
		
	/**
	 * Final step of the pickup sequence; the next call to act sees the remove state and detaches
	 * the coin.
	 */
	private Action completeAction = new Action(){

			@Override
			public boolean act(float delta) {
				state = COIN_STATE.remove;
				return true;
			}};
	private Action onShakeAction = new Action() {

		@Override
		public boolean act(float delta) {
			// The icon scales to 1.4 and back twice at 0.05 seconds per step, 0.2 seconds in all.
			if(!HUDStage.coinShake){
				HUDStage.coinShake = true;
				HUDStage.coinsIcon.addAction(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(2, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.4f, 1.4f,0.05f),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f,0.05f)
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
		itemBody = WorldUtils.createCoin(actorData.rectangle.x + actorData.rectangle.width * 0.5f * (1 - scale), actorData.rectangle.y + actorData.rectangle.height * 0.5f * (1 - scale), 
										  actorData.rectangle.width * scale, actorData.rectangle.height * scale);
		itemBody.setupBody();
		itemBody.actor = this;
		// The body position is its centre, so half the body size is subtracted to get the
		// lower-left corner before converting to pixels.
		screenRectangle.x = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
		screenRectangle.y = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
		screenRectangle.width *= scale;
		screenRectangle.height *= scale;
		setPosition(screenRectangle.x, screenRectangle.y);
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
				screenRectangle.x = transformToScreen(itemBody.getX() - itemBody.getWidth() * 0.5f);
				screenRectangle.y = transformToScreen(itemBody.getY() - itemBody.getHeight() * 0.5f);
			}
			else{
				// Each frame covers 12% of the remaining gap to the HUD icon, so a coin 100 pixels
				// away is then 88 and then about 77 pixels away.
				screenRectangle.x = Interpolation.linear.apply(screenRectangle.x, transformToScreen(WorldUtils.getScreenEdgePosition()) + HUDStage.coinIconPosition.x, 0.12f);
				screenRectangle.y = Interpolation.linear.apply(screenRectangle.y, HUDStage.coinIconPosition.y, 0.12f);
			}
			if(state == COIN_STATE.remove){
				removed = true;
				remove();
			}
			// The pickup sequence is made of scene2d actions, which advance in Actor.act, so it
			// only progresses while the coin is active.
			super.act(delta);
		}
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		if(active){
			super.draw(batch, parentAlpha);
			color = getColor();
			// Applies the actor's alpha so the fade-out action shows; the last line of draw restores
			// full alpha for later draws.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			if(state == COIN_STATE.shine){
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink)
						.getKeyFrame(stateTime), screenRectangle.x, screenRectangle.y,
						screenRectangle.width, screenRectangle.height);
			}
			else if(state == COIN_STATE.pickup){
				// During pickup, the first blink frame is drawn still at 16 by 16 pixels under the
				// pickup effect, which uses the actor's position, origin, scale and rotation.
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.coinBlink)
						.getKeyFrame(0), screenRectangle.x, screenRectangle.y, 16, 16);
				batch.draw(NewAssetsManager.getInstance().getAnimation(AnimationPath.pickCoinEffect)
						.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), screenRectangle.width,
						screenRectangle.height, getScaleX(), getScaleY(), getRotation());
			}
			batch.setColor(color.r, color.g, color.b, 1f);
		}
		
	}

	@Override
	public void pop() {
		
	}
	@Override
	public void eaten(){
		// Only a shining coin reacts, so repeated contacts during pickup neither restart the
		// sequence nor add to the score again.
		if(state == COIN_STATE.shine){
			state = COIN_STATE.pickup;
			stateTime = 0;
			screenRectangle.width *= 1.2f;
			screenRectangle.height *= 1.2f;
			this.setZIndex(1000);
			// The sequence waits 0.2 s, fades to alpha 0 over 0.1 s (linearly, because the
			// interpolation is null), starts the shake, waits 0.2 s and sets the remove state
			// about 0.5 s after pickup.
			com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay1 = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f); 
			com.badlogic.gdx.scenes.scene2d.actions.AlphaAction fadeout  = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.AlphaAction.class);
			fadeout.setDuration(0.1f);
			fadeout.setInterpolation(null);
			fadeout.setAlpha(0);
			com.badlogic.gdx.scenes.scene2d.actions.DelayAction delay2 = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f); 
			SequenceAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(SequenceAction.class);
			sequence.addAction(delay1);
			sequence.addAction(fadeout);
			sequence.addAction(onShakeAction);
			sequence.addAction(delay2);
			sequence.addAction(completeAction);
			addAction(sequence);
			// Score and sound happen at contact, not when the coin is removed.
			PlayerController.getInstance().addScore();
			SoundManager.getInstance().playSound("audio/coin.wav");
		}
	}
	private enum COIN_STATE{
		shine,pickup,remove
	}
}
