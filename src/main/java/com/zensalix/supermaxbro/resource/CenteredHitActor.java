/*
 * Shifts the hit-test x right by half the width, so touch points are tested as if measured from
 * the actor's horizontal centre.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CenteredHitActor extends AnimationActor {
	int slot;
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x + getWidth() * 0.5f, y, touchable);
	}
}
