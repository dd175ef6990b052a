/*
 * A moving rock whose physics body takes speed, direction, distance and wait time from optional
 * map properties, with defaults of 0, "U_D", 0 and 0. It is active from construction. act copies
 * the body position into the screen rectangle, and draw picks a wide or a tall texture from the
 * rectangle's shape.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

public class GiantRock extends GameActor {
	private com.zensalix.supermaxbro.physics.GiantRock body;
	public GiantRock(ActorData actorData) {
		super(actorData);
		body = WorldUtils.createGiantRock(actorData.rectangle.x, actorData.rectangle.y, 
								actorData.rectangle.width, actorData.rectangle.height);
		// Property values are cast to String and parsed, so a value that is not a number throws
		// during construction.
		if(actorData.properties.containsKey("Speed")){
			body.setSpeed(Float.parseFloat((String)actorData.properties.get("Speed")));
		}
		else{
			body.setSpeed(0);
		}
		if(actorData.properties.containsKey("Direction")){
			body.setDirection((String)actorData.properties.get("Direction"));
		}
		else{
			body.setDirection("U_D");
		}
		if(actorData.properties.containsKey("Distance")){
			body.setDistance(Float.parseFloat((String)actorData.properties.get("Distance")));
		}
		else{
			body.setDistance(0);
		}
		if(actorData.properties.containsKey("WaitTime")){
			body.waitTime = Float.parseFloat((String)actorData.properties.get("WaitTime"));
		}
		else{
			body.waitTime = 0;
		}
		this.active = true;
	}
	@Override
	public void act(float delta) {
		if(active){
			// The body position is its centre: x 5 with width 2 gives a left edge at world 4,
			// which is 128 pixels.
			screenRectangle.x = transformToScreen(body.getX() - body.getWidth() * 0.5f);
			screenRectangle.y = transformToScreen(body.getY() - body.getHeight() * 0.5f);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			// A square rock uses giantRock1, the same texture as a tall one.
			if(screenRectangle.width > screenRectangle.height){
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock2), screenRectangle.x, screenRectangle.y, screenRectangle.width,
						screenRectangle.height);
			}
			else{
				batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock1), screenRectangle.x, screenRectangle.y, screenRectangle.width,
						screenRectangle.height);
			}
		}
	}

}
