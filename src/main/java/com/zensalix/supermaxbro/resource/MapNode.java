/*
 * Graph node with a position and neighbour links keyed by direction name; directionNames lists the
 * map properties read when linking nodes.
 */
package com.zensalix.supermaxbro.resource;

import java.util.HashMap;

public class MapNode {
		public HashMap<String,MapNode> neighbors = new HashMap<String,MapNode>();
		public String posName;
		
		public static String[] directionNames = {"Up","Down","Right","Left"};
		public float x;
		public float y;
		public MapNode() {};

}
