/*
 * Builds a navigation graph from the "path" object layer of a Tiled map. Each object becomes a
 * node at the centre of its rectangle, and objects whose Type is "Level" become LevelInfo entries
 * indexed by order. A second pass links each node's Up, Down, Right and Left properties to the
 * nodes they name, so every node must exist before links are resolved. getNextStep then chooses
 * which neighbour to move to by growing reachable sets ring by ring.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.data.NumberChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LevelMap {
	/**
	 * Highest level order seen while loading.
	 */
	private int maxLevel = 0;	
	ArrayList<MapNode> nodes = new ArrayList<MapNode>();
	/**
	 * Keyed by LevelOrder; a duplicate order replaces the earlier level here, but both remain in
	 * nodes.
	 */
	HashMap<Integer,LevelInfo> levelsByOrder = new HashMap<Integer,LevelInfo>();
	/**
	 * Keyed by PosName; for a duplicate name only the last node is kept, and links using that name
	 * resolve to it.
	 */
	private HashMap<String,MapNode> nodesByName = new HashMap<String,MapNode>();
	
	
	public LevelMap(com.badlogic.gdx.maps.tiled.TiledMap mapFile) {
		// scan the map objects and look specially for levels
		MapLayer path = mapFile.getLayers().get("path");
		
		for (MapObject object : path.getObjects() ) {
			
			// find position
			MapProperties props = object.getProperties();
			float x = (Float) props.get("x");
			float y = (Float) props.get("y");
			float w = (Float) props.get("width");
			float h = (Float) props.get("height");
			// Centre of the object's rectangle; for example, x 10 with width 20 gives 20.
			Vector2 position = new Vector2(x+w/2, y+h/2);
			
			String type = (String) props.get("Type");
			if (type.equals("Level")) {
				LevelInfo info = new LevelInfo();
				// LevelOrder must be present and numeric, otherwise parseInt throws.
				info.order = Integer.parseInt((String) props.get("LevelOrder"));
				levelsByOrder.put(info.order, info);
				info.levelName = (String) props.get("LevelName");
				info.mapFilePath = (String) props.get("MapFilePath");
				String unlockPriceStr = (String) props.get("unlockPrice");
				// A missing or non-numeric unlockPrice leaves the price at 0.
				if(unlockPriceStr != null && NumberChecker.isNumeric(unlockPriceStr)){
					info.unlockPrice = Integer.parseInt(unlockPriceStr);
				}
				info.x = position.x;
				info.y = position.y;
				info.posName = (String) props.get("PosName");
				nodes.add(info);
				nodesByName.put(info.posName, info);
				maxLevel = Math.max(maxLevel,info.order);
				
			} else {
				MapNode node = new MapNode();
				node.x = position.x;
				node.y = position.y;
				node.posName = (String) props.get("PosName");
				nodes.add(node);
				nodesByName.put(node.posName, node);
			}
		}
		
		
		// hook up links
		for (MapObject object : path.getObjects() ) {
			MapProperties props = object.getProperties();
			String name = (String) props.get("PosName");
			MapNode node = nodesByName.get(name);
			for (String direction : MapNode.directionNames) {
				String targetName = (String) props.get(direction);
				if (targetName != null) {										
					MapNode target = nodesByName.get(targetName);
					// An unknown target name is logged and still stored as a null neighbour.
					if (target == null) {
						System.out.println("error:"+name+"\t dir "+direction+targetName);
					}
					node.neighbors.put(direction, target);
				}
			}
		}
	}
	
	/**
	 * Returns null for any order that is not in the map.
	 */
	public LevelInfo getLevel(int order) {
		return levelsByOrder.get(order);
	}
	
	public MapNode getNode(String nodeName) {
		if (nodeName == null)
			return null;
		return nodesByName.get(nodeName);
	}
	
	
	// get the correct next step to get from point a to point b, including going around obstacles
	public MapNode getNextStep(MapNode current, MapNode destination) {
		// Returns the destination itself when already there.
		if (current == destination)
			return destination;
		else {						
			// get the path forward in each direction
			Collection<MapNode> firsts = current.neighbors.values();
			MapNode bestFirst = null;
			// bestCount starts at the node count, so a route needing that many expansions or more
			// is never chosen, and null is returned if no neighbour beats it.
			int bestCount = nodes.size();
			// For each neighbour, the set grows one ring per step until it contains the
			// destination, and the neighbour needing the fewest steps wins, with ties keeping the
			// first one found. For example, if neighbour A is two hops from the destination and B
			// is one, A counts 2 and B counts 1, so B is returned.
			for (MapNode first : firsts) {
				HashSet<MapNode> reachable = new HashSet<MapNode>();
				reachable.add(first);
				int count = 0;
				while (!reachable.contains(destination)) {
					reachable = neighborsOf(reachable);					
					count++;
				}
				if (bestCount > count) {
					bestCount = count;
					bestFirst = first;
				}				
			}
			return bestFirst;
		}
	}
	
	/**
	 * Returns the nodes adjacent to the set, minus the set itself. Earlier rings are not excluded,
	 * so the next frontier can include nodes visited before.
	 */
	private static HashSet<MapNode> neighborsOf(Set<MapNode> nodes) {
		HashSet<MapNode> result = new HashSet<MapNode>();
		for (MapNode node : nodes) {
			result.addAll(node.neighbors.values());
		}
		result.removeAll(nodes);
		return result;
	}
	
}
