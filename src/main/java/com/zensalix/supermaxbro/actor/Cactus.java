package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.physics.CactusBody;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * The actor side of a cactus: a stack of one-unit segments, one per unit of its height, with the
 * head on top. It walks between the optional Left and Right properties; a segment knocked off
 * still flies away where its body goes.
 */
public class Cactus extends Enemy{
	private CactusBody cactusBody;
	/**
	 * Example: a rectangle 80 pixels high gives ceil(2.5) = 3 segments, and one of height 0 still
	 * gives 1.
	 */
	private int segmentCount;
	public Cactus(ActorData actorData){
		super(actorData);
		cactusBody = WorldUtils.createCactus(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		cactusBody.cactus = this;
		// the body stacks one segment per started unit of height, at least one
		segmentCount = Math.max(1, (int)Math.ceil(actorData.rectangle.height / 32.0f));
		// A missing bound means no limit on that side. Float.MIN_VALUE is the smallest positive
		// float, not a negative one.
		float left = actorData.properties.containsKey("Left")?Float.parseFloat((String)actorData.properties.get("Left")):Float.MIN_VALUE;
		// A Left or Right value that is not a float throws NumberFormatException, and the cactus
		// is not built.
		float right = actorData.properties.containsKey("Right")?Float.parseFloat((String)actorData.properties.get("Right")):Float.MAX_VALUE;
		cactusBody.setLimits(left, right);
		// It starts facing left.
		faceToLeft = true;
		faceToDown = false;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			// The last segment, index segmentCount - 1, is the head on top; the rest are body.
			for(int i = 0; i < segmentCount; i++){
				TextureRegion segment = NewAssetsManager.getInstance().getTextureRegion(
						i == segmentCount - 1 ? TexturePath.cactusBallHead : TexturePath.cactusBallBody);
				// segment centre in world units to its lower-left corner in pixels
				Vector2 position = cactusBody.getSegmentPosition(i);
				// Each segment is drawn one world unit square, whatever the rectangle's width.
				batch.draw(segment, transformToScreen(position.x - 0.5f), transformToScreen(position.y - 0.5f),
						transformToScreen(1f), transformToScreen(1f));
			}
		}
	}
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		cactusBody.getBody().setLinearVelocity(velocity);
	}
	/**
	 * Nothing to do here: the body puts its segments back on the start stack by itself when it
	 * goes out of use.
	 */
	@Override
	public void reset() {
	}
}
