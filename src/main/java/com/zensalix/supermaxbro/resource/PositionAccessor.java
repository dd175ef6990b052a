package com.zensalix.supermaxbro.resource;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Tween accessor reading and writing the x and y of the target camera's position.
 */
public class PositionAccessor implements TweenAccessor {

	public static final int X = 1;
	public static final int Y = 2;
	public static final int XY = 3;

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		OrthographicCamera atlasRegion =  (OrthographicCamera) target;
		switch (tweenType) {
		case X:
			returnValues[0] = atlasRegion.position.x;
			return 1;
		case Y:
			returnValues[0] = atlasRegion.position.y;
			return 1;
		case XY:
			returnValues[0] = atlasRegion.position.x;
			returnValues[1] = atlasRegion.position.y;
			return 2;
		}
		assert false;
		return -1;
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		OrthographicCamera atlasRegion =  (OrthographicCamera) target;
		switch (tweenType) {
		case X:
			atlasRegion.position.x = newValues[0];
			break;
		case Y:
			atlasRegion.position.y = newValues[0];
			break;
		case XY:
			atlasRegion.position.x = newValues[0];
			atlasRegion.position.y = newValues[1];
			break;
		default:
			assert false;
		}
	}
}
