package com.zensalix.supermaxbro.stage;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zensalix.supermaxbro.actor.GameActor;
import com.zensalix.supermaxbro.actor.GameActorFactory;
import com.zensalix.supermaxbro.actor.WorldUtils;
import com.zensalix.supermaxbro.data.SoundManager;
import com.zensalix.supermaxbro.map.LevelData;
import com.zensalix.supermaxbro.physics.BasePhysicsActor;
import com.zensalix.supermaxbro.physics.Bouncer;
import com.zensalix.supermaxbro.physics.MapScroller;
import com.zensalix.supermaxbro.physics.PipeEntrance;
import com.zensalix.supermaxbro.physics.PlayerBody;
import com.zensalix.supermaxbro.player.ActorData;
import com.zensalix.supermaxbro.player.Level;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.resource.MapManager;

/**
 * The level being played, drawn on an 800 by 480 pixel view (32 pixels to a world unit) that the
 * PlayerController moves. load builds it from the level's map into a box2d world
 * (physics.Level); each frame the world steps, the controller updates and the actors act. The HUD
 * feeds the pad and buttons in through the pressed and released calls.
 *
 * The map: tile layers are drawn; an image layer is a background scrolled at its "ratio" (default
 * 0.5) of the view's speed; map properties "music" (the level music) and "smoothCamera" ("false"
 * makes the view scroll on by itself). Each object of an object layer is built by its type:
 * "frame" a solid block, "revive" a revive point, "PointLight", "ConeLight" or
 * "DirectionalLight" a light (properties as WorldUtils reads them), "NewMax" the hero's start
 * (the hero's body and then the hero), any other type the actor class of that name, given the
 * object's rectangle and properties, or else the body of the WorldUtils factory create<type>. A
 * pipe's name is what other pipes' "To" leads to.
 */
public class NewLevelStage extends StackStage {
    private OrthographicCamera camera;
    private TiledMap map;
    private OrthogonalTiledMapRenderer mapRenderer;
    private com.zensalix.supermaxbro.physics.Level world;
    private RayHandler rayHandler;
    private Array<ParallaxLayer> backgrounds = new Array<ParallaxLayer>();
    private Level level;

    // stopped: only the hero acts (power-ups, transitions, dialogs); paused: nothing acts
    private boolean stopped;
    private boolean paused;

    private boolean leftPressed, rightPressed, downPressed, jumpPressed, runPressed;

    public NewLevelStage() {
        super(new ScalingViewport(Scaling.stretch, 800, 480, new OrthographicCamera()));
        // kept for every later play, so popping it must not dispose it
        setAttribute(SS_DISPOSE_BYSELF);
        // The viewport's own camera, handed to the controller on each load.
        camera = (OrthographicCamera) getCamera();
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Loads the level with this id from the map file the world map names for it, as a fresh
     * start: a dead hero comes back small, standing still, at the level's start.
     */
    public void load(int id) {
        PlayerController controller = PlayerController.getInstance();
        // Only a dead hero is set back to NORMAL; any other life state is left as it is.
        if (controller.isDead()) {
            controller.lifeState = PlayerController.LifeState.NORMAL;
        }
        controller.resetMoveState();
        // No pipe target, so the hero starts at the map's NewMax object and not out of a pipe.
        controller.targetLevel = null;
        stopped = false;
        paused = false;
        // Keys held when the last level ended would otherwise keep driving the hero.
        releasePad();
        load(id, MapManager.getInstance().getLevel(id).mapFilePath);
    }

    /**
     * Builds the level from the map at mapPath (the level's own map, or one a pipe leads to). When
     * the controller has a pipe target, the hero comes out of the pipe of that name.
     */
    public void load(int id, String mapPath) {
        PlayerController controller = PlayerController.getInstance();
        // The old map, world and lights are released before new ones take their fields.
        dropLevel();
        map = new TmxMapLoader().load(mapPath);
        world = new com.zensalix.supermaxbro.physics.Level();
        // WorldUtils builds every later body and light into this world, so it is set before any
        // object is read.
        WorldUtils.setWorld(world);
        controller.camera = camera;
        // A new scroller each load, since the old one moves the released world.
        controller.mapScroller = new MapScroller(world);

        MapProperties properties = map.getProperties();
        // Pixels: map width in tiles times tile width, e.g. 200 tiles of 16 give 3200, so
        // cameraLimit is 100 world units.
        controller.levelWidth = (Integer) properties.get("width") * (Integer) properties.get("tilewidth");
        controller.cameraLimit = controller.levelWidth / 32.0f;
        // Only the exact string "false" turns smoothing off; a missing property leaves it on.
        controller.smoothCamera = !"false".equals(properties.get("smoothCamera"));

        level = new Level();
        level.id = id;
        level.audio = new Level.Audio();
        level.audio.musicPath = (String) properties.get("music");
        level.revivePoints = new Array<Vector2>();

        mapRenderer = new OrthogonalTiledMapRenderer(map);
        Array<MapObject> objects = new Array<MapObject>();
        for (MapLayer layer : map.getLayers()) {
            if (layer instanceof TiledMapImageLayer) {
                TiledMapImageLayer image = (TiledMapImageLayer) layer;
                // A string property: missing means 0.5, a value that is not a number throws
                // NumberFormatException.
                String ratio = (String) layer.getProperties().get("ratio");
                ParallaxLayer background = new ParallaxLayer(image.getTextureRegion().getTexture(),
                        ratio != null ? Float.parseFloat(ratio) : 0.5f);
                background.setY(image.getY());
                backgrounds.add(background);
                // drawn as a background instead of by the map renderer
                layer.setVisible(false);
            } else {
                // Objects of all other layers are gathered first, so the hero's body can be built
                // before the rest.
                for (MapObject object : layer.getObjects()) {
                    objects.add(object);
                }
            }
        }

        // The hero's body has to exist before any actor is built; the hero itself is added last,
        // so it is drawn over the others.
        MapObject hero = null;
        for (MapObject object : objects) {
            // The map must hold a NewMax object; without one, hero stays null and getRect(hero)
            // below fails.
            if ("NewMax".equals(object.getProperties().get("type"))) {
                hero = object;
                Rectangle rect = getRect(object);
                // Rectangle centre and size in world units: a 32 by 64 pixel box at 320, 64 gives
                // centre 10.5, 3 and size 1 by 2.
                controller.player = new PlayerBody(world,
                        (rect.x + rect.width * 0.5f) / 32.0f, (rect.y + rect.height * 0.5f) / 32.0f,
                        rect.width / 32.0f, rect.height / 32.0f);
                world.bodies.add(controller.player);
            }
        }
        for (MapObject object : objects) {
            String type = (String) object.getProperties().get("type");
            Rectangle rect = getRect(object);
            Vector2 center = new Vector2((rect.x + rect.width * 0.5f) / 32.0f, (rect.y + rect.height * 0.5f) / 32.0f);
            if ("frame".equals(type)) {
                world.bodies.add(new Bouncer(world, center.x, center.y, rect.width / 32.0f, rect.height / 32.0f));
            } else if ("revive".equals(type)) {
                // The revive point is the object's centre in world units.
                level.revivePoints.add(center);
            } else if ("PointLight".equals(type) || "ConeLight".equals(type) || "DirectionalLight".equals(type)) {
                // The ray handler exists only for a map with lights; draw checks it for null.
                if (rayHandler == null) {
                    rayHandler = new RayHandler(world.world);
                }
                LevelData data = new LevelData();
                data.mapObject = object;
                data.position = center;
                if ("PointLight".equals(type)) {
                    WorldUtils.createPointLight(rayHandler, data);
                } else if ("ConeLight".equals(type)) {
                    WorldUtils.createConeLight(rayHandler, data);
                } else {
                    WorldUtils.createDirectionalLight(rayHandler, data);
                }
            } else if (type != null && !"NewMax".equals(type)) {
                try {
                    // Only tests that the class exists; Class.forName also initialises it.
                    Class.forName("com.zensalix.supermaxbro.actor." + type);
                    addActor(object, rect, type);
                } catch (ClassNotFoundException e) {
                    addBody(object, rect, type);
                }
            }
        }
        addActor(hero, getRect(hero), "NewMax");

        if (controller.targetLevel != null) {
            comeOutOfPipe(controller);
        }
        controller.clampCamera();
    }

    private Rectangle getRect(MapObject object) {
        // Tile objects are sized by their texture region, others take a copy of their rectangle;
        // any other shape throws ClassCastException.
        if (object instanceof TextureMapObject) {
            TextureMapObject tile = (TextureMapObject) object;
            return new Rectangle(tile.getX(), tile.getY(), tile.getTextureRegion().getRegionWidth(),
                    tile.getTextureRegion().getRegionHeight());
        }
        return new Rectangle(((RectangleMapObject) object).getRectangle());
    }

    private void addActor(MapObject object, Rectangle rect, String type) {
        // Position and size stay in pixels here, unlike the world-unit bodies.
        ActorData data = new ActorData(new Vector2(rect.x, rect.y), new Vector2(rect.width, rect.height), type);
        data.properties = object.getProperties();
        GameActor actor = GameActorFactory.build(data);
        actor.setName(object.getName());
        // acts and is drawn from the start; enemies' bodies turn their actors off out of view
        actor.requestActive(true);
        addActor(actor);
    }

    /**
     * A body with no actor, from the WorldUtils factory create<type>: it gets the object's
     * rectangle in pixels, then the object's name (BasculeBridge) or its int properties col, row,
     * index and index2 (JointBrick).
     */
    private void addBody(MapObject object, Rectangle rect, String type) {
        MapProperties properties = object.getProperties();
        if ("BasculeBridge".equals(type)) {
            WorldUtils.createBasculeBridge(rect.x, rect.y, rect.width, rect.height, object.getName());
        } else if ("JointBrick".equals(type)) {
            // col, row, index and index2 must each be present and an integer string, or parseInt
            // throws.
            WorldUtils.createJointBrick(rect.x, rect.y, rect.width, rect.height,
                    Integer.parseInt((String) properties.get("col")), Integer.parseInt((String) properties.get("row")),
                    Integer.parseInt((String) properties.get("index")), Integer.parseInt((String) properties.get("index2")));
        } else {
            try {
                // Needs a public static create<type>(float, float, float, float); any failure is
                // rethrown naming the type.
                WorldUtils.class.getMethod("create" + type, float.class, float.class, float.class, float.class)
                        .invoke(null, rect.x, rect.y, rect.width, rect.height);
            } catch (Exception e) {
                throw new RuntimeException("can not create body for " + type, e);
            }
        }
    }

    /**
     * The hero starts inside the pipe named by the controller's target and moves out of it, away
     * from the direction ("Dir") the pipe is entered by.
     */
    private void comeOutOfPipe(PlayerController controller) {
        for (BasePhysicsActor body : world.bodies) {
            // Matched by the sensor's name; with no match the hero stays at the map's start.
            if (body instanceof PipeEntrance && controller.targetLevel.equals(((PipeEntrance) body).sensor.getName())) {
                PipeEntrance pipe = (PipeEntrance) body;
                controller.player.pipe = pipe;
                // Starts at the centre of the pipe's sensor.
                controller.player.setPosition(new Vector2(
                        (pipe.sensor.getBodyLeft() + pipe.sensor.getBodyRight()) * 0.5f,
                        (pipe.sensor.getBodyBottom() + pipe.sensor.getBodyTop()) * 0.5f));
                controller.player.freezeKinematic();
                String dir = pipe.sensor.get("Dir");
                // Exit velocity, 1 world unit per second, opposes Dir; a missing or unknown Dir
                // counts as LEFT, so the hero moves right.
                if ("UP".equals(dir)) {
                    controller.player.setVelocity(new Vector2(0.0f, -1.0f));
                } else if ("DOWN".equals(dir)) {
                    controller.player.setVelocity(new Vector2(0.0f, 1.0f));
                } else if ("RIGHT".equals(dir)) {
                    controller.player.setVelocity(new Vector2(-1.0f, 0.0f));
                } else {
                    controller.player.setVelocity(new Vector2(1.0f, 0.0f));
                }
                controller.phase = PlayerController.PhaseState.PIPE_ENTER;
                // Drawn below the pipe while it comes out.
                controller.hero.setZIndexBelowPipe();
                return;
            }
        }
    }

    /**
     * Restarts the level being played from its beginning.
     */
    public void reset() {
        // The id is read before clear, and clear runs before load, so no old actor stays.
        int id = level.id;
        clear();
        load(id);
    }

    @Override
    public void dispose() {
        dropLevel();
        super.dispose();
    }

    /**
     * Releases the map, the box2d world and the lights of the level loaded last. Callers clear
     * the stage and reset the scroller, which still moves the old world, before loading.
     */
    private void dropLevel() {
        backgrounds.clear();
        // Each field is nulled after release, so a later call does not release it twice.
        if (rayHandler != null) {
            // Lights are released before the world they were made on.
            rayHandler.dispose();
            rayHandler = null;
        }
        if (world != null) {
            world.world.dispose();
            world = null;
        }
        if (mapRenderer != null) {
            mapRenderer.dispose();
            mapRenderer = null;
        }
        if (map != null) {
            map.dispose();
            map = null;
        }
    }

    public void startStage() {
        stopped = false;
    }

    public void stopStage() {
        stopped = true;
    }

    public void pauseStage() {
        paused = true;
    }

    /**
     * Ends both a pause and a stop.
     */
    public void resumeStage() {
        paused = false;
        stopped = false;
    }

    /**
     * The hero is falling out of the level: the level music stops.
     */
    public void playerFall() {
        SoundManager.getInstance().stopMusic();
    }

    /**
     * Before a revived hero is put back: the pad and buttons start released and the level runs.
     */
    public void revive() {
        // Keys held at death would otherwise still drive the revived hero.
        releasePad();
        resumeStage();
    }

    private void releasePad() {
        leftPressed = false;
        rightPressed = false;
        downPressed = false;
        jumpPressed = false;
        runPressed = false;
    }

    /**
     * The revived hero is back: the level music plays again.
     */
    public void playerRevive() {
        String musicPath = level.audio.musicPath;
        // A level with no music, null or empty, plays nothing here.
        if (musicPath != null && !musicPath.equals("")) {
            SoundManager.getInstance().playMusic(musicPath);
        }
    }

    /**
     * Moves the backgrounds with the view: deltaX is the view's move, cameraX its left edge, both
     * in pixels.
     */
    public void updateParallaxBackground(float deltaX, float cameraX) {
        for (ParallaxLayer background : backgrounds) {
            background.update(deltaX, cameraX);
        }
    }

    @Override
    public void act(float delta) {
        PlayerController controller = PlayerController.getInstance();
        // Paused wins over stopped: nothing runs, not even the hero.
        if (paused) {
            return;
        }
        if (stopped) {
            // Stopped: only the hero acts; the world does not step and other actors stay still.
            controller.actHero(delta);
            return;
        }
        // The pad and buttons reach the hero's body before the world steps: walking is half
        // speed, running full speed.
        float speed = runPressed ? 1.0f : 0.5f;
        // Both directions held cancel to 0; right while running gives 1, left while walking -0.5.
        controller.player.inputX = (rightPressed ? speed : 0.0f) - (leftPressed ? speed : 0.0f);
        controller.player.holdingJump = jumpPressed;
        world.step();
        // After the step, so the controller reads the stepped world.
        controller.updateState(delta);
        super.act(delta);
    }

    @Override
    public void draw() {
        camera.update();
        // Backgrounds are drawn first with the same camera, under the tiles and actors.
        if (backgrounds.size > 0) {
            Batch batch = getBatch();
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            for (ParallaxLayer background : backgrounds) {
                background.draw(batch);
            }
            batch.end();
        }
        mapRenderer.setView(camera);
        mapRenderer.render();
        // Actors go over the tiles, and the lights over everything.
        super.draw();
        if (rayHandler != null) {
            // Lights use the scroller's camera, not this stage's camera.
            rayHandler.setCombinedMatrix(PlayerController.getInstance().mapScroller.camera);
            rayHandler.updateAndRender();
        }
    }

    public void leftPressed() {
        leftPressed = true;
    }

    public void leftReleased() {
        leftPressed = false;
    }

    public void rightPressed() {
        rightPressed = true;
    }

    public void rightReleased() {
        rightPressed = false;
    }

    public void downPressed() {
        downPressed = true;
    }

    public void downReleased() {
        downPressed = false;
    }

    /**
     * A press asks the hero's body for one jump; holding it makes the jump higher.
     */
    public void jumpPressed() {
        jumpPressed = true;
        // Each press asks again, whatever jumpPressed was before.
        PlayerController.getInstance().player.jumpRequested = true;
        // sinking in sand, a jump is the way out
        PlayerController.getInstance().player.sandJumpRequested = PlayerController.getInstance().player.state
                == PlayerBody.PlayerState.SLIDING;
    }

    public void jumpReleased() {
        jumpPressed = false;
    }

    public void runPressed() {
        runPressed = true;
    }

    public void runReleased() {
        runPressed = false;
    }

    public boolean isLeftPressed() {
        return leftPressed;
    }

    public boolean isRightPressed() {
        return rightPressed;
    }

    public boolean isDownPressed() {
        return downPressed;
    }

    public boolean isJumpPressed() {
        return jumpPressed;
    }
}
