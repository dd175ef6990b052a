/*
 * Lets the Universal Tween Engine drive an AnimationActor's position. getValues copies X, Y or
 * both into the engine's array and returns how many slots it filled; setValues writes the
 * interpolated values back in the same slot order.
 */
package com.zensalix.supermaxbro.resource;

import aurelienribon.tweenengine.TweenAccessor;

// 补间类型: 1 = X, 2 = Y, 3 = X 和 Y
public class ActorAccessor implements TweenAccessor {
	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {
		AnimationActor actor = (AnimationActor) target;
		switch (tweenType) {
			case 1:
				returnValues[0] = actor.getX();
				return 1;
			case 2:
				returnValues[0] = actor.getY();
				return 1;
			case 3:
				returnValues[0] = actor.getX();
				returnValues[1] = actor.getY();
				return 2;
			default:
				// An unknown type reports -1 values and is only caught when assertions are
				// enabled.
				assert false;
				return -1;
		}
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {
		AnimationActor actor = (AnimationActor) target;

		switch (tweenType) {
			case 1:
				actor.setX(newValues[0]);
				break;
			case 2:
				actor.setY(newValues[0]);
				break;
			case 3:
				actor.setX(newValues[0]);
				actor.setY(newValues[1]);
				break;
			default:
				assert false;
				break;
		}
	}
}
