/*
 * Runs the world map screen: loads a Tiled map for a world index, builds a level graph from it,
 * and fills the `actors` set with decorations, level badges, max, a light highlight and a play
 * button, setting `dirty` whenever one is added. Selecting a level finds a node-by-node path
 * through the graph, turns it into segments and plays them as one tween timeline on max. Each
 * segment's callback updates `currentNode` and the saved stand position, and the final one calls
 * `advancePath`. That call either starts a queued move or stops max and shows the light and play
 * button again. `loadMap` must run first, and the private constructor does this for the singleton.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxbro.data.Effects;
import com.zensalix.supermaxbro.data.Settings;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.data.Tweens;
import com.zensalix.supermaxbro.data.WorldManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class MapManager {
	static MapManager instance;
	/**
	 * Node name where max starts when a map is loaded as new.
	 */
	private static String DEFAULT_LEVEL = "level1";
	
	// Map data
	private LevelMap mapGraph;
	com.badlogic.gdx.maps.tiled.TiledMap tiledMap;
	
	// Active actors
	Set<com.badlogic.gdx.scenes.scene2d.Actor> actors;
	/**
	 * Stays -1 until `loadMap` runs, then holds the world index that was loaded.
	 */
	public int mapOrder = -1;
	
	/**
	 * Animation of max
	 */
	AnimationActor maxActor;
	
	/**
	 * Animation of selected level
	 */
	AnimationActor lightActor;
	
	/**
	 * List of level actors
	 */
	ArrayList<LevelBadge> levelButtons;
	
	
	/**
	 * Maps each level order to whether that level's map file exists in internal assets;
	 * `isLevelAvailable` checks only that an entry exists, not whether it is true or false.
	 */
	public HashMap<Integer, Boolean> levelUnlocked;
	
	/**
	 * Current node showing on the map
	 */
	public MapNode currentNode;

	/**
	 * Created lazily by `updatePlayButton`; `slot` holds the order of the level the button stands
	 * over.
	 */
	CenteredHitActor playButton;
	boolean dirty; // set when an actor has been added

	/**
	 * Animation speed of max
	 */
	private final float moveSpeed = 300;

	/**
	 * `advancePath` moves to the most recently added node and discards the rest.
	 */
	LinkedList<MapNode> pendingNodes = new LinkedList<MapNode>();

	/**
	 * Is max moving
	 */
	boolean moving = false;
	
	
	private MapManager(){
		// Loads with `newMap` false so max is placed at the saved stand position when it resolves.
		this.loadMap(WorldManager.getInstance().getCurrentWorldIndex(), false);
	}
	
	/**
	 * Get the singleton instance of MapManager
	 * 
	 * @return Instance of MapManager
	 */
	public static MapManager getInstance() {
		if (instance == null)
			instance = new MapManager();
		return instance;
	}
	
	public void loadMap(int mapOrder, boolean newMap) {
		this.mapOrder = mapOrder;
		this.levelButtons = new ArrayList<LevelBadge>();
		this.levelUnlocked = new HashMap<Integer, Boolean>();
		// Fresh collections drop every actor of a previously loaded map, but `lightActor` and
		// `playButton` are kept and added again later.
		this.actors = new HashSet<com.badlogic.gdx.scenes.scene2d.Actor>();
		
		dirty = false;
		maxActor = null;
		WorldManager.getInstance().data.playmapOrder = String.valueOf(mapOrder);
		String mapFile = TmxConfigLoader.getInstance().getLine(mapOrder);;
		tiledMap = new com.badlogic.gdx.maps.tiled.TmxMapLoader()
				.load(mapFile);
		mapGraph = new LevelMap(tiledMap);
		// Must run before `buildMapActors`, because badge textures and the play button animation
		// depend on `isLevelAvailable`.
		loadUnlockState();
		buildMapActors(newMap);
	}
	
	private void loadUnlockState() {
		Collection<LevelInfo> lvs = mapGraph.levelsByOrder.values();
		Iterator<LevelInfo> iter = lvs.iterator();

		while (iter.hasNext()) {
			LevelInfo lv = iter.next();
			// A null path or a file missing from internal storage gives false.
			Boolean v = fileExists(lv.mapFilePath);
			levelUnlocked.put(lv.order, v);
		}
	}
	
	private static boolean fileExists(String path) {
		boolean r = false;
		if (path != null) {
			try {
				// Any failure during the lookup is swallowed and reported as false.
				r = Gdx.files.internal(path).exists();
			} catch (Throwable t) {
			}
		}
		return r;
	}

	/**
	 * Create all actors according to map data
	 */
	private void buildMapActors(boolean newMap) {
		// Actors of the "MapObject" layer
		for (com.badlogic.gdx.maps.MapObject obj : tiledMap.getLayers().get("MapObject").getObjects()) {
			com.badlogic.gdx.maps.MapProperties props = obj.getProperties();

			String anim = (String) props.get("animationPath");
			String actorName = (String) props.get("Name");
			String hitbig = (String) props.get("hitbig");

			// Position and size are unboxed as `Float`, so an object without them throws; for
			// example x=100, y=40, w=32, h=16 gives a center of (116, 48).
			float x = (Float) props.get("x");
			float y = (Float) props.get("y");
			float w = (Float) props.get("width");
			float h = (Float) props.get("height");
			com.badlogic.gdx.math.Vector2 center = new com.badlogic.gdx.math.Vector2(x + w / 2, y + h / 2);

			AnimationActor ani = new AnimationActor(NewAssetsManager.getInstance().getAnimation(anim));
			ani.setName(actorName);

			ani.setPosition(center.x, center.y);
			ani.setPlay(true);

			// Switches to `NORMAL` anchoring and gives the actor the object's full rectangle, so
			// its bottom-left corner returns to (x, y).
			if ("true".equals(hitbig)) {
				float width = (Float) props.get("width");
				float height = (Float) props.get("height");
				ani.setAnchorType(AnimationActor.NORMAL);
				ani.setBounds(center.x - width / 2, center.y - height / 2, width, height);
			}
			
			if (props.containsKey("upDown")) {
				String upDown = (String) props.get("upDown");
				String[] t = upDown.split(",");
				// The `continue` also skips `addActor`, so an object whose `upDown` value does not
				// split into exactly three parts is left off the map. A part that is not an
				// integer throws instead.
				if (t.length != 3)
					continue;
				ani.addAction(Effects.bounce(Integer.parseInt(t[0]), Integer
						.parseInt(t[1]), Integer.parseInt(t[2])));
			}

			addActor(ani);
		}
		
		
		
		Collection<LevelInfo> lvs = mapGraph.levelsByOrder.values();

		for (LevelInfo lv : lvs) {
			// create level label
			com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion = null;
			
			// Each level gets one badge, with the lock texture unless the level is available.
			if (!isLevelAvailable(lv.order)) {
				// not available yet
                                textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.levelLock);
			} else {                             
                               textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.levelUnLock); 
                                
			}
			LevelBadge badge = new LevelBadge(textureRegion, lv, lv.levelName);
			levelButtons.add(badge);
			addActor(badge);
		}

		// max actor
		maxActor = new AnimationActor(getMaxAnimation("Right"));
		maxActor.setName("max");
		maxActor.setAnchorType(AnimationActor.CENTER_BOTTOM);
		
		// A new map starts at `DEFAULT_LEVEL`; otherwise max starts at the first badge's level,
		// replaced by the saved node when that name resolves. This needs at least one level, or
		// `get(0)` throws.
		if (newMap) {
			currentNode = mapGraph.getNode(DEFAULT_LEVEL);
		} else {
			currentNode = levelButtons.get(0).level;
			String maxPos = WorldManager.getInstance().data.maxStandPosName;
			
			if (maxPos != null) {
				MapNode maxNode = mapGraph.getNode(maxPos);
				if (maxNode != null) {
					currentNode = mapGraph.getNode(maxPos);
				}
			}
		}
		// With `CENTER_BOTTOM` anchoring, max's feet rest on the node point.
		maxActor.setPosition(currentNode.x, currentNode.y);
		addActor(maxActor);
		
		// Needs `currentNode` set, since the light and play button are placed on it.
		updateLightEffect();
	}
	
	
	/**
	 * Show a level as unlocked on the map
	 * 
	 * @param levelOrder
	 *            Order of the level to unlock
	 */
	public void unlockLevel(int levelOrder) {
		for (LevelBadge b : levelButtons) {
			if (b.level.order == levelOrder) {
				com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion = NewAssetsManager.getInstance().getTextureRegion(TexturePath.levelUnLock);
				com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable img = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textureRegion);
				// Only the badge image changes; `levelUnlocked`, world data and the play button
				// are left as they are.
				b.setDrawable(img);
			}
		}
	}
	
	private void addActor(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		if (actor == null) {
			// This is reached by `updatePlayButton` when max stands on a non-level node before any
			// play button exists.
			System.out.println("error  add null");
		} else {
			// Because this is a set, adding the reused light and play button on every update does
			// not create duplicates.
			actors.add(actor);
			dirty = true;
		}
	}
	
	
	public void updateLightEffect() {
		if (lightActor == null) {
			lightActor = new AnimationActor();
			lightActor.setAnchorType(AnimationActor.CENTER);
			lightActor.setName("light");
		}
		lightActor.setVisible(true);
		lightActor.setPosition(currentNode.x, currentNode.y);
		lightActor.setPlay(true);
		// set light animation
		lightActor.setAnimation(NewAssetsManager.getInstance().getAnimation(AnimationPath.lightOnButtonEffect));
		addActor(lightActor);
		
		// set play animation
		updatePlayButton();
	}
	

	public void updatePlayButton() {
		
		// The button is only updated for level nodes; on other nodes it keeps whatever visibility
		// `moveTo` left it with.
		if (currentNode instanceof LevelInfo) {
			if (playButton == null) {
				playButton = new CenteredHitActor();
				playButton.setName("play button");
				playButton.setAnchorType(AnimationActor.CENTER_BOTTOM);
				playButton.addAction(Effects.bounce(5.0F, -1, 2.0F));
			}
			int slot = ((LevelInfo) currentNode).order;
			playButton.setVisible(true);
			// Placed 55 pixels above the node, with the bottom anchor on that point.
			playButton.setPosition(currentNode.x, currentNode.y + 55);					
			playButton.slot = slot;
			
			playButton.setPlay(true);
			// set play button animation
			if (isLevelAvailable(slot))
				playButton.setAnimation(NewAssetsManager.getInstance().getAnimation(AnimationPath.playButtonOut));
			else
				playButton.setAnimation(NewAssetsManager.getInstance().getAnimation(AnimationPath.cannotPlayButtonOut));
		}

		addActor(playButton);
	}
	
	/**
	 * Continue to a pending location or let max stop
	 */
	private void advancePath() {
		if (pendingNodes.size() > 0) {
			// continue to another location
			MapNode next = pendingNodes.removeLast();
			// Only the last queued node is used, so a chain of requests collapses into one move to
			// the newest target.
			pendingNodes.clear();
			moveTo(next);
		} else {
			// max not moving anymore
			moving = false;
			maxActor.setPlay(false);
			// Shows the light again and, through it, the play button that `moveTo` hid.
			updateLightEffect();
			if (moveSound != null) {
				moveSound.stop();
			}
		}
	}

	/**
	 * Helper class to present a segment of path
	 * 
	 */
	private final class PathSegment {
		public MapNode from, to;
		public String direction;
		public boolean isLast;
		public int distance;

		public PathSegment(MapNode from, MapNode to, String direction) {
			this.from = from;
			this.to = to;
			this.direction = direction;
			this.isLast = false;
			this.distance = (int) Math.sqrt((from.x - to.x) * (from.x - to.x)
					+ (from.y - to.y) * (from.y - to.y));
		}
	}
	
	/**
	 * Timeline callback attached to each segment tween, fired when max reaches that segment's end.
	 */
	private final class SegmentCompleteListener implements aurelienribon.tweenengine.TweenCallback {
		AnimationActor actor;
		MapManager.PathSegment segment;

		public SegmentCompleteListener(AnimationActor actor, MapManager.PathSegment segment) {
			this.actor = actor;
			this.segment = segment;
		}

		@Override
		public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
			// arrive at next location
			currentNode = segment.to;
			
			// save max location
			WorldManager wm = WorldManager.getInstance();
			if (currentNode == null) {
				wm.data.maxStandPosName = null;
			} else {
				wm.data.maxStandPosName = currentNode.posName;
			}
			// World data is saved to storage only on nodes whose name starts with "level", while
			// the in-memory stand position is updated on every node.
			if(currentNode.posName.startsWith("level")){
				wm.saveWorldData();
			}

			if (segment.isLast) {
				// reached the target location
				advancePath();
			} else {
				// Turns max to face the next leg before its tween begins.
				this.actor.setAnimation(getMaxAnimation(this.segment.direction));
			}
		}
	}
	
	
	public void selectLevel(int levelOrder) {
				
		LevelInfo level = mapGraph.getLevel(levelOrder);
		// An order the graph does not know is ignored.
		if (level != null) {
			moveTo(level);
		}
	}
	
	/**
	 * Maps level numbers in blocks of ten to a world index: 1–10 give 0, 11–20 give 1, up to 41–50
	 * giving 4. For example 23 gives 2. Zero, negatives and anything above 50 fall through to 0.
	 */
	public static int worldOf(int level) {
        int world = 0;
        if (level > 0 && level <= 10)
            world = 0;
        else if (level > 10 && level <= 20)
            world = 1;
        else if (level > 20 && level <= 30)
            world = 2;
        else if (level > 30 && level <= 40)
            world = 3;
        else if (level > 40 && level <= 50)
            world = 4;
        return world;
    }
	
	/**
	 * Max goes to a location
	 * 
	 * @param target
	 *            Target location
	 */
	void moveTo(MapNode target) {
		moving = true;		
		if (lightActor != null && lightActor.isVisible()){
			lightActor.setVisible(false);
		}
		if (playButton != null){ 
			playButton.setVisible(false);
		}

		// When already at the target, the code skips the tween and calls `advancePath` directly,
		// which shows the light and button again or runs a queued move.
		if (target == currentNode) {
			// max at destination
			advancePath();
		} else {
			// find the path between src to dest
			LevelMap graph = mapGraph;
			MapNode src = currentNode;
			MapNode dest = target;
			ArrayList<MapNode> path = new ArrayList<MapNode>(graph.nodes.size());
			path.add(src);
			MapNode next = src;
			// Follows `getNextStep` until it returns the destination, building the full node list
			// from source to target.
			while (next != dest) {
				next = graph.getNextStep(next, dest);
				path.add(next);
			}

			// Build animation for path
			ArrayList<PathSegment> segments = buildSegments(path);
			
			// Path has at least two nodes here, so the first leg's direction sets max's starting
			// animation.
			String direction = findLinkDirection(path.get(0), path.get(1));
			maxActor.setAnimation(getMaxAnimation(direction));
			// Stops any running tween on max, so an interrupted move does not compete with the new
			// timeline.
			Tweens.manager.killTarget(maxActor);
			timeline = aurelienribon.tweenengine.Timeline.createSequence();
			for (PathSegment segment : segments) {
				// Duration is derived from pixel distance at `moveSpeed`; for example a 150-pixel
				// leg takes 0.5 s.
				float duration = segment.distance / moveSpeed;
				SegmentCompleteListener listener = new SegmentCompleteListener(maxActor, segment);
				
				maxActor.setPlay(true);
				aurelienribon.tweenengine.Tween tween = aurelienribon.tweenengine.Tween.to(maxActor, 3, duration);
				tween.target(segment.to.x, segment.to.y);
				tween.setCallback(listener);
				tween.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
				if (timeline.isStarted()) {
					throw new RuntimeException("You can't push anything to a timeline once it is started");
				}
				timeline.push(tween);	
			}
			// register the timeline with the manager
			// The timeline is added to the shared manager once only, and started there.
			Tweens.manager.add(timeline);
			Tweens.manager.resume();
			
			// The step sound loops only when sound is enabled, and `advancePath` stops it when max
			// comes to rest.
			if (Settings.getInstance().soundOn) {
				moveSound = SoundManager.getInstance().getSound("audio/step1.wav");
				moveSound.loop();
				moveSound.play();
			}
		}
	}

	private aurelienribon.tweenengine.Timeline timeline;

	com.badlogic.gdx.audio.Sound moveSound;
	
	/**
	 * Build animation for path
	 * 
	 * @param path
	 *            Nodes from the start to the target
	 * @return Segments of the path, the last one marked as last
	 */
	private ArrayList<PathSegment> buildSegments(ArrayList<MapNode> path) {
		ArrayList<PathSegment> segments = new ArrayList<PathSegment>();
		
		String dir = null;
		// For segment i, the direction is the one from its end node to the node after it. The last
		// segment keeps the previous value, or null for a two-node path. For example, with path A,
		// B, C, segment A→B gets the B→C direction and B→C keeps it.
		for (int i = 0; i < path.size() - 1; i++) {
			MapNode src = path.get(i);
			MapNode dest = path.get(i + 1);

			if (i != path.size() - 2) {
				dir = findLinkDirection(dest, path.get(i + 2));
			}
			PathSegment segment = new PathSegment(src, dest, dir);
			
			segments.add(segment);

			
		}

		// set last segment to 'last'
		PathSegment last = segments.get(segments.size() - 1);
		last.isLast = true;

		return segments;
	}
	
	/**
	 * Get animation for max
	 * 
	 * @param direction
	 *            'Up','Down','Right','Left'
	 * @return Animation for the direction, or null
	 */
	private static com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> getMaxAnimation(String direction) {
		com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation = null;
		// Null or any other direction string gives a null animation.
		if (direction != null) {
			if (direction.equals("Right")) {
				animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.mapMaxRight);
			} else if (direction.equals("Left")) {
				animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.mapMaxLeft);
			} else if (direction.equals("Up")) {
				animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.mapMaxUp);
			} else if (direction.equals("Down")) {
				animation = NewAssetsManager.getInstance().getAnimation(AnimationPath.mapMaxDown);
			}
		}
		return animation;
	}

	/**
	 * Find the link direction from node n1 to neighbor
	 * 
	 * @param n1
	 *            Start node
	 * @param neighbor
	 *            Neighbor node
	 * @return 'Right','Left','Up','Down' or null if not found
	 */
	private static String findLinkDirection(MapNode n1, MapNode neighbor) {
		Set<String> keys = n1.neighbors.keySet();
		for (String key : keys) {
			// Compares by identity and returns the first matching key; a node that is not adjacent
			// gives null.
			if (neighbor == n1.neighbors.get(key)) {
				return key;
			}
		}
		return null;
	}
	
	public boolean isLevelAvailable(int order) {
                // the level must be in the unlocked list and known to the map
                Boolean unlocked = levelUnlocked.get(order);
                
		// A level is available only when its order, as a string, is in the world data's unlocked
		// list and the map also has an entry for it.
		if (WorldManager.getInstance().data.unlockLevels.contains(String.valueOf(order)) && unlocked != null){
                    return true;
                }
		else{
                    return false;
                }
	}
	
	public LevelInfo getLevel(int number) {
		return mapGraph.getLevel(number);
	}

	public int getCurrentLevelId() {
		int id = -1;
		// Returns -1 when max stands on a node that is not a level.
		if (currentNode instanceof LevelInfo) {
			id = ((LevelInfo) currentNode).order;
		} 
		return id;
	}
	
}
