package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.n;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

/**
 * A pooled enemy: it shows only after setMovementSpeed and goes back to its generator when it
 * falls below y = -3.
 */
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
		hornetBody = WorldUtils.createHornet(actorData.rectangle.c, actorData.rectangle.d, actorData.rectangle.e, actorData.rectangle.f);
		hornetBody.actor = this;
		onScreen = false;
		faceToLeft = false;
		faceToDown = false;
		stateTime = 0;
		screenRectangle.e = 46;
		// The width is fixed at 46 px and the height keeps the 130:118 texture ratio, so about
		// 41.7 px.
		screenRectangle.f = textureHeight * screenRectangle.e / textureWidth;
		screenRectangle.c = transformToScreen(hornetBody.getX()) - screenRectangle.e * 0.5f;
		screenRectangle.d =  transformToScreen(hornetBody.getY()) - screenRectangle.f * 0.5f;
	}
	@Override
	public void reset() {
		
	}
	
	@Override
	public void setMovementSpeed(n velocity_r) {
		hornetBody.setVelocity(velocity_r);
		onScreen = true;
		stateTime = 0;
		// Faces left only when the x velocity is negative; a right-moving hornet keeps its current
		// facing.
		if(velocity_r.d < 0){
			faceToLeft = true;
		}
	}
	
	public void setInitPosition(n p){
		hornetBody.setPosition(p);
	}
	public void setGenerator(HornetGenerator generator){
		this.generator = generator;
	}
	@Override
	public void act(float delta) {
		if(onScreen){
			stateTime += delta;
			screenRectangle.c = transformToScreen(hornetBody.getX()) - screenRectangle.e * 0.5f;
			screenRectangle.d =  transformToScreen(hornetBody.getY()) - screenRectangle.f * 0.5f;
			// fell out of the world: stop, hand back to the generator and restore the frames
			if(hornetBody.getY() < -3f){
				hornetBody.setVelocity(new n(0,0));
				// Needs setGenerator first, or this line throws a NullPointerException.
				generator.recycleObject(this);
				onScreen = false;
				faceToLeft = false;
				if(faceToDown){
					for(com.badlogic.gdx.graphics.g2d.n region: NewAssetsManager.getInstance()
							.getAnimation(AnimationPath.hornet).a){
						if(faceToDown && region.i() == true){
							region.a(false, true);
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
	public void draw(b_2 batch, float delta) {
		if(onScreen){
			region  = NewAssetsManager.getInstance()
					.getAnimation(AnimationPath.hornet).a(stateTime);
			super.draw(batch, delta);
		}
	}

	public void requestFallDown(){
		turnDown();
	}
}
