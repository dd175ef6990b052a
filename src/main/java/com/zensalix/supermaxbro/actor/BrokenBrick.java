package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.zensalix.supermaxbro.physics.BrokenBrickBody;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * A piece of a broken brick falling out of the level. It is active from the start; its body
 * turns it off once it has fallen below the level.
 */
public class BrokenBrick extends GameActor {
	private BrokenBrickBody brokenBrickBody;
	public BrokenBrick(ActorData actorData) {
		super(actorData);
		// The body is built from the map rectangle; from then on it is what moves the piece.
		brokenBrickBody = WorldUtils.createBrokenBrick(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		brokenBrickBody.brokenBrick = this;
		// Origin at the centre, so the rotation turns the piece about its middle.
		setOrigin(screenRectangle.width * 0.5f, screenRectangle.height * 0.5f);
		active = true;
	}
	@Override
	public void act(float delta) {
		// Once inactive it neither moves nor draws, but stays on the stage.
		if (active) {
			// body centre to the lower-left corner in pixels; body angle in radians to degrees
			screenRectangle.x = transformToScreen(brokenBrickBody.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(brokenBrickBody.getY()) - screenRectangle.height * 0.5f;
			setRotation(brokenBrickBody.getBody().getAngle() * MathUtils.radiansToDegrees);
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (active) {
			// Every piece uses the same texture, scaled and turned about the origin.
			batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.brokenBrick1),
					screenRectangle.x, screenRectangle.y, getOriginX(), getOriginY(),
					screenRectangle.width, screenRectangle.height, getScaleX(), getScaleY(), getRotation());
		}
	}
}
