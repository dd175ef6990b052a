/*
 * Keeps a skull enemy's drawn pose in step with its physics body. Each frame, act advances a pose
 * clock and moves the screen rectangle to the body's centre. The request methods switch the pose
 * and restart that clock. draw shows a still texture for sleep, or a walk or run animation frame
 * picked by the clock.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.physics.SkullEnemy;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * The actor side of a skull: its body decides when it walks, sleeps after a kick and runs once
 * launched, and this draws the matching pose.
 */
public class Skull extends Enemy{
	/**
	 * Pose codes; draw treats any value other than SLEEP or RUN as walking.
	 */
	private static final int WALK = 1;
	private static final int SLEEP = 2;
	private static final int RUN = 3;
	private SkullEnemy skullBody;
	private int state;
	/**
	 * Seconds since the pose last changed, so a new pose starts from its first frame.
	 */
	private float stateTime;
	public Skull(ActorData actorData){
		super(actorData);
		skullBody = WorldUtils.createSkull(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		skullBody.skull = this;
		state = WALK;
		stateTime = 0;
		// the body starts walking to the right
		faceToLeft = false;
		faceToDown = false;
	}
	@Override
	public void act(float delta) {
		// An inactive skull neither advances its clock nor follows its body.
		if(active){
			stateTime += delta;
			// the body position is its centre in world units
			screenRectangle.x = transformToScreen(skullBody.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(skullBody.getY()) - screenRectangle.height * 0.5f;
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			if(state == SLEEP){
				region = NewAssetsManager.getInstance().getTextureRegion(TexturePath.skullSleep);
			}
			else if(state == RUN){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullRun).getKeyFrame(stateTime);
			}
			else{
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.skullWalk).getKeyFrame(stateTime);
			}
			super.draw(batch, parentAlpha);
		}
	}
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		skullBody.getBody().setLinearVelocity(velocity);
	}
	@Override
	public void reset() {
		// Walking again from frame zero, as after construction.
		state = WALK;
		stateTime = 0;
		turnUp();
	}
	public void requestSleep(){
		state = SLEEP;
		stateTime = 0;
	}
	public void requestWalk(){
		state = WALK;
		stateTime = 0;
	}
	public void requestRun(){
		state = RUN;
		stateTime = 0;
	}
}
