package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.physics.SnailBody;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * The actor side of a snail. Its body reports what happened (walls, stomps, kicks, lost wings)
 * and this keeps the matching state for drawing: walking, resting in its shell, sliding in its
 * shell, or falling out of the level upside down.
 */
public abstract class SnailBase extends Enemy{
	protected SnailBody snailBody;
	protected int state;
	protected float stateTime;
	public SnailBase(ActorData actorData){
		super(actorData);
		snailBody = WorldUtils.createSnail(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		snailBody.actor = this;
		// It starts walking; nothing in this class sets flying.
		state = SNAIL_STATE.moving;
		stateTime = 0;
		faceToLeft = true;
		faceToDown = false;
	}
	@Override
	public void act(float delta) {
		// the body asked for removal: leave the stage; a subclass's act goes on after this call
		// and can still put its shared frames back
		if(state == SNAIL_STATE.removed){
			remove();
			return;
		}
		stateTime += delta;
		// the body position is its centre in world units
		Vector2 position = snailBody.getBody().getPosition();
		screenRectangle.x = transformToScreen(position.x) - screenRectangle.width * 0.5f;
		screenRectangle.y = transformToScreen(position.y) - screenRectangle.height * 0.5f;
		super.act(delta);
	}
	/**
	 * x is the walking direction (-1 left, 1 right) and y the flying direction (1 up).
	 */
	@Override
	public void setMovementSpeed(Vector2 velocity) {
		snailBody.direction = velocity.x;
		snailBody.verticalDirection = velocity.y;
		// An x of 0 keeps the facing as it was.
		if(velocity.x < 0){
			turnLeft();
		}
		else if(velocity.x > 0){
			turnRight();
		}
	}
	@Override
	public void reset() {
		snailBody.reset();
		state = SNAIL_STATE.moving;
		stateTime = 0;
		turnUp();
	}
	@Override
	public void requestRemove() {
		// Only marks it; the next act takes it off the stage.
		state = SNAIL_STATE.removed;
	}
	// a wall on the left turns it to the right, and the other way round
	public void hitLeftBrick(){
		turnRight();
	}
	public void hitRightBrick(){
		turnLeft();
	}
	/**
	 * A stomp pulls a walking snail into its shell; stomping the shell sends it sliding, and
	 * stomping a sliding shell stops it.
	 */
	public void hitByPlayer(){
		// Other states (flying, falling, removed) stay as they are, but the state time still
		// restarts.
		if(state == SNAIL_STATE.moving){
			state = SNAIL_STATE.shell;
		}
		else if(state == SNAIL_STATE.shell){
			state = SNAIL_STATE.moving_shell;
		}
		else if(state == SNAIL_STATE.moving_shell){
			state = SNAIL_STATE.shell;
		}
		stateTime = 0;
	}
	/**
	 * Kicked out: it turns upside down and falls.
	 */
	public void hitFromBottom(){
		// A walking or flying snail falls as itself; a shell, resting or sliding, falls as a
		// shell. The state time is not reset here.
		if(state == SNAIL_STATE.moving || state == SNAIL_STATE.flying){
			state = SNAIL_STATE.falling_snail;
		}
		else{
			state = SNAIL_STATE.falling_shell;
		}
		turnDown();
	}
	/**
	 * Always back to walking, whatever the state was.
	 */
	public void lostWings(){
		state = SNAIL_STATE.moving;
		stateTime = 0;
	}
	/**
	 * Plain int constants that state is compared with.
	 */
	public static final class SNAIL_STATE{
		public static final int flying = 1;
		public static final int moving = 2;
		public static final int shell = 3;
		public static final int moving_shell = 4;
		public static final int falling_shell = 5;
		public static final int falling_snail = 6;
		public static final int removed = 7;
	}
}
