/*
 * A lazily created singleton that loads and caches assets from internal files. It keys texture
 * atlases by file name, single regions and region arrays by their "atlas:file.region" path,
 * animations by their full descriptor and fonts by path. A region lookup that fails falls back to
 * a 10×10 white texture built in the constructor. cleanup disposes the atlases, fonts and fallback
 * texture and drops the singleton, so the next getInstance starts with empty caches.
 */
package com.zensalix.supermaxbro.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class NewAssetsManager {
    private static NewAssetsManager instance;
    private HashMap<String, TextureRegion> regionHashMap;
    public TextureRegion errorTextureRegion;
    private HashMap<String, TextureAtlas> atlasHashMap;
    private HashMap<String, Animation<TextureRegion>> animationCacheMap;
    private HashMap<String, BitmapFont> fontCacheMap;
    private HashMap<String, Array<AtlasRegion>> regionArrayMap;

    private NewAssetsManager() {
        regionHashMap = new HashMap<String, TextureRegion>();
        atlasHashMap = new HashMap<String, TextureAtlas>();
        animationCacheMap = new HashMap<String, Animation<TextureRegion>>();
        fontCacheMap = new HashMap<String, BitmapFont>();
        regionArrayMap = new HashMap<String, Array<AtlasRegion>>();
        loadErrorTexture();
    }

    /**
     * The first call builds the fallback Texture, so it must come after libGDX graphics are
     * initialized.
     */
    public static NewAssetsManager getInstance() {
        if (instance == null) {
            instance = new NewAssetsManager();
            instance.setLocal();
        }
        return instance;
    }
    private void setLocal() {
    }
    /**
     * Only paths whose prefix before ':' is "atlas" are resolved; any other prefix is logged and
     * gets the shared fallback region.
     */
    public TextureRegion getTextureRegion(String path) {
        TextureRegion result;
        String type = getPathType(path);

        if ("atlas".equals(type)) {
            result = loadAtlasRegion(path);
        } else {
            Gdx.app.log("assets", "path error" + path);
            result = errorTextureRegion;
        }
        return result;
    }

    /**
     * Returns null for a prefix other than "atlas", where getTextureRegion would fall back
     * instead.
     */
    public Array<AtlasRegion> getTextureRegionArray(String path) {
        String type = getPathType(path);
        Array<AtlasRegion> result = null;
        if ("atlas".equals(type)) {
            result = loadAtlasRegionArray(path);
        }
        return result;
    }

    // 路径格式: 区域路径;speed:帧间隔;mode:播放模式
    public Animation<TextureRegion> getAnimation(String path) {
        Animation<TextureRegion> result;
        if (animationCacheMap.containsKey(path)) {
            result = animationCacheMap.get(path);
        } else {
            String[] ss = path.split(";");
            Array<AtlasRegion> array = loadAtlasRegionArray(ss[0]);
            float frameDuration = Float.parseFloat(ss[1].replace("speed:",
                    ""));
            Animation.PlayMode mode = Animation.PlayMode.valueOf(ss[2].replace(
                    "mode:", ""));
            System.out.println("ss: "+ss[0]);
            result = new Animation<TextureRegion>(frameDuration, array);
            result.setPlayMode(mode);
            animationCacheMap.put(path, result);
        }
        return result;
    }

    /**
     * Each font is loaded once per path and owned by this manager until cleanup disposes it.
     */
    public BitmapFont getFont(String path) {
        BitmapFont result;
        if (fontCacheMap.containsKey(path)) {
            result = fontCacheMap.get(path);
        } else {
            fontCacheMap.put(path, new BitmapFont(Gdx.files.internal(path)));
            result = fontCacheMap.get(path);
        }
        return result;
    }

    /**
     * A path with no ':' makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private String getPathType(String path) {
        int index = path.indexOf(':');
        return path.substring(0, index);
    }

    private void loadErrorTexture() {
        // The pixels are uploaded when the Texture is created, so the Pixmap is disposed right
        // after.
        Pixmap pixmap = new Pixmap(10,
                10, Pixmap.Format.RGB888);
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        errorTextureRegion = new TextureRegion(
                new Texture(pixmap));
        pixmap.dispose();
    }

    // 路径格式: atlas:图集文件名.区域名
    private TextureRegion loadAtlasRegion(String path) {
        TextureRegion result;
        if (regionHashMap.containsKey(path)) {
            result = regionHashMap.get(path);
        } else {
            // The file name is the text between ':' and the first '.', and the region name is
            // everything after that '.': "atlas:ui.play" reads atlas/ui.txt and finds region play.
            int index = path.indexOf(':');
            String atlasFileName = path.substring(index + 1, path.indexOf('.'));
            String atlasRegionName = path.substring(path.indexOf(".") + 1);
            TextureAtlas atlas = getOrLoadAtlas(atlasFileName);
            if (atlas == null) {
                Gdx.app.log("assets error", "can not load atlas file:" + atlasFileName);
                result = errorTextureRegion;
            } else {
                result = atlas.findRegion(atlasRegionName);
                if (result == null) {
                    Gdx.app.log("assets error", "can not load atlas region:" + atlasRegionName);
                    // Misses are not cached, so every later call repeats the lookup and the log.
                    result = errorTextureRegion;
                } else {
                    regionHashMap.put(path, result);
                }
            }
        }
        return result;
    }

    private Array<AtlasRegion> loadAtlasRegionArray(String path) {
        Array<AtlasRegion> result;
        if (regionArrayMap.containsKey(path)) {
            result = regionArrayMap.get(path);
        } else {
            int index = path.indexOf(':');
            String atlasFileName = path.substring(index + 1, path.indexOf('.'));
            String atlasRegionName = path.substring(path.indexOf(".") + 1);
            TextureAtlas atlas = getOrLoadAtlas(atlasFileName);
            if (atlas == null) {
                Gdx.app.log("assets error", "can not load atlas file:" + atlasFileName);
                result = null;
            } else {
                // Returns every region with that name; the result is cached even when it is an
                // empty Array.
                result = atlas.findRegions(atlasRegionName);
                regionArrayMap.put(path, result);
            }
        }
        return result;
    }

    /**
     * Regions from the same file share one loaded TextureAtlas.
     */
    private TextureAtlas getOrLoadAtlas(String fileName) {
        TextureAtlas atlas = atlasHashMap.get(fileName);
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal("atlas/" + fileName + ".txt"));
            atlasHashMap.put(fileName, atlas);
        }
        return atlas;
    }

    /**
     * Disposing the atlases frees the textures behind every cached region and animation, so none
     * of them may be drawn afterwards.
     */
    public void cleanup() {
        for (TextureAtlas atlas : atlasHashMap.values()) {
            atlas.dispose();
        }
        for (BitmapFont font : fontCacheMap.values()) {
            font.dispose();
        }
        errorTextureRegion.getTexture().dispose();
        atlasHashMap.clear();
        fontCacheMap.clear();
        animationCacheMap.clear();
        instance = null;
    }


    /**
     * Not cached: each call parses map/<path>.tmx into a new TiledMap that only the caller holds.
     */
    public TiledMap getTiledMap(String path) {
        TmxMapLoader.Parameters p = new TmxMapLoader.Parameters();
        return new TmxMapLoader().load(
                "map/" + path + ".tmx", p);
    }

    public boolean isEmpty() {
        return atlasHashMap.isEmpty() && fontCacheMap.isEmpty() && animationCacheMap.isEmpty();
    }
}
