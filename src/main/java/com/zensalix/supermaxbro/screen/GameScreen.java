/*
 * Sets up the main game screen on top of the stage stack. The constructor builds the board stage
 * without pushing it, makes the back key reach the game, and builds the menu stage, whose install
 * call takes over from there. hudStage and newLevelStage stay null until other code assigns them.
 * The lifecycle methods only log.
 */
package com.zensalix.supermaxbro.screen;

import com.badlogic.gdx.Gdx;
import com.zensalix.supermaxbro.data.AdManager;
import com.zensalix.supermaxbro.stage.BoardStage;
import com.zensalix.supermaxbro.stage.HUDStage;
import com.zensalix.supermaxbro.stage.MenuStage;
import com.zensalix.supermaxbro.stage.NewLevelStage;
import com.zensalix.supermaxbro.stage.StackStage;

public final class GameScreen extends StackScreen {

    public BoardStage boardStage;
    public HUDStage hudStage;
    public NewLevelStage newLevelStage;

    public GameScreen() {
        boardStage = (BoardStage) createStage(BoardStage.class);

        Gdx.input.setCatchBackKey(true);
        StackStage menuStage = createStage(MenuStage.class);
        menuStage.install();
    }

    /**
     * Calls the delegate's remove-ads purchase before refreshing the shop button, so the button is
     * redrawn right after the purchase call returns.
     */
    public void refreshShop() {
        AdManager.getInstance().buyRemoveAds();
        boardStage.updateShopButton();
    }


    @Override
    public void show() {
        System.out.println("GameScreen show");
    }

    @Override
    public void hide() {
        System.out.println("GameScreen hide");
    }

    @Override
    public void pause() {
        System.out.println("GameScreen pause");
    }

    @Override
    public void resume() {
        System.out.println("GameScreen resume");
    }

    // Every stage stretches a fixed 800 by 480 view over the whole screen, so a new size changes
    // nothing.
    @Override
    public void resize(int width, int height) {
    }

    /**
     * Disposes the stages on the stack and the ones kept off it for the next play.
     */
    @Override
    public void dispose() {
        // Stages on the stack go first. The following checks then skip any kept stage already on
        // the stack, so no stage is disposed twice.
        for (StackStage stage : stages) {
            stage.dispose();
        }
        if (!stages.contains(boardStage)) {
            boardStage.dispose();
        }
        if (hudStage != null && !stages.contains(hudStage)) {
            hudStage.dispose();
        }
        if (newLevelStage != null && !stages.contains(newLevelStage)) {
            newLevelStage.dispose();
        }
    }

}
