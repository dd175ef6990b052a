/*
 * Shows the splash logo before the game starts. The constructor loads the logo atlas synchronously
 * and centres a fixed 800 by 480 camera. Render clears to white and draws a still first frame for
 * 1.5 s, then plays the animation. After 5 s it frees its assets and batch and hands the game a
 * new GameScreen.
 */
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

public final class LogoScreen implements AssetErrorListener, Screen {

    private AssetManager assets;
    private SpriteBatch batch;
    private OrthographicCamera camera;

    private SuperMaxBro game;

    private Animation<TextureRegion> logoAnimation;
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

        // finishLoading blocks until the atlas is ready, so assets.get on the next line always
        // finds it.
        assets.load("logo/LogoAtlas.txt", TextureAtlas.class);
        assets.finishLoading();
        TextureAtlas atlas = assets.get("logo/LogoAtlas.txt");

        // Linear filtering smooths the logo frames when the fixed view is stretched to the screen
        // size.
        for (Texture texture : atlas.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        batch = new SpriteBatch();

        camera = new OrthographicCamera();
        camera.up.set(0.0f, 1.0f, 0.0f);
        camera.direction.set(0.0f, 0.0f, -1.0f);
        // With the default zoom of 1 this puts the camera at 400,240, so world coordinates 0..800
        // by 0..480 fill the view.
        camera.position.set(camera.zoom * 800.0f / 2.0f, camera.zoom * 480.0f / 2.0f, 0.0f);

        camera.viewportWidth = 800.0f;
        camera.viewportHeight = 480.0f;

        camera.update();

        // Each atlas region named "logo" becomes one frame lasting 0.06 s.
        logoAnimation = new Animation<TextureRegion>(0.06f, atlas.findRegions("logo"));
        logoFrame = logoAnimation.getKeyFrame(0.0f);
        totalTime = 0.0f;
        // The size comes from the frame at 1.0 s, which is index 16 or the last frame if there are
        // fewer. Every frame is drawn at the one position computed from it: a 200 by 100 logo
        // lands at 300,190.
        logoSize = new Vector2(logoAnimation.getKeyFrame(1.0f).getRegionWidth(), logoAnimation.getKeyFrame(1.0f).getRegionHeight());
        logoPosition = new Vector2(400.0f - logoSize.x/2, 240.0f - logoSize.y/2);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // tell the camera to update its matrices.
        camera.update();

        // set the batch to draw what the camera sees
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        boolean flag = false;
        totalTime += delta;
        // Setting a flag instead of switching at once lets this frame finish drawing before the
        // batch is disposed.
        if (totalTime > 5.0f) {
            flag = true;
        }
        // animTime starts at 0, so the animation begins at its first frame once the 1.5 s still
        // ends. In the normal play mode it then holds the last frame.
        if (totalTime > 1.5f) {
            batch.draw(logoAnimation.getKeyFrame(animTime), logoPosition.x, logoPosition.y);
            animTime += delta;
        } else {
            batch.draw(logoFrame, logoPosition.x, logoPosition.y);
        }
        batch.end();


        // The switch happens after batch.end, so disposal never interrupts an open batch.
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

    // The camera keeps its fixed 800 by 480 view, so a new window size changes nothing here.
    @Override
    public void resize(int width, int height) {
    }

    // Releases the logo assets when the game ends before the switch to the GameScreen.
    @Override
    public void dispose() {
        assets.dispose();
        batch.dispose();
    }

    @Override
    public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
        // Only logs the failed asset; the atlas load in the constructor still proceeds to
        // assets.get.
        Gdx.app.error("Logo", "Can't load asset" + assetDescriptor.fileName + "'", throwable);
    }

}
