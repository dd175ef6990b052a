/*
 * A snail that starts out flying inside bounds taken from optional map properties and shows a
 * different animation for each state. Its draw only picks the frame for the current state and
 * leaves the drawing to the parent. Once the state is removed, act flips back any vertically
 * flipped frames of the three snail animations, because flipping changes the frame objects
 * themselves.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public class FlySnail extends SnailBase{
	public FlySnail(ActorData actorData){
		super(actorData);
		// A missing Left or Bottom falls back to Float.MIN_VALUE, the smallest positive float, and
		// a missing Right or Top to Float.MAX_VALUE; a value that is not a number makes
		// Float.parseFloat throw.
		float left = actorData.properties.containsKey("Left")?Float.parseFloat((String)actorData.properties.get("Left")):Float.MIN_VALUE;
		float right = actorData.properties.containsKey("Right")?Float.parseFloat((String)actorData.properties.get("Right")):Float.MAX_VALUE;
		float top = actorData.properties.containsKey("Top")?Float.parseFloat((String)actorData.properties.get("Top")):Float.MAX_VALUE;
		float bottom = actorData.properties.containsKey("Bottom")?Float.parseFloat((String)actorData.properties.get("Bottom")):Float.MIN_VALUE;
		snailBody.setBounds(left, right, top, bottom);
		snailBody.giveWings();
		this.setMovementSpeed(new com.badlogic.gdx.math.Vector2(-1,1));	
		state = SNAIL_STATE.flying;
	}
	@Override
	public void act(float delta) {
		if(active){
			super.act(delta);
			// restore the shared animation frames that were flipped vertically
			if(state == SNAIL_STATE.removed){
				for(TextureRegion region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.flySnail).getKeyFrames()){
					// These loops run on every act while the state stays removed, but only frames
					// still flipped in Y are touched, so later runs change nothing.
					if(faceToDown && region.isFlipY() == true){
						region.flip(false, true);
					}
				}
				for(TextureRegion region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartSnail).getKeyFrames()){
					if(faceToDown && region.isFlipY() == true){
						region.flip(false, true);
					}
				}
				for(TextureRegion region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartShell).getKeyFrames()){
					if(faceToDown && region.isFlipY() == true){
						region.flip(false, true);
					}
				}
			}
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			if(state == SNAIL_STATE.flying){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.flySnail)
						.getKeyFrame(stateTime);
			}
			else if(state == SNAIL_STATE.moving){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail)
						.getKeyFrame(stateTime);
			}
			else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell 
					|| state == SNAIL_STATE.falling_shell){
				// Shell states show fixed frame 1 and falling_snail shows fixed frame 0; any other
				// state keeps the region from the previous draw.
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell)
						.getKeyFrame(1);
			}
			else if(state == SNAIL_STATE.falling_snail){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail)
						.getKeyFrame(0);
			}
			
			super.draw(batch, parentAlpha);
		}
	}
}
