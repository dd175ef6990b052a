package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

/**
 * A snail that flies inside optional Left, Right, Top and Bottom bounds and then falls back into
 * its snail and shell states.
 */
public class FlySnail extends SnailBase{
	public FlySnail(ActorData actorData){
		super(actorData);
		// A missing bound means no limit on that side. Float.MIN_VALUE is the smallest positive
		// float, not a negative one.
		float left = actorData.properties.a("Left")?Float.parseFloat((String)actorData.properties.b("Left")):Float.MIN_VALUE;
		float right = actorData.properties.a("Right")?Float.parseFloat((String)actorData.properties.b("Right")):Float.MAX_VALUE;
		float top = actorData.properties.a("Top")?Float.parseFloat((String)actorData.properties.b("Top")):Float.MAX_VALUE;
		float bottom = actorData.properties.a("Bottom")?Float.parseFloat((String)actorData.properties.b("Bottom")):Float.MIN_VALUE;
		snailBody.setBounds(left, right, top, bottom);
		snailBody.startFlying();
		this.setMovementSpeed(new com.badlogic.gdx.math.n(-1,1));	
		state = SNAIL_STATE.flying;
	}
	@Override
	public void act(float delta) {
		if(active){
			super.act(delta);
			// restore the shared animation frames that were flipped vertically
			if(state == SNAIL_STATE.removed){
				for(n region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.flySnail).a){
					if(faceToDown && region.i() == true){
						region.a(false, true);
					}
				}
				for(n region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartSnail).a){
					if(faceToDown && region.i() == true){
						region.a(false, true);
					}
				}
				for(n region: NewAssetsManager.getInstance()
						.getAnimation(AnimationPath.smartShell).a){
					if(faceToDown && region.i() == true){
						region.a(false, true);
					}
				}
			}
		}
	}
	@Override
	public void draw(b_2 batch, float delta) {
		if(active){
			if(state == SNAIL_STATE.flying){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.flySnail)
						.a(stateTime);
			}
			else if(state == SNAIL_STATE.moving){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail)
						.a(stateTime);
			}
			else if(state == SNAIL_STATE.shell || state == SNAIL_STATE.moving_shell 
					|| state == SNAIL_STATE.falling_shell){
				// Every shell state draws the frame at time 1, so the shell stays still.
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartShell)
						.a(1);
			}
			else if(state == SNAIL_STATE.falling_snail){
				region = NewAssetsManager.getInstance().getAnimation(AnimationPath.smartSnail)
						.a(0);
			}
			
			// The region must be chosen before super.draw, because Enemy.draw flips it and draws
			// it.
			super.draw(batch, delta);
		}
	}
}
