package com.zensalix.supermaxbro.actor;

import com.zensalix.supermaxbro.player.ActorData;

public class GroupActor extends GameActor{
	private ActorGroup group;
	public GroupActor(ActorData actorData) {
		super(actorData);
	}
	public ActorGroup getGroup(){
		return group;
	}
	/**
	 * This overrides GameActor.setGroup and stores the group in the private field, which hides the
	 * inherited one.
	 */
	public void setGroup(ActorGroup group){
		this.group = group;
	}
	/**
	 * Returns the first group member that is not this one. It prints and returns null if there is
	 * none or the group is null.
	 */
	public GroupActor getOtherActor(){
		GroupActor actor = null;
		try{
			for(GroupActor groupActor: group.getActors()){
				if(groupActor != this){
					actor = groupActor;
					return actor;
				}
			}
			throw new Exception("Not found other actor");
		}
		catch(Exception e){
			System.out.println(e);
		}
		return actor;
	}
}
