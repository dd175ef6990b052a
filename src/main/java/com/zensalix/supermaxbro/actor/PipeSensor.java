package com.zensalix.supermaxbro.actor;

import com.badlogic.gdx.maps.MapProperties;
import com.zensalix.supermaxbro.physics.PipeEntrance;
import com.zensalix.supermaxbro.player.ActorData;

/**
 * A pipe the hero can enter. Its map properties say where it leads ("Dir", "To", "mapPath"); its
 * sensor body is made from the same rectangle, and the edges are given in world units.
 */
public class PipeSensor extends GameActor {
	private MapProperties properties;
	public PipeSensor(ActorData actorData) {
		super(actorData);
		properties = actorData.properties;
		// The entrance is tied back to this sensor, so its contacts can reach the pipe's
		// properties.
		PipeEntrance entrance = WorldUtils.createPipeSensor(actorData.rectangle.x, actorData.rectangle.y,
				actorData.rectangle.width, actorData.rectangle.height);
		entrance.sensor = this;
	}
	/**
	 * Null when the pipe has no such property.
	 */
	public String get(String key) {
		// A value that is not a String throws ClassCastException.
		return (String) properties.get(key);
	}
	// screen pixels to world units, 32 pixels each
	public float getBodyLeft() {
		return screenRectangle.x / 32.0f;
	}
	public float getBodyRight() {
		// Example: a pipe at x 96 and 64 wide spans 3.0 to 5.0 world units.
		return (screenRectangle.x + screenRectangle.width) / 32.0f;
	}
	public float getBodyBottom() {
		return screenRectangle.y / 32.0f;
	}
	public float getBodyTop() {
		return (screenRectangle.y + screenRectangle.height) / 32.0f;
	}
}
