package com.zensalix.supermaxbro.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.zensalix.supermaxbro.stage.StackStage;

/**
 * Finish action of a stage transition. StageTransition runs it once, when the transition has
 * played out, and it reports that to transStateDone.
 */
public abstract class TransStateCallback extends Action {

    /**
     * act never calls this; only transStateDone is reported from here.
     */
    public abstract void transStateIn(StackStage stage);

    public abstract void transStateDone(StackStage stage);

    /**
     * StageTransition runs this action on no actor, so there is no stage to pass on.
     */
    @Override
    public boolean act(float delta) {
        transStateDone(null);
        // Returning true ends the action after one run, so transStateDone fires once.
        return true;
    }
}
