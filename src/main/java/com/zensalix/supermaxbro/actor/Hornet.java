/*
 * A hornet enemy handed out by a HornetGenerator. It stays hidden and idle until setMovementSpeed
 * gives its body a velocity and marks it on screen. While on screen it follows the body and
 * animates. Once the body drops below y = -3 it stops, goes back to the generator, resets its
 * facing, restores flipped frames and leaves the stage.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

public class Hornet extends Enemy{
	private HornetGenerator generator;
	private float textureHeight;
	private float textureWidth;
	private boolean onScreen;
	private float stateTime;
	private com.zensalix.supermaxbro.physics.Hornet hornetBody;
	public Hornet(ActorData actorData){
		super(actorData);
		this.textureWidth = 130;
		this.textureHeight = 118;
		hornetBody = WorldUtils.createHornet(actorData.rectangle.x, actorData.rectangle.y, actorData.rectangle.width, actorData.rectangle.height);
		hornetBody.actor = this;
		onScreen = false;
		faceToLeft = false;
		faceToDown = false;
		stateTime = 0;
		screenRectangle.width = 46;
		// The width is fixed at 46 pixels and the height keeps the texture's 118 by 130 ratio,
		// about 41.75 pixels.
		screenRectangle.height = textureHeight * screenRectangle.width / textureWidth;
		// The body position is the hornet's centre, so half the size is subtracted.
		screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width * 0.5f;
		screenRectangle.y =  transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;
	}
	@Override
	public void reset() {
		
	}
	
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		hornetBody.setVelocity(velocity);
		onScreen = true;
		stateTime = 0;
		// Only a leftward velocity sets faceToLeft; the flag is cleared only when the hornet is
		// recycled.
		if(velocity.x < 0){
			faceToLeft = true;
		}
	}
	
	public void setInitPosition(Vector2 p){
		hornetBody.setPosition(p);
	}
	public void setGenerator(HornetGenerator generator){
		this.generator = generator;
	}
	@Override
	public void act(float delta) {
		if(onScreen){
			stateTime += delta;
			screenRectangle.x = transformToScreen(hornetBody.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y =  transformToScreen(hornetBody.getY()) - screenRectangle.height * 0.5f;
			// fell out of the world: stop, hand back to the generator and restore the frames
			if(hornetBody.getY() < -3f){
				hornetBody.setVelocity(new Vector2(0,0));
				// setGenerator must have been called before the hornet can fall out, because
				// recycleObject is called on the field directly.
				generator.recycleObject(this);
				onScreen = false;
				faceToLeft = false;
				if(faceToDown){
					for(com.badlogic.gdx.graphics.g2d.TextureRegion region: NewAssetsManager.getInstance()
							.getAnimation(AnimationPath.hornet).getKeyFrames()){
						if(faceToDown && region.isFlipY() == true){
							region.flip(false, true);
						}
					}
				}
				faceToDown = false;
				remove();
			}
			
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(onScreen){
			region  = NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.hornet).getKeyFrame(stateTime);
			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * Only sets the vertical facing flag; the next draw flips the frame upside down.
	 */
	public void requestFallDown(){
		turnDown();
	}
}
