package com.zensalix.supermaxbro.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxbro.SuperMaxBro;

/**
 * Splash screen that shows the logo animation, then hands over to the game screen.
 */
public final class LogoScreen implements AssetErrorListener, Screen {

    private AssetManager assets;
    private SpriteBatch batch;
    private OrthographicCamera camera;

    private SuperMaxBro game;

    private Animation logoAnimation;
    private TextureRegion logoFrame;

    private float totalTime;
    private float animTime;

    private Vector2 logoSize;
    private Vector2 logoPosition;

    // constructor to keep a reference to the main Game class
    public LogoScreen(SuperMaxBro game) {
        this.game = game;
        assets = new AssetManager();
        assets.setErrorListener(this);

        // The atlas is queued and then loaded before get, which needs it to be loaded.
        assets.b("logo/LogoAtlas.txt", TextureAtlas.class);
        assets.a();
        TextureAtlas atlas = assets.get("logo/LogoAtlas.txt");

        // Linear filtering smooths the logo when it is scaled.
        for (Texture texture : atlas.textures) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        batch = new SpriteBatch();

        camera = new OrthographicCamera();
        camera.up.a(0.0f, 1.0f, 0.0f);
        camera.direction.a(0.0f, 0.0f, -1.0f);
        // Centres the camera on an 800 by 480 view, so world units match the layout used below: at
        // zoom 1 the position is (400, 240).
        camera.position.a(camera.zoom * 800.0f / 2.0f, camera.zoom * 480.0f / 2.0f, 0.0f);

        camera.viewportWidth = 800.0f;
        camera.viewportHeight = 480.0f;

        camera.a();
        camera.a();

        // Each animation frame lasts 0.06 seconds.
        logoAnimation = new Animation(0.06f, atlas.b("logo"));
        logoFrame = logoAnimation.getKeyFrame(0.0f);
        totalTime = 0.0f;
        // The logo size is read from a keyframe and used to centre it: a 200 by 100 frame is drawn
        // at (300, 190).
        logoSize = new Vector2(logoAnimation.getKeyFrame(1.0f).u, logoAnimation.getKeyFrame(1.0f).v);
        logoPosition = new Vector2(400.0f - logoSize.x/2, 240.0f - logoSize.y/2);
    }

    @Override
    public void render(float delta) {

        Gdx.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.a();

        // set the batch to draw what the camera sees
        batch.a(camera.f);
        batch.a();
        boolean flag = false;
        // Timeline: the first frame is held still for 1.5 seconds, the animation then plays from
        // its own start, and the switch happens after 5 seconds.
        totalTime += delta;
        if (totalTime > 5.0f) {
            flag = true;
        }
        if (totalTime > 1.5f) {
            batch.draw(logoAnimation.getKeyFrame(animTime), logoPosition.x, logoPosition.y);
            // animTime only advances once the animation starts, so it begins at frame zero rather
            // than partway through.
            animTime += delta;
        } else {
            batch.draw(logoFrame, logoPosition.x, logoPosition.y);
        }
        batch.b();


        // The switch happens after the batch has ended, so nothing draws with a disposed batch.
        if (flag) {
            // dispose the resources
            assets.dispose();
            batch.dispose();

            // switch to the GameScreen
            game.setScreen(new GameScreen());
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
        Gdx.app.a("Logo", "Can't load asset" + assetDescriptor.a + "'", throwable);
    }

}
