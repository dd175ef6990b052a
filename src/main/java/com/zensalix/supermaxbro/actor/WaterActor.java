package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * Water that lets drops fall one after another: while waterdrop is set a drop is on its way at
 * the screen x waterdropPosition, and waterdropStateTime is its time so far. A subclass draws the
 * drop and clears waterdrop when it is done; the next one then starts at a new place on the
 * water.
 */
public abstract class WaterActor extends GameActor {
	public boolean waterdrop;
	public float waterdropPosition;
	public float waterdropStateTime;
	public WaterActor(ActorData actorData) {
		super(actorData);
		waterdrop = false;
		waterdropStateTime = 0;
	}
	@Override
	public void act(float delta) {
		if(active){
			// A drop keeps timing until a subclass clears waterdrop; only then does the next drop
			// start.
			if(waterdrop){
				waterdropStateTime += delta;
			}
			else{
				// The new drop lands anywhere across the water's current screen span. For example,
				// x 100 and width 50 give 100 to 150.
				waterdropPosition = MathUtils.random(screenRectangle.x, screenRectangle.x + screenRectangle.width);
				waterdropStateTime = 0;
				waterdrop = true;
			}
			super.act(delta);
		}
	}
}
