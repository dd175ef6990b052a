package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * The base for bricks that never move; each kind says how it meets other bodies.
 */
public abstract class StaticBrick extends GameActor {
	public StaticBrick(ActorData actorData) {
		super(actorData);
	}
	/**
	 * preSolve runs before box2d solves the contact, so a brick can still disable the contact
	 * there; beginContact comes too late for that.
	 */
	public abstract void preSolve(Contact b2Contact, Fixture other, Fixture self);
	public abstract void beginContact(Contact contact, Fixture other, Fixture self);
}
