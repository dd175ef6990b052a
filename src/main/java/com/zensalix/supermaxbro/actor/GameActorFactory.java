/*
 * Builds an actor by reflection, reading the type string as the name of a class in this package
 * that has a public constructor taking ActorData.
 */
package com.zensalix.supermaxbro.actor;

import com.zensalix.supermaxbro.player.ActorData;

import java.lang.reflect.Constructor;

public class GameActorFactory {
	// the actor type names a class in this package
	public static GameActor build(ActorData actorData){
		try{
			Class<?> _class = Class.forName("com.zensalix.supermaxbro.actor." + actorData.type);
			Constructor<?> constructor = _class.getConstructor(ActorData.class);
			return (GameActor)constructor.newInstance(actorData);
		}
		catch(Exception e){
			// On any failure it prints the tile index, which is the rectangle divided by 32 (x 100
			// gives 3), then throws without the cause.
			int xIndex = (int)(actorData.rectangle.x / 32.0f);
			int yIndex = (int)(actorData.rectangle.y / 32.0f);
			System.out.println(String.format("broken tile at (%2d,%2d)", xIndex, yIndex));
			throw new RuntimeException("can not create GameActor for " + actorData.type);
		}
	}
}
