/*
 * A static brick with empty preSolve and beginContact methods, so it runs nothing in those two
 * callbacks in place of the StaticBrick versions.
 */
package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zensalix.supermaxbro.player.ActorData;

public class Door extends StaticBrick{

	public Door(ActorData actorData) {
		super(actorData);
	}
	@Override
	public void preSolve(Contact b2Contact, Fixture other, Fixture self) {
	}
	
	@Override
	public void beginContact(Contact contact, Fixture other, Fixture self) {
		
	}
}
