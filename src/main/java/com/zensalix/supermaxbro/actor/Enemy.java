package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.physics.box2d.Body;
import com.zensalix.supermaxbro.level.LevelData;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * The base for enemies; draw() flips the shared region to match the facing flags before drawing.
 */
public abstract class Enemy extends GameActor{
	protected BODY_STATE body_state;
	protected boolean faceToLeft;
	protected boolean faceToDown;
	protected Body body;
	public LevelData tileObject;
	protected n region; 
	public abstract void setMovementSpeed(com.badlogic.gdx.math.n velocity_r);
	public abstract void reset();
	public Enemy(ActorData actorData){
		super(actorData);
	}
	public BODY_STATE getBodyState(){
		return body_state;
	}
	public enum BODY_STATE{
		immune,active,zombie
	}
	@Override
	public void draw(b_2 batch, float delta) {
		// Regions come from shared animations, so flips are toggled only when they differ from the
		// wanted facing. Flipping without that check would undo itself every frame.
		if(faceToLeft && !region.h()){
			region.a(true, false);
		}
		else if(!faceToLeft && region.h()){
			region.a(true, false);
		}
		if(faceToDown && !region.i()){
			region.a(false, true);
		}
		else if(!faceToDown && region.i()){
			region.a(false, true);
		}
		// Draws using screenRectangle, not the actor's own x and y, with the actor's origin, scale
		// and rotation.
		batch.a(region, screenRectangle.c, screenRectangle.d, this.getOriginX(), this.getOriginY(),
				  screenRectangle.e, screenRectangle.f,
				  this.getScaleX(), this.getScaleY(), this.getRotation());	
		super.draw(batch, delta);
	}
	
	//=====================Move==================================================================//
	public void turnLeft(){
		faceToLeft = true;
	}
	public void turnRight(){
		faceToLeft = false;
	}
	public void turnDown(){
		faceToDown = true;
		
	}
	public void turnUp(){
		faceToDown = false;
	}
	public boolean isFaceLeft(){
		return faceToLeft;
	}
	public boolean isFaceDown(){
		return faceToDown;
	}
	//=====================KILL FUNCTIONS==========================================================//
	public void requestRemove(){
		remove();
	}
	public boolean isDefencing(){
		return false;
	}
	public void startDefence(b_2 batch){
		
	}
	
	public void endDefence(b_2 batch){
		
	}
	public float getScreenRectangeX(){
		return screenRectangle.c;
	}
	public float getScreenRectangeY(){
		return screenRectangle.d;
	}
	public float getScreenRectangeWidth(){
		return screenRectangle.e;
	}
	public float getScreenRectangeHeight(){
		return screenRectangle.f;
	}
}
