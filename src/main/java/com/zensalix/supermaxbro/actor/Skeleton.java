package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.physics.SkeletonEnemy;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

/**
 * The actor side of the jumping skeleton. When its body lands from a jump it plays the attack
 * once; the body waits for that to end before the next jump.
 */
public class Skeleton extends Enemy{
	private SkeletonEnemy skeletonBody;
	private float stateTime;
	private boolean attacking;
	private float attackTime;
	private int lastBodyState;
	public Skeleton(ActorData actorData){
		super(actorData);
		skeletonBody = WorldUtils.createSkeleton(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		skeletonBody.skeleton = this;
		stateTime = 0;
		attacking = false;
		// Starts from the body's current state, so the first frame does not look like a landing.
		lastBodyState = skeletonBody.state;
		faceToLeft = false;
		faceToDown = false;
	}
	public boolean isAttacking(){
		return attacking;
	}
	@Override
	public void act(float delta) {
		if(active){
			stateTime += delta;
			// the body position is its centre in world units
			screenRectangle.x = transformToScreen(skeletonBody.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(skeletonBody.getY()) - screenRectangle.height * 0.5f;
			// landing ends the body's attack state; that is when the strike is shown
			if(lastBodyState == SkeletonEnemy.State.attack && skeletonBody.state == SkeletonEnemy.State.idle){
				attacking = true;
				// A new landing during a strike starts it again from its first frame.
				attackTime = 0;
			}
			// Kept every frame, so each landing is seen just once.
			lastBodyState = skeletonBody.state;
			if(attacking){
				attackTime += delta;
				// The strike ends once attackTime passes the throw animation's length.
				if(NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).isAnimationFinished(attackTime)){
					attacking = false;
				}
			}
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			if(attacking){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterThrow).getKeyFrame(attackTime);
			}
			else{
				// The walk frame follows stateTime, which keeps counting during a strike.
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.stoneMonsterWalk).getKeyFrame(stateTime);
			}
			super.draw(batch, parentAlpha);
		}
	}
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		skeletonBody.getBody().setLinearVelocity(velocity);
	}
	@Override
	public void reset() {
		// Clears the strike but not lastBodyState, so a landing seen after the reset still starts
		// one.
		attacking = false;
		stateTime = 0;
		turnUp();
	}
}
