package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.physics.SnakeBody;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.resource.AnimationPath;
import com.zensalix.supermaxbro.resource.NewAssetsManager;

/**
 * The actor side of a snake that walks to the left at first and turns at walls. Stomped, it
 * stops and leaves the stage half a second later; kicked from below, it falls upside down.
 */
public class Snake extends Enemy{
	private SnakeBody snakeBody;
	private float stateTime;
	private boolean stomped;
	private float stompTime;
	public Snake(ActorData actorData){
		super(actorData);
		snakeBody = WorldUtils.createSnake(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		snakeBody.actor = this;
		stateTime = 0;
		stomped = false;
		faceToDown = false;
		// It starts walking to the left.
		setMovementSpeed(new Vector2(-1, 0));
	}
	@Override
	public void act(float delta) {
		if(active){
			// the body position is its centre in world units
			screenRectangle.x = transformToScreen(snakeBody.getX()) - screenRectangle.width * 0.5f;
			screenRectangle.y = transformToScreen(snakeBody.getY()) - screenRectangle.height * 0.5f;
			if(stomped){
				stompTime += delta;
				// Taken off the stage once 0.5 s have passed since the stomp; stateTime stops, so
				// its frame holds still.
				if(stompTime > 0.5f){
					remove();
				}
			}
			else{
				stateTime += delta;
			}
			super.act(delta);
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(active){
			region = NewAssetsManager.getInstance().getAnimation(AnimationPath.snakemove).getKeyFrame(stateTime);
			super.draw(batch, parentAlpha);
		}
	}
	/**
	 * Only the sign of x is used: -1 walks left, 1 right.
	 */
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		snakeBody.direction = velocity.x;
		if(velocity.x < 0){
			turnLeft();
		}
		else if(velocity.x > 0){
			turnRight();
		}
	}
	@Override
	public void reset() {
		// Clears the stomp; stateTime keeps its value.
		snakeBody.resetState();
		stomped = false;
		stompTime = 0;
		turnUp();
	}
	public void hitByPlayer(){
		// A second stomp starts the half second again.
		stomped = true;
		stompTime = 0;
	}
	public void hitFromBottom(){
		// Only turns it upside down here; stomped is left as it was.
		turnDown();
	}
	// a wall on the left turns it to the right, and the other way round
	public void hitLeftBrick(){
		turnRight();
	}
	public void hitRightBrick(){
		turnLeft();
	}
}
