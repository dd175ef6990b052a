package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zensalix.supermaxbro.stage.StackStage;

/**
 * Finish action of a stage transition. StageTransition runs it once, when the transition has
 * played out, and it reports that to transStateDone.
 */
public abstract class TransStateCallback extends Action {

    public abstract void transStateIn(StackStage stage);

    public abstract void transStateDone(StackStage stage);

    /**
     * The stage passed on is the one of the actor running this action; StageTransition runs it
     * on no actor, so there it is null.
     */
    @Override
    public boolean act(float delta) {
        Actor actor = getActor();
        transStateDone(actor != null ? (StackStage) actor.getStage() : null);
        return true;
    }
}
