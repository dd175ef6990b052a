package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * Sends a hornet from its own place every few seconds while active. A hornet that has fallen out
 * of the world comes back through recycleObject and is used again instead of a new one.
 */
public class HornetGenerator extends GameActor {
	/**
	 * Seconds of active time between two hornets.
	 */
	private static final float interval = 3f;
	private Array<Hornet> freeHornets;
	private float timer;
	private Vector2 velocity;
	public HornetGenerator(ActorData actorData) {
		super(actorData);
		freeHornets = new Array<Hornet>();
		timer = 0;
		// world units per second: toward the left and slowly down
		velocity = new Vector2(-3f, -1f);
	}
	@Override
	public void act(float delta) {
		if(active){
			timer += delta;
			// The first hornet comes only after more than 3 s of active time, not at once.
			if(timer > interval){
				timer = 0;
				Hornet hornet;
				// A free hornet is reused first; a new one is made only when none is free.
				if(freeHornets.size > 0){
					hornet = freeHornets.pop();
				}
				else{
					// A new hornet takes this generator's rectangle and is tied to it, so it can
					// come back through recycleObject.
					hornet = new Hornet(new ActorData(new Vector2(screenRectangle.x, screenRectangle.y),
							new Vector2(screenRectangle.width, screenRectangle.height), "Hornet"));
					hornet.setGenerator(this);
				}
				// The body position is its centre in world units.
				hornet.setInitPosition(new Vector2((screenRectangle.x + screenRectangle.width * 0.5f) / 32f,
						(screenRectangle.y + screenRectangle.height * 0.5f) / 32f));
				hornet.setMovementSpeed(velocity);
				// A reused hornet was taken off the stage, so it is added again.
				getStage().addActor(hornet);
			}
			super.act(delta);
		}
	}
	public void recycleObject(Hornet hornet){
		freeHornets.add(hornet);
	}
}
