/*
 * getValues fills returnValues and returns how many slots it used, and setValues writes the same
 * slots back. X and Y each move one coordinate, while XY moves both. Targets must be
 * OrthographicCamera instances or the cast fails.
 */
package com.zensalix.supermaxbro.resource;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Tween accessor reading and writing the x and y of the target camera's position.
 */
public class PositionAccessor implements TweenAccessor {

	/**
	 * Tween type codes passed when building tweens; XY uses two value slots.
	 */
	public static final int X = 1;
	public static final int Y = 2;
	public static final int XY = 3;

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		OrthographicCamera camera =  (OrthographicCamera) target;
		switch (tweenType) {
		case X:
			returnValues[0] = camera.position.x;
			return 1;
		case Y:
			returnValues[0] = camera.position.y;
			return 1;
		case XY:
			returnValues[0] = camera.position.x;
			returnValues[1] = camera.position.y;
			return 2;
		}
		// Unknown tween types fall through to return -1, and the assertion fails only when
		// assertions are enabled.
		assert false;
		return -1;
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		OrthographicCamera camera =  (OrthographicCamera) target;
		switch (tweenType) {
		case X:
			camera.position.x = newValues[0];
			break;
		case Y:
			camera.position.y = newValues[0];
			break;
		case XY:
			camera.position.x = newValues[0];
			camera.position.y = newValues[1];
			break;
		default:
			assert false;
		}
	}
}
