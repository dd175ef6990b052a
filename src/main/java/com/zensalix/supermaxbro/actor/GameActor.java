/*
 * Base actor that holds a screen rectangle, a type name, a group and an active flag, at 32 screen
 * pixels per world unit.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Rectangle;
import com.zensalix.supermaxbro.player.ActorData;

public abstract class GameActor extends Actor{
	public Rectangle screenRectangle;
	public String type;
	protected ActorGroup group;
	public boolean active = false;
	public GameActor(ActorData actorData){
		// This is the ActorData's own rectangle object, so changes made here also change
		// actorData.rectangle.
		this.screenRectangle = actorData.rectangle;
		this.type = actorData.type;
	}
	public GameActor(){
		screenRectangle = new Rectangle();
	}
	public Rectangle getRect() {
		return screenRectangle;
	}
	public void destroy(){
		
	}
	// world units to screen pixels
	public float transformToScreen(float x){
		return 32.0f * x;
	}
	public void requestActive(boolean active){
		this.active = active;
	}
	public void setGroup(ActorGroup group){
		this.group = group;
	}
	
	

}
