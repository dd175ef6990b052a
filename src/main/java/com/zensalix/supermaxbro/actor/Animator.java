package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays an animation once or a few times at its position (the bottom middle of the frame, drawn
 * at the actor's scale), then, if asked, takes itself off the stage.
 */
public class Animator extends Actor {
	private Animation<TextureRegion> animation;
	private boolean removeWhenDone;
	private int loops;
	private float stateTime;
	public Animator(Animation<TextureRegion> animation, boolean removeWhenDone, int loops) {
		this.animation = animation;
		this.removeWhenDone = removeWhenDone;
		this.loops = loops;
		stateTime = 0;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		// Removal happens only with removeWhenDone; otherwise it keeps playing. Example: a 0.5 s
		// animation with loops 3 leaves after 1.5 s.
		if (removeWhenDone && stateTime >= animation.getAnimationDuration() * loops) {
			remove();
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion frame = animation.getKeyFrame(stateTime);
		float width = frame.getRegionWidth() * getScaleX();
		float height = frame.getRegionHeight() * getScaleY();
		// The frame is moved left by half its scaled width, so x is its bottom middle.
		batch.draw(frame, getX() - width * 0.5f, getY(), width, height);
	}
}
