package com.zensalix.supermaxbro;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.data.AdService;
import com.zensalix.supermaxbro.data.SaveManager;
import com.zensalix.supermaxbro.data.TimeUtils;
import com.zensalix.supermaxbro.resource.ActorAccessor;
import com.zensalix.supermaxbro.resource.AnimationActor;
import com.zensalix.supermaxbro.resource.PathLoader;
import com.zensalix.supermaxbro.resource.PositionAccessor;
import com.zensalix.supermaxbro.screen.LogoScreen;

/**
 * The game: hands the platform's service to AdManager, prepares what the screens rely on (asset
 * paths, tween accessors, life refill, network time) and starts with the logo screen.
 */
public class SuperMaxBro extends Game {

    /**
     * Set before create runs, so the screens made from create on can reach the platform's service
     * through AdManager.
     */
    public SuperMaxBro(AdService service) {
        AdManager.getInstance().delegate = service;
    }

    @Override
    public void create() {
        // Asset paths are loaded first, before any screen asks for a texture or an animation.
        PathLoader.loadTexturePathByLocal();
        PathLoader.loadAnimationByLocal();
        // The tween engine needs an accessor for each target type, so these are registered before
        // the first screen can start a tween.
        Tween.registerAccessor(AnimationActor.class, new ActorAccessor());
        Tween.registerAccessor(OrthographicCamera.class, new PositionAccessor());
        // The life refill thread is started from create.
        SaveManager.getInstance().lifeThread.start();
        // The network time is read on a thread of its own, as each host may take a while to answer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TimeUtils.syncNetworkTime();
            }
        }).start();
        // Last, so everything above is ready when the logo screen is built.
        setScreen(new LogoScreen(this));
    }

    /**
     * Leaving the game writes the player's progress (coins, gems, items, lives), which otherwise
     * lives only in memory.
     */
    @Override
    public void pause() {
        // Game.pause pauses the current screen first; the progress is saved after it.
        super.pause();
        SaveManager.getInstance().saveDB();
    }

    /**
     * The current screen is hidden, then disposed.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (getScreen() != null) {
            getScreen().dispose();
        }
    }
}
