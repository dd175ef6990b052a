package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.f.a.b_2;

/**
 * Animation actor whose hit test is shifted right by half its width.
 */
public final class CenteredHitActor extends AnimationActor {
	int slot;
	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		return super.hit(x + getWidth() * 0.5f, y, touchable);
	}
}
