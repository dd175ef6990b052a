package com.zensalix.supermaxbro.actor;

import java.util.ArrayList;
import java.util.List;

/**
 * Actors that belong together, so one of them can find the others.
 */
public class ActorGroup {
	private List<GroupActor> actors = new ArrayList<GroupActor>();
	/**
	 * Hands out the list itself, so a change by one caller is seen by every member.
	 */
	public List<GroupActor> getActors(){
		return actors;
	}
}
