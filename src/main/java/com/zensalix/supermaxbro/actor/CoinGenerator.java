/*
 * Spawns bonus coins from its own position, at most one every 100 milliseconds of wall-clock time,
 * each with a random upward velocity whose horizontal sign alternates. The list only grows, so
 * spawning stops once maxNumOnScreen coins have been made in total, and eatAllCoins is true only
 * after every one of them reports removed. Until setNumCoins is called the limit is 0, so nothing
 * spawns.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zensalix.supermaxbro.actor.item.BonusCoin;
import com.zensalix.supermaxbro.player.ActorData;

public class CoinGenerator extends Actor{
	private int maxNumOnScreen;
	private float maxHorizontalVelocity = 4f;
	private float minHorizontalVelocity = 2f;
	private float maxVerticalVelocity = 35f;
	private float minVerticalVelocity = 20f;
	private Array<BonusCoin> coinsOnScreen;
	private long startMillis;
	private long deltaMillis;
	private Vector2 coinSize;
	private float direction;
	public CoinGenerator(){
		coinsOnScreen = new Array<BonusCoin>();
		startMillis = System.currentTimeMillis();
		deltaMillis = 100;
		coinSize = new Vector2(40,40);
		direction = 1f;
	}
	public void setNumCoins(int maxNumCoins){
		this.maxNumOnScreen = maxNumCoins;
	}

	@Override
	public void act(float delta) {
		if(System.currentTimeMillis()  - startMillis > deltaMillis
				&& coinsOnScreen.size < maxNumOnScreen){
			ActorData actorData = new ActorData(new Vector2(getX(), getY()),
					coinSize, "Coin");
			BonusCoin coin = new BonusCoin(actorData);
			// Horizontal speed falls between 2 and 4 and vertical speed between 20 and 35, so one
			// coin might get (3.1, 27) and the next (-2.5, 31).
			float horizontalVelocity = direction * MathUtils.random(minHorizontalVelocity, maxHorizontalVelocity);
			float verticalVelocity = MathUtils.random(minVerticalVelocity, maxVerticalVelocity);
			// alternate left and right for each new coin
			direction *= -1;
			
			coin.setPosition(actorData.rectangle.x, actorData.rectangle.y);
			coin.itemBody.setLinearVelocity(horizontalVelocity, verticalVelocity);
			coinsOnScreen.add(coin);
			// The generator must already be on a stage, because each coin is added through
			// getStage().
			getStage().addActor(coin);
			startMillis = System.currentTimeMillis();
		}	
	}
		public boolean eatAllCoins(){
			if(coinsOnScreen.size >= maxNumOnScreen){
				for(BonusCoin coin: coinsOnScreen){
					if(!coin.removed){
						return false;
					}
				}
				return true;
			}
			else{
				return false;
			}
		}

}
