/*
 * A one-shot scene2d action that calls resumeStage on the game screen's newLevelStage. It returns
 * true, so it ends after its first act. newLevelStage must be set by then.
 */
package com.zensalix.supermaxbro.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

public final class ResumeStageAction extends Action {
    final GameScreen gameScreen;

    public ResumeStageAction(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        gameScreen.newLevelStage.resumeStage();
        return true;
    }
}
