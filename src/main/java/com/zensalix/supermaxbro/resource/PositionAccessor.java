package com.zensalix.supermaxbro.resource;

import a.a.e;
import com.badlogic.gdx.graphics.j;

/**
 * Tween accessor reading and writing the x and y of the target's a field.
 */
public class PositionAccessor implements e {

	public static final int X = 1;
	public static final int Y = 2;
	public static final int XY = 3;

	@Override
	public int a(Object target, int tweenType, float[] returnValues) {
		j atlasRegion =  (j) target;
		switch (tweenType) {
		case X:
			returnValues[0] = atlasRegion.a.a;
			return 1;
		case Y:
			returnValues[0] = atlasRegion.a.b;
			return 1;
		case XY:
			returnValues[0] = atlasRegion.a.a;
			returnValues[1] = atlasRegion.a.b;
			return 2;
		}
		assert false;
		return -1;
	}

	@Override
	public void b(Object target, int tweenType, float[] newValues) {
		j atlasRegion =  (j) target;
		switch (tweenType) {
		case X:
			atlasRegion.a.a = newValues[0];
			break;
		case Y:
			atlasRegion.a.b = newValues[0];
			break;
		case XY:
			atlasRegion.a.a = newValues[0];
			atlasRegion.a.b = newValues[1];
			break;
		default:
			assert false;
		}
	}
}
