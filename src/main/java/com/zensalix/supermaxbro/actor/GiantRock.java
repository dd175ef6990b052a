package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Draws a rock at its physics body's position; the map properties set its movement.
 */
public class GiantRock extends GameActor {
	private com.zensalix.supermaxbro.physics.GiantRock body;
	public GiantRock(ActorData actorData) {
		super(actorData);
		body = WorldUtils.createGiantRock(actorData.rectangle.c, actorData.rectangle.d, 
								actorData.rectangle.e, actorData.rectangle.f);
		// Property values are strings and are parsed; a value that is not a number throws
		// NumberFormatException.
		if(actorData.properties.a("Speed")){
			body.setSpeed(Float.parseFloat((String)actorData.properties.b("Speed")));
		}
		else{
			body.setSpeed(0);
		}
		if(actorData.properties.a("Direction")){
			body.setDirection((String)actorData.properties.b("Direction"));
		}
		else{
			// If no direction is given it uses "U_D"; with no speed and no distance both default
			// to 0.
			body.setDirection("U_D");
		}
		if(actorData.properties.a("Distance")){
			body.setDistance(Float.parseFloat((String)actorData.properties.b("Distance")));
		}
		else{
			body.setDistance(0);
		}
		if(actorData.properties.a("WaitTime")){
			body.waitTime = Float.parseFloat((String)actorData.properties.b("WaitTime"));
		}
		else{
			body.waitTime = 0;
		}
		// Active straight away, unlike GameActor's default.
		this.active = true;
	}
	@Override
	public void act(float delta) {
		if(active){
			screenRectangle.c = transformToScreen(body.getX() - body.getWidth() * 0.5f);
			screenRectangle.d = transformToScreen(body.getY() - body.getHeight() * 0.5f);
		}
	}
	
	@Override
	public void draw(b_2 batch, float delta) {
		if(active){
			// Wider-than-tall rocks use the giantRock2 texture, and others giantRock1.
			if(screenRectangle.e > screenRectangle.f){
				batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock2), screenRectangle.c, screenRectangle.d, screenRectangle.e,
						screenRectangle.f);
			}
			else{
				batch.a(NewAssetsManager.getInstance().getTextureRegion(TexturePath.giantRock1), screenRectangle.c, screenRectangle.d, screenRectangle.e,
						screenRectangle.f);
			}
		}
	}

}
