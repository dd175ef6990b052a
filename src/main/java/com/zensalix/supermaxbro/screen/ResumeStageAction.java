package com.zensalix.supermaxbro.screen;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * One-shot action that resumes the new-level stage of the given screen.
 */
public final class ResumeStageAction extends Action {
    final GameScreen X;

    public ResumeStageAction(GameScreen gameScreen) {
        this.X = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        X.newLevelStage.resumeStage();
        return true;
    }
}
