/*
 * Loads the game's real assets under a headless libGDX app and checks that each name the code uses
 * resolves. A fake GL installed once before all tests lets textures and shaders be created without
 * a display. PathLoader fills the texture and animation path constants, which the tests then read
 * by reflection and look up through NewAssetsManager. World maps are followed node by node to
 * every level map, and each level is loaded into a NewLevelStage and played for a second. The HUD,
 * result-board and pause maps are checked for the named objects their stages read.
 */
package com.zensalix.supermaxbro.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.zensalix.supermaxbro.player.PlayerController;
import com.zensalix.supermaxbro.stage.NewLevelStage;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every asset the code names resolves in src/main/assets: the config keys PathLoader fills, the
 * fonts, the maps TmxConfig leads to and the fixed paths.
 */
public class AssetPathsTest {
    private static HeadlessApplication app;

    @BeforeClass
    public static void startGdx() {
        // An empty listener is enough here, because the app exists only so that Gdx.files and
        // Gdx.app are set.
        app = new HeadlessApplication(new ApplicationAdapter() {
        });
        // internal files come from the assets on the test classpath; textures, shaders and frame
        // buffers are made against a GL that does nothing but report success, since headless has none
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[] {GL20.class}, (proxy, method, args) -> {
                    // Any glCreate call returns handle 1, so created objects look valid instead of
                    // zero.
                    if (method.getName().startsWith("glCreate")) {
                        return 1;
                    } else if (method.getName().equals("glCheckFramebufferStatus")) {
                        return GL20.GL_FRAMEBUFFER_COMPLETE;
                    } else if (method.getName().matches("glGet(Shader|Program)iv")
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    // Every other call returns the zero value of its return type, including the
                    // status queries after success has been written into their buffer.
                    return zero(method.getReturnType());
                });
        // Fills the path constants before any test reads them; a constant left without a config
        // entry stays null and fails the assertNotNull checks below.
        PathLoader.loadTexturePathByLocal();
        PathLoader.loadAnimationByLocal();
    }

    @AfterClass
    public static void stopGdx() {
        app.exit();
    }

    @Test
    public void everyTextureKeyNamesARegion() throws Exception {
        NewAssetsManager assets = NewAssetsManager.getInstance();
        // Every public field of TexturePath is read by reflection, so a new constant is checked
        // without changing this test.
        for (Field field : TexturePath.class.getFields()) {
            String path = (String) field.get(null);
            assertNotNull(field.getName() + " has no TextureConfig entry", path);
            // A missing region comes back as the shared error region, so being the same object as
            // it marks a bad path.
            assertNotSame(field.getName() + " -> " + path, assets.errorTextureRegion, assets.getTextureRegion(path));
        }
        // WorldSelectGroup places five world icons; the HUD and the result board show digits 0-9
        assertTrue(assets.getTextureRegionArray(TexturePath.worldIcons).size >= 5);
        assertEquals(10, assets.getTextureRegionArray(TexturePath.hud2NumberArray).size);
        assertEquals(10, assets.getTextureRegionArray(TexturePath.digit_array).size);
    }

    @Test
    public void everyAnimationKeyHasFrames() throws Exception {
        NewAssetsManager assets = NewAssetsManager.getInstance();
        for (Field field : AnimationPath.class.getFields()) {
            String path = (String) field.get(null);
            assertNotNull(field.getName() + " has no AnimationConfig entry", path);
            Animation<?> animation = assets.getAnimation(path);
            assertTrue(field.getName() + " -> " + path, animation.getKeyFrames().length > 0);
        }
    }

    @Test
    public void everyFontLoadsWithDigits() throws Exception {
        for (Field field : FontPath.class.getFields()) {
            BitmapFont font = NewAssetsManager.getInstance().getFont((String) field.get(null));
            assertTrue(field.getName(), font.getData().hasGlyph('0') && font.getData().hasGlyph('9'));
        }
    }

    @Test
    public void worldMapsLeadToLevelsThatLoad() {
        TmxConfigLoader config = TmxConfigLoader.getInstance();
        // Fails at once when no world is configured, since the loop below would then check
        // nothing.
        assertTrue("TmxConfig names no world", config.hasLine(0));
        // Worlds are numbered from 0 up to the first index that hasLine rejects.
        for (int world = 0; config.hasLine(world); world++) {
            TiledMap map = new TmxMapLoader().load(config.getLine(world));
            // the world map scrolls by these two map properties
            assertTrue(map.getProperties().get("width") instanceof Integer);
            assertTrue(map.getProperties().get("tilewidth") instanceof Integer);
            // Each decoration in the MapObject layer must name an animation with frames; a map
            // without that layer fails here.
            for (MapObject decoration : map.getLayers().get("MapObject").getObjects()) {
                String anim = (String) decoration.getProperties().get("animationPath");
                assertTrue(anim, NewAssetsManager.getInstance().getAnimation(anim).getKeyFrames().length > 0);
            }
            // Node names are gathered first, so the second pass can check neighbours that appear
            // later in the layer.
            Set<String> names = new HashSet<String>();
            for (MapObject node : map.getLayers().get("path").getObjects()) {
                names.add((String) node.getProperties().get("PosName"));
            }
            // MapManager puts Max on "level1" when a world is entered
            assertTrue(names.contains("level1"));
            int levels = 0;
            for (MapObject node : map.getLayers().get("path").getObjects()) {
                MapProperties props = node.getProperties();
                // Each direction a node defines must name a node in the same map.
                for (String direction : MapNode.directionNames) {
                    if (props.containsKey(direction)) {
                        assertTrue(props.get("PosName") + " " + direction, names.contains((String) props.get(direction)));
                    }
                }
                if ("Level".equals(props.get("Type"))) {
                    levels++;
                    String path = (String) props.get("MapFilePath");
                    assertTrue(hasFinish(new TmxMapLoader().load(path)));
                    // LevelOrder is stored as a string property, so it is parsed before it is used
                    // as the level id.
                    assertHeroStands(Integer.parseInt((String) props.get("LevelOrder")), path);
                }
            }
            // finishing the first level unlocks a second one
            assertTrue(levels >= 2);
        }
    }

    @Test
    public void hudAndBoardMapsHoldTheObjectsTheStagesRead() {
        assertObjects("map/hud.tmx", "hud", "FireButton", "AgilityButton", "JumpButton", "Stamina", "Coins",
                "Timer", "X", "CoinsDigit", "CoinsDigit", "CoinsDigit", "TimeDigit", "TimeDigit", "TimeDigit", "Pause");
        assertObjects("map/end.tmx", "background", "Board", "Shadow");
        assertObjects("map/end.tmx", "widget", "Completed", "TryAgain", "CoinsBar", "MapButton", "ReplayButton",
                "ShopButton", "digit1", "digit2", "digit3", "digit4");
        assertObjects("map/pause.tmx", "buttons", "pause", "resume", "setting", "mapguide");
    }

    @Test
    public void fixedPathsInTheCodeExist() {
        TextureAtlas logo = new TextureAtlas(Gdx.files.internal("logo/LogoAtlas.txt"));
        assertTrue(logo.findRegions("logo").size > 0);
        for (String path : new String[] {"tileset/end/ShopButton.png", "audio/shot.ogg", "audio/breakblock.wav",
                "audio/coin.wav", "audio/powerup.ogg", "audio/jump.wav", "audio/stomp.wav", "audio/kick.wav",
                "audio/bump.wav", "audio/die.ogg", "audio/pause.ogg", "audio/failed.wav", "audio/win2.wav",
                "audio/u_open_treasure.mp3", "audio/item.ogg", "audio/crash.ogg", "audio/step1.wav",
                "audio/music/worldmap.ogg"}) {
            assertTrue(path, Gdx.files.internal(path).exists());
        }
    }

    /**
     * A level ends through a pipe sensor whose "To" is "END" (PlayerController.completeLevel).
     */
    private static boolean hasFinish(TiledMap level) {
        // Searches every layer and returns on the first object whose To property is END.
        for (MapLayer layer : level.getLayers()) {
            for (MapObject object : layer.getObjects()) {
                if ("END".equals(object.getProperties().get("To"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * NewLevelStage builds every object of the level (a type it cannot build throws), and the
     * hero's start is on solid ground: a second of play leaves the hero where it stood.
     */
    private static void assertHeroStands(int id, String path) {
        // Setting levelStage before load ties the new stage to the shared controller, whose player
        // is read once load has run.
        PlayerController controller = PlayerController.getInstance();
        NewLevelStage stage = new NewLevelStage();
        controller.levelStage = stage;
        stage.load(id, path);
        float y = controller.player.getY();
        // 60 steps of 1/60 s make one second of play, and over it the hero must move less than 0.1
        // units.
        for (int frame = 0; frame < 60; frame++) {
            stage.act(1 / 60f);
        }
        assertEquals(path, y, controller.player.getY(), 0.1f);
        // Disposed each time, because one stage is built per level across all worlds.
        stage.dispose();
    }

    private static void assertObjects(String file, String layer, String... expected) {
        TiledMap map = new TmxMapLoader().load(file);
        List<String> names = new ArrayList<String>();
        for (MapObject object : map.getLayers().get(layer).getObjects()) {
            // Each object in the layer must be a rectangle, whether it is listed or not.
            assertTrue(object.getName(), object instanceof RectangleMapObject);
            names.add(object.getName());
        }
        for (String name : expected) {
            // remove takes out one match at a time, so a name listed three times, like CoinsDigit,
            // needs three objects.
            assertTrue(file + " " + layer + " lacks " + name + " in " + names, names.remove(name));
        }
        map.dispose();
    }

    /**
     * Gives the zero value of a primitive return type, and null for any other type or void, for
     * every GL call the proxy does not fake.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == long.class) {
            return 0L;
        }
        return null;
    }
}
