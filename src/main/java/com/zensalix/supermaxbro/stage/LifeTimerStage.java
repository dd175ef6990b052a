/*
 * Lays out a centred board with the lives bar over the countdown; neither is given a value here.
 */
package com.zensalix.supermaxbro.stage;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxbro.resource.CountdownLabel;
import com.zensalix.supermaxbro.resource.NewAssetsManager;
import com.zensalix.supermaxbro.resource.StaminaBar;
import com.zensalix.supermaxbro.resource.TexturePath;

/**
 * Shows the lives and the time until they are full again; any touch closes it.
 */
public class LifeTimerStage extends DialogStage {

    public LifeTimerStage(Vector2 position) {
        super(position);
        Image board = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.lifeBoard));
        // Centred on the 800 by 480 layout.
        board.setPosition(400 - board.getWidth() / 2, 240 - board.getHeight() / 2);
        this.addActor(board);

        StaminaBar lives = new StaminaBar();
        // The bar is centred across at y 250, with the countdown placed under it at y 230.
        lives.setPosition(400 - lives.getWidth() / 2, 250);
        this.addActor(lives);

        CountdownLabel timer = new CountdownLabel();
        timer.setPosition(380, 230);
        this.addActor(timer);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Every touch closes, on the board or outside it, and is reported handled.
        back();
        return true;
    }
}
