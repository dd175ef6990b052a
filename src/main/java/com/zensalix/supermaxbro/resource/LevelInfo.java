/*
 * Map node that is a playable level, carrying its order, name, map file and unlock price.
 */
package com.zensalix.supermaxbro.resource;

public final class LevelInfo extends MapNode {
	public int order;
	public String levelName;
	public String mapFilePath;	
	public int unlockPrice;
}
