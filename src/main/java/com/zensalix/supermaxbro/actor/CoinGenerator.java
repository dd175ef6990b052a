package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.n;
import com.badlogic.gdx.utils.a_2;
import com.zensalix.supermaxbro.actor.item.BonusCoin;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * Sprays BonusCoins from its own position, one every 100 ms, until maxNumOnScreen have been
 * spawned.
 */
public class CoinGenerator extends b_2{
	private int maxNumOnScreen;
	private float maxHorizontalVelocity = 4f;
	private float minHorizontalVelocity = 2f;
	private float maxVerticalVelocity = 35f;
	private float minVerticalVelocity = 20f;
	private a_2<BonusCoin> coinsOnScreen;
	private long startMillis;
	private long deltaMillis;
	private n coinSize;
	private float direction;
	public CoinGenerator(){
		coinsOnScreen = new a_2<BonusCoin>();
		startMillis = System.currentTimeMillis();
		deltaMillis = 100;
		coinSize = new n(40,40);
		direction = 1f;
	}
	public void setNumCoins(int maxNumCoins){
		this.maxNumOnScreen = maxNumCoins;
	}

	@Override
	public void act(float delta) {
		long millis = startMillis;
		if(System.currentTimeMillis()  - millis > deltaMillis
				&& coinsOnScreen.b < maxNumOnScreen){
			ActorData actorData = new ActorData(new n(getX(), getY()),
					coinSize, "Coin");
			BonusCoin coin = new BonusCoin(actorData);
			// Random speeds: 2 to 4 horizontally and 20 to 35 upward.
			float horizontalVelocity = direction * f.b(minHorizontalVelocity, maxHorizontalVelocity);
			float verticalVelocity = f.b(minVerticalVelocity, maxVerticalVelocity);
			// alternate left and right for each new coin
			direction *= -1;
			
			coin.setPosition(actorData.rectangle.c, actorData.rectangle.d);
			coin.itemBody.setLinearVelocity(horizontalVelocity, verticalVelocity);
			coinsOnScreen.a(coin);
			getStage().addActor(coin);
			startMillis = System.currentTimeMillis();
		}	
	}
		/**
		 * True only when the full count has spawned and every one of them has been removed.
		 */
		public boolean eatAllCoins(){
			if(coinsOnScreen.b >= maxNumOnScreen){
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
