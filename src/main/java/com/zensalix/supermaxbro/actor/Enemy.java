/*
 * Base for enemies that draw one texture region chosen by the subclass, mirrored to match the
 * facing flags. Subclasses set region before this draw runs. The turn methods only set flags, and
 * the flip happens at the next draw by changing the region object itself, so it stays on that
 * region afterwards.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.zensalix.supermaxbro.map.LevelData;
import com.zensalix.supermaxbro.player.ActorData;

public abstract class Enemy extends GameActor{
	protected BODY_STATE body_state;
	protected boolean faceToLeft;
	protected boolean faceToDown;
	protected Body body;
	public LevelData tileObject;
	/**
	 * Must be set before draw runs, because draw flips and draws it with no null check.
	 */
	protected TextureRegion region; 
	public abstract void setMovementSpeed(com.badlogic.gdx.math.Vector2 velocity);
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
	public void draw(Batch batch, float parentAlpha) {
		// TextureRegion.flip toggles, so each axis is flipped only when its current state differs
		// from the facing it should show; flipping on every call would invert it each frame.
		if(faceToLeft && !region.isFlipX()){
			region.flip(true, false);
		}
		else if(!faceToLeft && region.isFlipX()){
			region.flip(true, false);
		}
		if(faceToDown && !region.isFlipY()){
			region.flip(false, true);
		}
		else if(!faceToDown && region.isFlipY()){
			region.flip(false, true);
		}
		batch.draw(region, screenRectangle.x, screenRectangle.y, this.getOriginX(), this.getOriginY(),
				  screenRectangle.width, screenRectangle.height,
				  this.getScaleX(), this.getScaleY(), this.getRotation());	
		super.draw(batch, parentAlpha);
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
	/**
	 * Default for enemies with no defence; subclasses may override it.
	 */
	public boolean isDefencing(){
		return false;
	}
	public void startDefence(Batch batch){
		
	}
	
	public void endDefence(Batch batch){
		
	}
	public float getScreenRectangleX(){
		return screenRectangle.x;
	}
	public float getScreenRectangleY(){
		return screenRectangle.y;
	}
	public float getScreenRectangleWidth(){
		return screenRectangle.width;
	}
	public float getScreenRectangleHeight(){
		return screenRectangle.height;
	}
}
