package com.zensalix.supermaxbro.actor;

import com.zensalix.supermaxbro.player.ActorData;

/**
 * The base for items the hero can take. An item comes out of its box on pop() and takes effect on
 * eaten(); reset() puts it back for a level reset. removed tells that it has left the level.
 */
public abstract class ItemActor extends GameActor {
	public boolean removed = false;
	public ItemActor(){
		super();
	}
	public ItemActor(ActorData actorData){
		super(actorData);
	}
	/**
	 * Each item decides what reset, pop and eaten do; none has a default here.
	 */
	public abstract void reset();
	public abstract void pop();
	public abstract void eaten();
}
